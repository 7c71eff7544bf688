/*
 * Stateless helpers. The two toast methods rely on App.context, and the dialog methods need a
 * Context that can show a window.
 */
package com.vallavik.stpharma.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * Small helpers the screens share: connectivity, dialogs, toasts, keyboard and dial pad.
 */
public class Utilss {

    public static boolean IsInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network at all, which counts as
        // offline, as does a network that is not yet connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showErrorDialog(Context context, String message) {
        // Needs a Context that can host a window, such as an Activity. The null listener means OK
        // just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showNoInternetDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("No or poor internet connection. Please check your connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showSuccessToast(String message) {
        // Uses App.context, which App.onCreate sets, so this can be called from code that holds no
        // Context, but only once the application object exists.
        Toasty.success(App.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(String message) {
        Toasty.error(App.context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View is used so the call still has a view to take a window
        // token from.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so calling this while the keyboard is showing hides it.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void openDialPad(Activity activity, String number) {
        // ACTION_DIAL only fills the number into the dialer; it places no call and needs no call
        // permission.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
