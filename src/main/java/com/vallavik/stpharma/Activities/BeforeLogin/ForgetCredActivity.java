/*
 * Runs a two-step password reset: the first layout takes a mobile number or email and asks the
 * server for a verification code, and the second layout takes a four-box code plus a new password
 * and submits the reset. Both requests go through NetworkManager with this activity as the
 * ResponseListner, tagged "1" for the code request and "2" for the reset, and onSuccess branches
 * on that tag. The non-cancelable progress dialog is shown before each request and dismissed in
 * onSuccess, onFailure or onDestroy. A successful reset opens LoginActivity and finishes this
 * screen.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseListner, so replies to the requests it starts arrive in onSuccess or
 * onFailure on this instance.
 */
public class ForgetCredActivity extends AppCompatActivity implements ResponseListner {


    // Progress Dialog shown during network requests
    private ProgressDialog dialog;

    // Declaring the UI Views
    EditText emailEditText, secondEmailEditText, verificationCodeEditText, passwordEditText, confirmPasswordEditText;
    /**
     * registerButton sends the code request, changePasswordButton submits the reset, and
     * enterCodeButton moves to step two without any request.
     */
    Button registerButton, changePasswordButton, enterCodeButton;


    /**
     * layoutOne holds step one and layoutTwo step two; the code only ever switches from layoutOne
     * to layoutTwo, never back.
     */
    LinearLayout layoutOne, layoutTwo;
    /**
     * Looked up when step two is shown rather than in onCreate.
     */
    TextView numberDisplayTextView;

    /**
     * Four single-character boxes whose text is joined in order to form the verification code.
     */
    EditText codeOneEditText, codeTwoEditText, codeThreeEditText, codeFourEditText;
    /**
     * Set only by the fourth box's watcher; the reset request builds its code from the boxes
     * rather than reading this field.
     */
    String verificationCode;

