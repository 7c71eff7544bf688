/*
 * Runs the second signup step for the address passed in the intent extras. The user enters the
 * four-digit code in separate boxes, and the code is posted to the server. Once the code is
 * accepted, the screen swaps to a password form with a searchable time-zone picker, and that
 * choice is sent along with the new password. Every server call builds a NetworkManager with this
 * activity as listener and a request id: "21" for time zones, "1" for verify, "2" for set password
 * and "3" for resend. onSuccess branches on that id. One shared progress dialog is shown before
 * each call and dismissed in both callbacks, while a thirty-second countdown holds back the resend
 * link.
 */
package com.vallavik.stpharma.Activities.BeforeLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Model.AllTimeZoneModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every server reply through onSuccess or onFailure, so the request id string is the only
 * thing that ties a reply back to the call that sent it.
 */
public class SignupVerifyActivity extends AppCompatActivity implements ResponseListner {
    /**
     * Each code box holds one character; its watcher moves focus to the next box as soon as it
     * holds exactly one.
     */
    EditText firstCodeBox, secondCodeBox;
    EditText thirdCodeBox;
    /**
     * Rebuilt from the four boxes just before each verify call, so it always reflects what the
     * boxes show at that moment.
     */
    String verificationCode;
    EditText fourthCodeBox;
    TextView numberDisplay, resendCodeView;
    /**
     * Scratch values written on every countdown tick to format the remaining time.
     */
    int minutesLeft, secondsLeft, millisLeft;
    long millisRemaining, totalMillis, offsetMillis;
    /**
     * The latest countdown, kept so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * Taken from the intent; both requests that use it compare it with the literal text "null" and
     * send country_code only when it differs.
     */
    String countryCode;



    /**
     * Not cancelable by the user, so it stays up until a reply arrives in onSuccess or onFailure.
     */
    private ProgressDialog dialog;
    /**
     * firstLayout holds the code entry and secondLayout the password form; they swap only after
     * the server accepts the code.
     */
    LinearLayout firstLayout,secondLayout;

    EditText emailField,emailCopyField,verificationField,passwordField,confirmPasswordField;
    Button verifyCodeButton,setPasswordButton;
    String userEmail,userName;
    SearchableSpinner timeZoneSpinner;
    /**
     * Position 0 is a placeholder row, so spinner positions and list indices match one to one.
     */
    ArrayList<AllTimeZoneModel> timeZones;
    /**
     * "0" stands for no zone chosen and is what SET_PASSWORD sends if the placeholder is left
     * selected.
     */
    String selectedTimeZone = "0";

