/*
 * Validates the two fields, posts a USER_LOGIN form through NetworkManager and handles the reply
 * in the ResponseListner callbacks. loginUser is the only place a request starts. It shows the
 * blocking progress dialog, and onFailure and onSuccess each dismiss it first. The tag "1" is
 * passed, but neither callback reads its type argument, since this screen sends one kind of
 * request. On success the reply goes to PrefsManager field by field, and ISLOGIN is written last;
 * that flag is what the splash screen checks to skip this screen.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tooltip.Tooltip;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in by email or mobile number and password. A successful USER_LOGIN stores the user id and
 * token and opens home; the links open sign-up and the forgotten password screen.
 */
public class LoginActivity extends AppCompatActivity implements ResponseListner {
    /**
     * Built not cancellable in onCreate, so back cannot close it while a request runs; only the
     * two callbacks dismiss it.
     */
    private ProgressDialog dialog;
    EditText emailEditText, passwordEditText;
    Button loginButton;
    TextView signupTextView, forgetTextView;

    /**
     * Shows a red tooltip under the given field that closes on a tap; loginUser uses it for the
     * empty-field messages.
     */
    private void showTooltip(EditText field, String text) {
        new Tooltip.Builder(field)
                .setText(text)
                .setBackgroundColor(Color.parseColor("#f44336"))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setCornerRadius(8f)
                .setDismissOnClick(true)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM).show();
    }

    private void loginUser() {
        // The checks run in order and stop at the first that fails: email or mobile, then
        // password, then connectivity, so each tap shows at most one tooltip or dialog. A field
        // holding only spaces is not equal to "" and passes.
        if (emailEditText.getText().toString().equals("")) {
            showTooltip(emailEditText, "Email / Mobile No is *mandatory!");
        } else if (passwordEditText.getText().toString().equals("")) {
            showTooltip(passwordEditText, "Password is *mandatory!");
        } else if (Utilss.IsInternetAvailable(this)) {
            // Shown before the request goes out, so the non-cancellable dialog blocks further taps
            // until a callback dismisses it.
            dialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("process", "USER_LOGIN");
            map.put("useremail", emailEditText.getText().toString());
            map.put("userpassword", passwordEditText.getText().toString());
            map.put("platformtype", Constant.plattype);
            map.put("whichapp", Constant.whichapp);
            // The stored push token, or "" when none has been saved; the request is sent either
            // way.
            map.put("devicetoken", PrefsManager.read(PrefsManager.FirebaseToken, ""));
            // The user has no token before logging in, so the token argument is ""; the reply
            // arrives in onSuccess or onFailure.
            new NetworkManager(this, this, "1", Constant.HomeUrl, map, "");
        } else {
            Utilss.showNoInternetDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        emailEditText = findViewById(R.id.emailLoginET);
        passwordEditText = findViewById(R.id.passwordLoginET);
        loginButton = findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
            }
        });

        signupTextView = findViewById(R.id.signupTV);
        signupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
        forgetTextView = findViewById(R.id.forgetTV);
        forgetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetCredActivity.class));
            }
        });
    }

    @Override
    public void onFailure(String message, String type) {
        dialog.dismiss();
        // The fields keep their text, so the user can retry with the same button.
        Utilss.showErrorDialog(this, message);
    }

    @Override
    public void onSuccess(JSONObject response, String type) {
        Log.e("LoginResponse", response.toString());
        dialog.dismiss();
        try {
            // Only rescode "1" logs in; any other value shows the server's message and stays on
            // this screen.
            if (response.getString("rescode").equals("1")) {
                JSONObject data = response.getJSONObject("data");
                // getString throws JSONException when a key is missing, so these five fields are
                // required. A throw goes to the catch after the dialog is already closed: there is
                // no navigation and ISLOGIN is not set, though any fields written before the throw
                // stay stored.
                PrefsManager.write(PrefsManager.USERID, data.getString("userid"));
                PrefsManager.write(PrefsManager.USERTOKEN, data.getString("token"));
                PrefsManager.write(PrefsManager.USERTYPE, data.getString("usertype"));
                PrefsManager.write(PrefsManager.USERNAME, data.getString("username"));
                PrefsManager.write(PrefsManager.USEREMAIL, data.getString("useremail"));
                // what the profile screens show until the profile is changed there
                PrefsManager.write(PrefsManager.profile_dob, data.optString("userdob"));
                // Like userdob above, these use optString, which gives "" for a missing key, so an
                // absent optional field never stops the login.
                PrefsManager.write(PrefsManager.profile_gender, data.optString("usergender"));
                PrefsManager.write(PrefsManager.profile_phone, data.optString("usermsisdn"));
                PrefsManager.write(PrefsManager.profile_timezone, data.optString("usertimezone"));
                PrefsManager.write(PrefsManager.profile_photo_path, data.optString("profile_photo_path"));
                // Written only after every other field, so the splash screen counts the user as
                // logged in only when the whole reply was read.
                PrefsManager.write(PrefsManager.ISLOGIN, "true");
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from home does not
                // return here; finish() also ends this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Utilss.showErrorDialog(this, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
