/*
 * Registers a new user either by email or by mobile number: a first layout offers the two choices,
 * and tapping one reveals its form. Each form is validated field by field with red tooltips, then
 * connectivity is checked and an ADD_USER request is sent through NetworkManager with this
 * activity as the listener and tag "1". The name, the email or number and the country code are
 * kept in fields so that onSuccess can pass them as extras to SignupVerifyActivity. The progress
 * dialog is shown by the request methods and dismissed in onSuccess or onFailure.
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

import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.tooltip.Tooltip;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity implements ResponseListner {


    // Progress Dialog shown during network requests
    private ProgressDialog dialog;

    // Declaring the UI Views
    EditText fullNameEditText, emailEditText, fullNameMobileEditText, phoneNumberEditText;
    Button registerEmailButton, registerNumberButton;
    /**
     * Phone code of the picker's current country, seeded in onCreate and updated by the country
     * change listener; signUpUserNumber prefixes it with "+".
     */
    String selectedCountryCode;
    /**
     * firstLayout is the chooser, and emailLayout and numberLayout are the two forms; the chooser
     * labels show one form and hide the other views.
     */
    LinearLayout emailLayout, firstLayout, numberLayout;
    TextView phoneTextView, emailTextView;

    /**
     * Captured by the sign-up methods when the request is sent and forwarded by onSuccess as
     * extras; for a number sign-up userEmail holds the phone number.
     */
    String userFullName, userEmail, userCountryCode;
    CountryCodePicker countryCodePicker;

    //    Function to check the validity of the mobile number
    private boolean isNumber(String number) {
        String numberPattern = "^+[0-9]{10,16}$";
        Pattern pattern = Pattern.compile(numberPattern);
        Matcher matcher = pattern.matcher(number);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    //    Function to check the validity of the email address
    private boolean isValidEmailAddress(String email) {
        String emailpattern = "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$";
        Pattern pattern = Pattern.compile(emailpattern);
        Matcher matcher = pattern.matcher(email);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    //    Function to sign up the user using email address
    private void signUpUser() {
        // Displaying the Progress Dialog
        dialog.show();

        // Nothing is validated here; validateEmailFields has already checked both fields and
        // connectivity.
        userEmail = emailEditText.getText().toString();
        userFullName = fullNameEditText.getText().toString();
        // The literal text "null", not a null reference, is forwarded as the country code extra
        // for email sign-ups.
        userCountryCode = "null";

        // Unlike the number path, no country_code key is sent and platformtype is the literal "2"
        // rather than Constant.plattype.
        Map<String, String> map = new HashMap<>();
        map.put("process", "ADD_USER");
        map.put("loginusername", userFullName);
        map.put("useremail", userEmail);
        map.put("platformtype", "2");

        NetworkManager networkManager = new NetworkManager(SignupActivity.this, SignupActivity.this, "1", Constant.HomeUrl, map, "");
    }

    //    Function to sign up the user using Mobile Number
    private void signUpUserNumber() {
        // Displaying the Progress Dialog
        dialog.show();

        // The phone number goes into userEmail and the useremail key, so both the server and
        // SignupVerifyActivity get the number in the email slot.
        userEmail = phoneNumberEditText.getText().toString();
        userFullName = fullNameMobileEditText.getText().toString();
        // For example a selected code of "92" gives "+92".
        userCountryCode = "+" + selectedCountryCode;

        Map<String, String> map = new HashMap<>();
        map.put("process", "ADD_USER");
        map.put("loginusername", userFullName);
        map.put("useremail", phoneNumberEditText.getText().toString());
        map.put("country_code", userCountryCode);
        map.put("platformtype", Constant.plattype);

        NetworkManager networkManager = new NetworkManager(SignupActivity.this, SignupActivity.this, "1", Constant.HomeUrl, map, "");
    }

    //    Function to validate the email fields
    private void validateEmailFields() {
        // Checks stop at the first failure: empty name, empty email, then format, and only a
        // well-formed address reaches the connectivity check.
        if (fullNameEditText.getText().toString().equals("")) {
            new Tooltip.Builder(fullNameEditText)
                    .setText("FullName is *mandatory!")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setCornerRadius(8f)
                    .setDismissOnClick(true)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM).show();
        } else if (emailEditText.getText().toString().equals("")) {
            new Tooltip.Builder(emailEditText)
                    .setText("Email is *mandatory!")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setCornerRadius(8f)
                    .setDismissOnClick(true)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM).show();
        } else {
            if (isValidEmailAddress(emailEditText.getText().toString())) {
                if (Utilss.IsInternetAvailable(this)) {
                    signUpUser();
                } else {
                    Utilss.showNoInternetDialog(this);
                }
            } else {
                // For a malformed address the tooltip shows a sample address as a format hint.
                new Tooltip.Builder(emailEditText)
                        .setText("example@gmail.com")
                        .setBackgroundColor(Color.parseColor("#f44336"))
                        .setTextColor(Color.parseColor("#FFFFFF"))
                        .setCornerRadius(8f)
                        .setDismissOnClick(true)
                        .setCancelable(true)
                        .setGravity(Gravity.BOTTOM).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        ImageView logoImageView = findViewById(R.id.logoImageView);

        // Creating new Progress Dialog
        dialog = new ProgressDialog(SignupActivity.this, R.style.MyTheme2);
        // Specifying the Progress Dialog Details
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        emailLayout = findViewById(R.id.emailLayout);
        firstLayout = findViewById(R.id.firstLayout);
        numberLayout = findViewById(R.id.numberLayout);

        fullNameEditText = findViewById(R.id.fullNameSignUpET);
        emailEditText = findViewById(R.id.emailSignUpET);
        registerEmailButton = findViewById(R.id.registerSignUpBtn);
        registerEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateEmailFields();
            }
        });

        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        phoneNumberEditText = findViewById(R.id.phone_number_edt);
        // Links the picker to the number field, so the picker's isValid checks below judge what is
        // typed here.
        countryCodePicker.registerPhoneNumberTextView(phoneNumberEditText);
        // Seeds the code from the picker's initial country, so a user who never touches the picker
        // still sends a code.
        selectedCountryCode = countryCodePicker.getSelectedCountryCode();
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country country) {
                selectedCountryCode = country.getPhoneCode();
            }
        });

        phoneNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Focus leaves the number field as soon as the picker accepts the number; invalid
                // input keeps focus.
                if (countryCodePicker.isValid()) {
                    phoneNumberEditText.clearFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        fullNameMobileEditText = findViewById(R.id.fullNameMobileSignUpET);
        registerNumberButton = findViewById(R.id.registerNumberSignUpBtn);
        registerNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same first-failure order as the email form: empty name, empty number, picker
                // validity, then connectivity.
                if (fullNameMobileEditText.getText().toString().equals("")) {
                    new Tooltip.Builder(fullNameMobileEditText)
                            .setText("FullName is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM).show();
                } else if (phoneNumberEditText.getText().toString().equals("")) {
                    new Tooltip.Builder(phoneNumberEditText)
                            .setText("Number is *mandatory!")
                            .setBackgroundColor(Color.parseColor("#f44336"))
                            .setTextColor(Color.parseColor("#FFFFFF"))
                            .setCornerRadius(8f)
                            .setDismissOnClick(true)
                            .setCancelable(true)
                            .setGravity(Gravity.BOTTOM).show();
                } else {
                    if (countryCodePicker.isValid()) {
                        if (Utilss.IsInternetAvailable(SignupActivity.this)) {
                            signUpUserNumber();
                        } else {
                            Utilss.showNoInternetDialog(SignupActivity.this);
                        }
                    } else {
                        // For a number the picker rejects, the tooltip shows a digit pattern as a
                        // format hint.
                        new Tooltip.Builder(phoneNumberEditText)
                                .setText("3XX XXXXXXX")
                                .setBackgroundColor(Color.parseColor("#f44336"))
                                .setTextColor(Color.parseColor("#FFFFFF"))
                                .setCornerRadius(8f)
                                .setDismissOnClick(true)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM).show();
                    }
                }
            }
        });

        phoneTextView = findViewById(R.id.phoneTV);
        emailTextView = findViewById(R.id.emailTV);
        // Tapping the phone label shows only the number form; the email label below does the
        // mirror switch to the email form.
        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                numberLayout.setVisibility(View.VISIBLE);
            }
        });
        emailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                numberLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //    Overridden methods of ResponseListener class
    @Override
    public void onFailure(String errorForNet, String type) {
        // The error is shown first, then the spinner hidden; type is not examined.
        Utilss.showErrorDialog(this, errorForNet.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject successResponse, String type) {
        Log.e("SignUpResponse", successResponse.toString());

        // Dismissed before JSON parsing, so the spinner closes even if parsing fails.
        dialog.dismiss();
        if (type.equals("1")) {
            try {
                // rescode "1" moves on to verification with the three captured values as extras;
                // any other value shows the server message and leaves the form for another try. A
                // missing key only prints the JSONException.
                if (successResponse.getString("rescode").equals("1")) {
                    Toasty.success(this, "" + successResponse.getString("message"), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(SignupActivity.this, SignupVerifyActivity.class);
                    intent.putExtra("UseremailSignup", userEmail);
                    intent.putExtra("UserCountryCodeSignup", userCountryCode);
                    intent.putExtra("UsernameSignup", userFullName);
                    startActivity(intent);
                    // finish removes sign-up from the back stack, so going back from verification
                    // does not return here.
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
