/*
 * Lets a logged-in user change their password and then forces a fresh login. The submit button
 * checks the three fields in order and, only when all pass and a connection is available, calls
 * changePassword, which sends a CHANGE_PASSWORD request through NetworkManager with request code
 * "1" and the stored user id and token. NetworkManager answers through the ResponseListner
 * callbacks, which hide the progress dialog that changePassword showed. A success rescode opens a
 * non-cancellable sheet whose Logout button clears preferences and the local database, stops the
 * location service and opens the login screen in a new task.
 */
package com.vallavik.stpharma.Activities.Profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.BeforeLogin.LoginActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.LocationService.LocationService;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetworkManager is given this activity as its listener, so onSuccess and onFailure below receive
 * the outcome of changePassword.
 */
public class PasswordChangeActivity extends AppCompatActivity implements ResponseListner {

    /**
     * Shown by changePassword and dismissed in both callbacks; it is not cancellable, so back
     * cannot hide it while a request is pending.
     */
    public ProgressDialog dialog;
    EditText currentPasswordField, newPasswordField, confirmPasswordField;
    Button submitButton;
    String userId, userToken, userType;

    /**
     * Sends the raw text of all three fields, confirmation included; it relies on the submit
     * listener having already checked them.
     */
    private void changePassword() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "CHANGE_PASSWORD");
        params.put("oldpassword", currentPasswordField.getText().toString());
        params.put("newpassword", newPasswordField.getText().toString());
        params.put("confirmpassword", confirmPasswordField.getText().toString());
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        // The "1" here is the request code that onSuccess compares against; the token is passed as
        // the last argument for the request.
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        (findViewById(R.id.arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        ((TextView)findViewById(R.id.toolbarTitle)).setText("Change Password");

        // The dialog must exist before the submit button can be tapped, because changePassword
        // calls dialog.show() without a null check.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Read once when the screen is created; each falls back to "" when the key was never
        // written.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        userType = PrefsManager.read("UserType", "");
        currentPasswordField = findViewById(R.id.currentPasswordET);
        newPasswordField = findViewById(R.id.newPasswordET);
        confirmPasswordField = findViewById(R.id.confirmPasswordET);
        submitButton = findViewById(R.id.submitPasswordBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                Tooltip.Builder builder;
                // Only the first failing check is reported. For example, current "a", new "abc"
                // and confirm "abd" reach the third branch, so the tooltip is anchored to the
                // confirm field. Only "" counts as empty, so a password of spaces passes.
                if (currentPasswordField.getText().toString().equals("")) {
                    message = "Current password is *mandatory";
                    builder = new Tooltip.Builder(currentPasswordField);
                } else if (newPasswordField.getText().toString().equals("")) {
                    message = "Password is *mandatory";
                    builder = new Tooltip.Builder(newPasswordField);
                } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                    message = "Password doesn't match";
                    builder = new Tooltip.Builder(confirmPasswordField);
                } else {
                    // Every check passed. Without a connection, no request is sent and the dialog
                    // is never shown.
                    if (Utilss.IsInternetAvailable(PasswordChangeActivity.this)) {
                        changePassword();
                    } else {
                        Utilss.showNoInternetDialog(PasswordChangeActivity.this);
                    }
                    // This path never assigns builder, so returning here keeps the tooltip code
                    // below from running.
                    return;
                }
                // Shows a red tooltip below whichever field failed. Tapping the tooltip, or
                // anywhere else, dismisses it.
                builder.setText(message)
                        .setBackgroundColor(Color.parseColor("#f44336"))
                        .setTextColor(Color.parseColor("#FFFFFF"))
                        .setCornerRadius(8f)
                        .setDismissOnClick(true)
                        .setCancelable(true)
                        .setGravity(Gravity.BOTTOM)
                        .show();
            }
        });
    }

    @Override
    public void onFailure(String error, String requestCode) {
        // Dismissed first so the error dialog is not left behind a spinner that cannot be
        // cancelled.
        dialog.dismiss();
        Utilss.showErrorDialog(this, error.toString());
    }

    @Override
    public void onSuccess(JSONObject response, String requestCode) {
        Log.e("PasswordChangeRes", response.toString());
        dialog.dismiss();
        // Other request codes only dismiss the dialog, because this screen sends code "1" alone.
        if (requestCode.equals("1")) {
            try {
                // A rescode of "1" is success; any other value shows the server's message. A
                // missing key throws JSONException, which is only printed.
                if (response.getString("rescode").equals("1")) {
                    // The value is discarded, but getString throws when "message" is absent, which
                    // skips the success sheet.
                    response.getString("message");
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
                    // The sheet layout holds three images; only errorImageView stays visible.
                    View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_error_bottom_sheet, null, false);
                    ((ImageView)sheetView.findViewById(R.id.errorImageView)).setVisibility(View.VISIBLE);
                    ((ImageView)sheetView.findViewById(R.id.serverErrorImageView)).setVisibility(View.GONE);
                    ((ImageView)sheetView.findViewById(R.id.parsingErrorImageView)).setVisibility(View.GONE);
                    ((TextView)sheetView.findViewById(R.id.messageTV)).setText("Your Password has been updated, Please login again");
                    Button settingButton = sheetView.findViewById(R.id.settingBtn);
                    settingButton.setVisibility(View.VISIBLE);
                    settingButton.setText("Logout");
                    // Logging out clears the stored session and local data before returning to login
                    settingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing preferences and deleting the database removes the old
                            // session, so the login screen starts from an empty state.
                            bottomSheetDialog.dismiss();
                            PrefsManager.write("islogin", "false");
                            PrefsManager.clear();
                            DataBaseHelper dataBaseHelper = new DataBaseHelper(PasswordChangeActivity.this);
                            dataBaseHelper.deleteDatabase(PasswordChangeActivity.this);
                            stopService(new Intent(PasswordChangeActivity.this, LocationService.class));
                            Intent intent = new Intent(PasswordChangeActivity.this, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so back
                            // from login cannot return to a screen that is still logged in.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    (sheetView.findViewById(R.id.okBtn)).setVisibility(View.GONE);
                    bottomSheetDialog.setContentView(sheetView);
                    // The sheet cannot be cancelled, so Logout is the only way out of it.
                    bottomSheetDialog.setCancelable(false);
                    bottomSheetDialog.show();
                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