    //    Function to change the password
    private void changePassword() {

        // Checks run in order and stop at the first failure, each showing a red tooltip on the
        // offending field: empty password, password under 8 characters, empty confirmation, then
        // mismatch. For example "abc" fails the length check, so the confirmation is not looked at
        // yet.
        if (passwordEditText.getText().toString().equals("")) {
            new Tooltip.Builder(passwordEditText)
                    .setText("Password is *mandatory!")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setCornerRadius(8f)
                    .setDismissOnClick(true)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM).show();
        } else if (passwordEditText.getText().toString().length() < 8) {
            new Tooltip.Builder(passwordEditText)
                    .setText("Password < 8")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setCornerRadius(8f)
                    .setDismissOnClick(true)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM).show();
        } else if (confirmPasswordEditText.getText().toString().equals("")) {
            new Tooltip.Builder(confirmPasswordEditText)
                    .setText("Confirm password is *mandatory!")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setCornerRadius(8f)
                    .setDismissOnClick(true)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM).show();
        } else {
            // Exact string comparison, so "Secret12" and "secret12" count as a mismatch and no
            // request is sent.
            if (passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                // Connectivity is checked before the dialog is shown, so an offline user gets the
                // no-internet dialog instead of a spinner that no reply would dismiss.
                if (Utilss.IsInternetAvailable(this)) {
                    // Displaying the Progress Dialog
                    dialog.show();

                    // Carries the step-one value, the joined code and both passwords; an empty box
                    // just shortens the code, so boxes "4", "", "0", "2" send "402".
                    Map<String, String> map = new HashMap<>();
                    map.put("process", "RESET_PASSWORD");
                    map.put("useremail", emailEditText.getText().toString());
                    map.put("verificationcode", codeOneEditText.getText().toString() + codeTwoEditText.getText().toString() + codeThreeEditText.getText().toString() + codeFourEditText.getText().toString());
                    map.put("newpassword", passwordEditText.getText().toString());
                    map.put("confirmpassword", confirmPasswordEditText.getText().toString());

                    // Tag "2" selects the reset branch in onSuccess.
                    NetworkManager networkManager = new NetworkManager(ForgetCredActivity.this, ForgetCredActivity.this, "2", Constant.HomeUrl, map, "");

                } else {
                    Utilss.showNoInternetDialog(this);
                }
            } else {
                new Tooltip.Builder(confirmPasswordEditText)
                        .setText("Password and Confirm Password is not matched!")
                        .setBackgroundColor(Color.parseColor("#f44336"))
                        .setTextColor(Color.parseColor("#FFFFFF"))
                        .setCornerRadius(8f)
                        .setDismissOnClick(true)
                        .setCancelable(true)
                        .setGravity(Gravity.BOTTOM).show();
            }
        }
    }

    //    Function to request the verification code
    private void requestCode() {
        // Displaying the Progress Dialog
        dialog.show();

        // No empty or connectivity check happens here; verifyEmail does both before calling this,
        // and the dialog is shown unconditionally.
        Map<String, String> map = new HashMap<>();
        map.put("process", "FORGOT_PASSWORD");
        map.put("useremail", emailEditText.getText().toString());
        map.put("platformtype", "2");

        // Tag "1" selects the code-request branch in onSuccess, which switches to step two when
        // the server reports success.
        NetworkManager networkManager = new NetworkManager(ForgetCredActivity.this, ForgetCredActivity.this, "1", Constant.HomeUrl, map, "");
    }

    //    Function to check the entered email / mobile number before requesting a code
    private void verifyEmail() {
        // Only emptiness is checked; any non-empty text, number or email, is sent as useremail.
        if (emailEditText.getText().toString().equals("")) {
            new Tooltip.Builder(emailEditText)
                    .setText("Mobile No is *mandatory!")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setCornerRadius(8f)
                    .setDismissOnClick(true)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM).show();
        } else {
            if (Utilss.IsInternetAvailable(this)) {
                requestCode();
            } else {
                Utilss.showNoInternetDialog(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_cred);

        ImageView logoImageView = findViewById(R.id.logoImageView);

        // Creating new Progress Dialog
        dialog = new ProgressDialog(ForgetCredActivity.this, R.style.MyTheme2);
        // Specifying the Progress Dialog Details
        dialog.setCancelable(false);
        // The dialog is not cancelable, so only onSuccess, onFailure or onDestroy dismisses it.
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


        emailEditText = findViewById(R.id.emailforgetET);
        secondEmailEditText = findViewById(R.id.emailforgetSecET);
        verificationCodeEditText = findViewById(R.id.verifyforgetET);
        passwordEditText = findViewById(R.id.passwordforgetET);
        confirmPasswordEditText = findViewById(R.id.confirmpasswordforgetET);

        layoutOne = findViewById(R.id.forgetLayoutOne);
        layoutTwo = findViewById(R.id.forgetLayoutTwo);

        enterCodeButton = findViewById(R.id.enterVerificationCode);
        // Moves to step two without requesting a code, but still requires a non-empty first field
        // because changePassword sends that value with the reset.
        enterCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailEditText.getText().toString().equals("")) {
                    new Tooltip.Builder(emailEditText)
                            .setText("Mobile No is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM).show();
                } else {
                    // Same view switch as a successful code request in onSuccess;
                    // secondEmailEditText only mirrors the first field, while the reset still
                    // reads emailEditText.
                    layoutOne.setVisibility(View.GONE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    secondEmailEditText.setText(emailEditText.getText().toString());
                    numberDisplayTextView = findViewById(R.id.numberDisplayTV);
                    numberDisplayTextView.setText("Enter the code we sent to  " + emailEditText.getText().toString());
                    // codeOneEditText is assigned later in onCreate, but clicks only arrive after
                    // onCreate returns, so it is set by then.
                    codeOneEditText.requestFocus();
                }
            }
        });


        registerButton = findViewById(R.id.registerforgetBtn);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyEmail();
            }
        });

        changePasswordButton = findViewById(R.id.changeforgetBtn);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });

        // Assigned after the button listeners are registered, which works because those listeners
        // run only after onCreate finishes.
        codeOneEditText = findViewById(R.id.codeOneET);
        codeTwoEditText = findViewById(R.id.codeTwoET);
        codeThreeEditText = findViewById(R.id.codeThreeET);
        codeFourEditText = findViewById(R.id.codeFourET);

        codeOneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reaching exactly one character moves focus to the next box; clearing a box does
                // not move focus back.
                if (codeOneEditText.getText().toString().length() == 1) {
                    codeTwoEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeTwoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same one-character hop, from the second box to the third.
                if (codeTwoEditText.getText().toString().length() == 1) {
                    codeThreeEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeThreeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same one-character hop, from the third box to the fourth.
                if (codeThreeEditText.getText().toString().length() == 1) {
                    codeFourEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        codeFourEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (codeFourEditText.getText().toString().length() == 1) {
                    // For boxes "4", "7", "0", "2" this gives "4702". changePassword reads the
                    // four boxes again when it submits, so later edits are included.
                    verificationCode = codeOneEditText.getText().toString() + codeTwoEditText.getText().toString() + codeThreeEditText.getText().toString() + codeFourEditText.getText().toString();
                    // Once the last box has a character, focus moves on to the new password field.
                    passwordEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if the activity is destroyed mid-request; dismissing it
        // first keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //    Overridden functions of ResponseListener class
    @Override
    public void onFailure(String errorForNet, String netType) {
        // Both the code request and the reset fail through here; the error is shown, then the
        // spinner hidden, and netType is not examined.
        Utilss.showErrorDialog(this, errorForNet.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject successResponse, String type) {
        // Logs the whole reply at error level for every response type.
        Log.e("ForgetCredActivity", successResponse.toString());

        // Dismissed before any parsing, so a JSON error still clears the spinner.
        dialog.dismiss();

        if (type.equals("1")) {
            try {
                // rescode "1" means success; any other value shows the server's message in an
                // error dialog. A missing key throws JSONException, which is only printed, leaving
                // the screen unchanged.
                if (successResponse.getString("rescode").equals("1")) {
                    Toasty.success(this, "" + successResponse.getString("message"), Toast.LENGTH_LONG).show();
                    layoutOne.setVisibility(View.GONE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    secondEmailEditText.setText(emailEditText.getText().toString());
                    numberDisplayTextView = findViewById(R.id.numberDisplayTV);
                    numberDisplayTextView.setText("Enter the code we sent to  " + emailEditText.getText().toString());
                    codeOneEditText.requestFocus();
                } else {
                    Utilss.showErrorDialog(this, successResponse.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type.equals("2")) {
            try {
                // Same rescode rule as the code request: "1" succeeds, anything else shows the
                // server message and the user stays on step two.
                if (successResponse.getString("rescode").equals("1")) {
                    Toasty.success(this, "" + successResponse.getString("message"), Toast.LENGTH_LONG).show();
                    // On reset success the user goes to login, and finish removes this screen from
                    // the back stack.
                    Intent intent = new Intent(ForgetCredActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Utilss.showErrorDialog(this, successResponse.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