    /**
     * Asks for the time-zone list under id "21"; onSuccess turns the reply into the spinner's
     * adapter. Called from onCreate when online and again once verification succeeds.
     */
    private void allTimeZone() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "ALL_TIMEZONE");
        NetworkManager networkManager = new NetworkManager(this, this, "21", Constant.HomeUrl, params, "");
    }

    /**
     * Sent under id "3" only from the resend link, which exists only after a countdown finishes; a
     * successful reply starts a new countdown.
     */
    private void resendVerficationCode() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "RESEND_VERIFICATION_CODE");
        params.put("useremail", userEmail);
        params.put("platformtype", "2");
        NetworkManager networkManager = new NetworkManager(this, this, "3", Constant.HomeUrl, params, "");
    }



    /**
     * Sent under id "1"; a successful reply hides the code boxes and opens the password form.
     */
    private void verifyCode() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("process", "NEW_ACCOUNT_VERIFICATION");
        params.put("useremail", userEmail);
        params.put("verificationcode", verificationCode);
        if (!countryCode.equals("null")){
            params.put("country_code", countryCode);
        }
        NetworkManager networkManager = new NetworkManager(this, this, "1", Constant.HomeUrl, params, "");
    }

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_verify);
        ImageView logoImageView = (ImageView) findViewById(R.id.logoImageView);

        dialog = new ProgressDialog(this,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // getExtras() returns null if the starting intent carries no extras, so this screen must
        // be launched with the signup email, name and country code attached.
        userEmail = getIntent().getExtras().getString("UseremailSignup");
        userName = getIntent().getExtras().getString("UsernameSignup");
        countryCode = getIntent().getExtras().getString("UserCountryCodeSignup");

        firstLayout = (LinearLayout)findViewById(R.id.layoutOne);
        secondLayout = (LinearLayout)findViewById(R.id.layoutTwo);

        emailField = (EditText)findViewById(R.id.emailEditText);
        emailCopyField = (EditText)findViewById(R.id.emailText);
        emailField.setText(userEmail);
        emailCopyField.setText(userEmail);
        verificationField = (EditText)findViewById(R.id.verificationEditText);
        passwordField = (EditText)findViewById(R.id.passwordEditText);
        confirmPasswordField = (EditText)findViewById(R.id.confirmPasswordEditText);

        timeZoneSpinner = (SearchableSpinner) findViewById(R.id.timeZone);
        // The list is requested up front so it is ready when the password form opens; without a
        // connection the spinner stays empty until the reload after verification.
        if (Utilss.IsInternetAvailable(this)) {
            allTimeZone();
        }else {
            Utilss.showNoInternetDialog(this);
        }

        //verifyCode
        verifyCodeButton = (Button)findViewById(R.id.registerBtn);
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the digits currently shown in the four boxes.
                verificationCode= firstCodeBox.getText().toString()+secondCodeBox.getText().toString()+
                        thirdCodeBox.getText().toString()+fourthCodeBox.getText().toString();
                verifyCode();
            }
        });

        //setPassword
        setPasswordButton = (Button)findViewById(R.id.registerVBtn);
        // Checks run in order and stop at the first failure, each showing a red tooltip under the
        // offending field: empty password, fewer than 8 characters, empty confirmation, then a
        // mismatch.
        setPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordField.getText().toString().equals("")) {
                    new Tooltip.Builder(passwordField)
                            .setText("Password is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f)
                            .setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                    return;
                }

                // A 7-character password is rejected here; one of exactly 8 characters passes.
                if (passwordField.getText().toString().length() < 8) {
                    new Tooltip.Builder(passwordField)
                            .setText("Password < 8").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f)
                            .setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                    return;
                }

                if (confirmPasswordField.getText().toString().equals("")) {
                    new Tooltip.Builder(confirmPasswordField)
                            .setText("Confirm password is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                    return;
                }

                // For example, "abc12345" against "abc1234" passes the earlier checks but fails
                // here, so the tooltip anchors on the confirmation field.
                if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                    new Tooltip.Builder(confirmPasswordField)
                            .setText("Password and Confirm Password is not Matched!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f)
                            .setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                    return;
                }

                // Sent under id "2"; on success the activity moves to the login screen.
                if (Utilss.IsInternetAvailable(SignupVerifyActivity.this)) {
                    dialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("process", "SET_PASSWORD");
                    params.put("useremail", userEmail);
                    params.put("newpassword", passwordField.getText().toString());
                    params.put("confirmpassword", confirmPasswordField.getText().toString());
                    params.put("usertimezone", selectedTimeZone);
                    if (!countryCode.equals("null")) {
                        params.put("country_code", countryCode);
                    }
                    NetworkManager networkManager = new NetworkManager(SignupVerifyActivity.this, SignupVerifyActivity.this, "2", Constant.HomeUrl, params, "");

                } else {
                    Utilss.showNoInternetDialog(SignupVerifyActivity.this);
                }
            }
        });

        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list is set again when the password form opens; a reply that lands between the
                // form's layout and this report leaves the spinner without its selected view.
                if (timeZoneSpinner.getSelectedView() != null) {
                    ((TextView) timeZoneSpinner.getSelectedView()).setTextColor(SignupVerifyActivity.this.getResources().getColor(R.color.blackColor));
                }
                // Any other position sends the display text built in onSuccess, which is the zone
                // name followed by its offset in parentheses, not the bare name.
                selectedTimeZone = position == 0 ? "0" : timeZones.get(position).time_zone;
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });

        resendCodeView = findViewById(R.id.resendCode);
        numberDisplay = findViewById(R.id.numberDisplayTV);
        numberDisplay.setText("Enter the code we sent to \n"+userEmail);

        firstCodeBox = findViewById(R.id.codeOneET);
        secondCodeBox = findViewById(R.id.codeTwoET);
        thirdCodeBox = findViewById(R.id.codeThreeET);
        fourthCodeBox = findViewById(R.id.codeFourET);

        // Focus moves only when a box's length becomes exactly 1, so deleting a character, which
        // makes the length 0, leaves focus where it is.
        firstCodeBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (firstCodeBox.getText().toString().length() == 1){
                    secondCodeBox.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        secondCodeBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (secondCodeBox.getText().toString().length() == 1){
                    thirdCodeBox.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        thirdCodeBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (thirdCodeBox.getText().toString().length() == 1){
                    fourthCodeBox.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fourthCodeBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filling the last box submits the code without the button; the code is built from
                // all four boxes even if an earlier one is empty.
                if (fourthCodeBox.getText().toString().length() == 1){
                    verificationCode= firstCodeBox.getText().toString()+secondCodeBox.getText().toString()+
                            thirdCodeBox.getText().toString()+fourthCodeBox.getText().toString();

                    verifyCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Start the timer
        startTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so later ticks or the finish callback do not touch this activity's views
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(String response, String webrequest_id) {
        // The dialog is dismissed first so the error dialog is not left behind a spinner that
        // blocks input.
        dialog.dismiss();
        Utilss.showErrorDialog(this,response.toString());
    }

    @Override
    public void onSuccess(JSONObject response, String webrequest_id) {

        // Every reply is logged in full at error level, whatever its id.
        Log.e("SignupVerifyActivity", response.toString());
        dialog.dismiss();

        // The id checks are separate ifs, but each id matches only one branch, so each reply is
        // handled once.
        if (webrequest_id.equals("21")) {
            try {
                // A rescode of "1" marks success; any other value shows the server's message, and
                // a missing key lands in the JSONException catch.
                if (response.getString("rescode").equals("1")) {
                    try {
                        // A new list is built on every reply, so the reload after verification
                        // replaces the entries rather than appending to them.
                        timeZones = new ArrayList<>();
                        JSONArray jArray = response.getJSONArray("data");
                        // Index 0 is a placeholder, so spinner positions line up with timeZones
                        // indices. Picking the placeholder leaves selectedTimeZone at "0".
                        AllTimeZoneModel allTimeZoneModel = new AllTimeZoneModel();
                        allTimeZoneModel.time_zone = "Select TimeZone";
                        timeZones.add(allTimeZoneModel);
                        for (int i = 0; i < jArray.length(); i++) {

                            AllTimeZoneModel allTimeZoneModel1 = new AllTimeZoneModel();

                            JSONObject temp1 = (JSONObject) jArray.get(i);

                            // The offset is folded into the text the user sees and also kept on
                            // its own field.
                            allTimeZoneModel1.time_zone = temp1.getString("time_zone") + " (" + temp1.getString("offset") + ")";
                            allTimeZoneModel1.offset = temp1.getString("offset");

                            timeZones.add(allTimeZoneModel1);
                        }
                        List<String> categories = new ArrayList<String>();
                        for (AllTimeZoneModel allTimeZoneModel1 : timeZones) {
                            categories.add(allTimeZoneModel1.time_zone);
                        }
                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);
                        // Drop down layout style
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        dataAdapter.notifyDataSetChanged();
                        timeZoneSpinner.setAdapter(dataAdapter);

                        timeZoneSpinner.setTitle("Example: asia/karachi");
                        dataAdapter.notifyDataSetChanged();
                        timeZoneSpinner.setAdapter(dataAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (webrequest_id.equals("1")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    Toasty.success(this, "" + response.getString("message"), Toast.LENGTH_LONG).show();

                    // After the layout swap, the time zones are requested again, so the password
                    // form gets a fresh list.
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    allTimeZone();

                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (webrequest_id.equals("2")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    Toasty.success(this, "" + response.getString("message"), Toast.LENGTH_LONG).show();

                    // finish() removes this screen, so pressing back from the login screen does
                    // not return to code entry.
                    startActivity(new Intent(SignupVerifyActivity.this,LoginActivity.class));
                    finish();
                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (webrequest_id.equals("3")) {
            try {
                if (response.getString("rescode").equals("1")) {

                    // A new countdown starts, which clears the resend handler again until it
                    // finishes.
                    Toasty.success(this, "" + response.getString("message"), Toast.LENGTH_LONG).show();
                    // Start the timer
                    startTimer();
                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void startTimer() {

        // Thirty-second countdown that ticks once a second. The resend link gets its click handler
        // only in onFinish, so tapping it before a countdown ends does nothing.
        resendCodeView.setOnClickListener(null);
        // Total time is 30000 ms with a tick every 1000 ms, so the label counts down from about
        // 00:29 to 00:00 before showing the resend text.
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onFinish() {
                resendCodeView.setText("Resend Code");
                resendCodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the fourth box sets its length to 0, so its watcher does not
                        // auto-submit an empty code while the boxes are reset.
                        firstCodeBox.setText("");
                        secondCodeBox.setText("");
                        thirdCodeBox.setText("");
                        fourthCodeBox.setText("");
                        firstCodeBox.requestFocus();
                        resendVerficationCode();
                    }
                });
            }

            public void onTick(long millisUntilFinished) {
                millisRemaining = millisUntilFinished;
                // offsetMillis is never assigned in this activity, so it stays 0 and totalMillis
                // equals the time left.
                totalMillis = offsetMillis + millisRemaining;

                // Convert from millis to seconds and minutes
                secondsLeft = (int) (totalMillis / 1000);
                // Example: 29000 ms left gives 29 seconds, 0 minutes and 29 seconds as the
                // remainder, shown as "00:29".
                minutesLeft = secondsLeft / 60;
                secondsLeft = secondsLeft % 60;
                millisLeft = (int) (totalMillis % 1000);
                // The fixed "0" prefix gives two digits for minutes, which holds because a
                // 30-second countdown always has 0 minutes.
                resendCodeView.setText("0" + minutesLeft + ":" + String.format("%02d", secondsLeft));
            }

        }.start();
    }

}
