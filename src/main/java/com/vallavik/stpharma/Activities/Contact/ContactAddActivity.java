/*
 * Collects a contact's name plus either an email address or a phone number, validates them and
 * asks for confirmation in a bottom sheet before posting an invite. The flow runs from the add
 * button's checks to showDialog, then to contactAdd, then through NetworkManager to onSuccess or
 * onFailure. The user token and id are read once in onCreate and reused for the request. The
 * progress spinner and the confirmation sheet are fields so that the reply handlers can close
 * them. A successful invite opens the contacts list and closes this screen, while a
 * session-expired reply logs the user out.
 */
package com.vallavik.stpharma.Activities.Contact;

import android.annotation.SuppressLint;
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

public class ContactAddActivity extends AppCompatActivity implements ResponseListner {
    /**
     * The second field takes either an email or a phone number; its text is sent as contact_data
     * and shown again in the confirmation sheet.
     */
    EditText contactNameField,contactEmailField;
    /**
     * Read once in onCreate from preferences; an unset key gives an empty string, which is still
     * sent with the request.
     */
    String userToken,userId;
    /**
     * A spinner that cannot be cancelled, shown by contactAdd and dismissed by both reply
     * handlers, so the screen stays blocked while the request is in flight.
     */
    private ProgressDialog dialog;
    DataBaseHelper dataBaseHelper;
    /**
     * A field rather than a local because onSuccess closes it after the reply arrives.
     */
    BottomSheetDialog bottomSheetDialog;
    Button addContactButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add);
        ImageView imageView = findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactAddActivity.this.onBackPressed();
                finish();
            }
        });
        dialog = new ProgressDialog(ContactAddActivity.this,R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        dataBaseHelper = new DataBaseHelper(this);
        contactNameField = findViewById(R.id.addContactUserName);
        contactEmailField = findViewById(R.id.addContactEmail);
        addContactButton = findViewById(R.id.addContactBtn);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: connectivity, empty
                // name, empty second field, then format. The sheet opens only when all of them
                // pass. Each failure shows a red tooltip under its field that a tap dismisses. A
                // name of only spaces is not equal to "" and passes.
                if (Utilss.IsInternetAvailable(ContactAddActivity.this)) {
                    if (contactNameField.getText().toString().equals(""))
                    {
                        Tooltip.Builder builder = new Tooltip.Builder(contactNameField);
                        builder.setText( "Name is *mandatory!" ).setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                    }else {
                        if (contactEmailField.getText().toString().equals("")) {
                            Tooltip.Builder builder = new Tooltip.Builder(contactEmailField);
                            builder.setText("Email/Number is *mandatory!").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();
                        } else {
                            if (!isValidEmailAddress(contactEmailField.getText().toString()) && !isNumber(contactEmailField.getText().toString())) {
                                Tooltip.Builder builder = new Tooltip.Builder(contactEmailField);
                                builder.setText("example@gmail.com/03xx000xxxx").setBackgroundColor(Color.parseColor("#f44336")).setTextColor(Color.parseColor("#FFFFFF")).setCornerRadius(8f).setDismissOnClick(true).setCancelable(true).setGravity(Gravity.BOTTOM).show();

                            }else {
                                showDialog();
                            }

                        }
                    }
                }else {
                    Utilss.showNoInternetDialog(ContactAddActivity.this);
                }

            }
        });

    }

    private boolean isValidEmailAddress(String email){
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
        java.util.regex.Matcher m = p.matcher(email);
        return m.find();
    }
    /**
     * Accepts an optional leading + followed by 10 to 16 digits and nothing else. "+923001234567"
     * (12 digits) passes, "0300-1234567" fails on the dash and "12345" fails on length.
     */
    private boolean isNumber(String number){
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("^\\+?[0-9]{10,16}$");
        java.util.regex.Matcher m = p.matcher(number);
        return m.find();
    }
    /**
     * Builds a new sheet on each call, stores it in bottomSheetDialog and echoes the entered
     * contact text for confirmation. Back presses and outside taps do not close it, so it closes
     * only through its buttons or a successful reply.
     */
    private void showDialog(){
        bottomSheetDialog = new BottomSheetDialog(ContactAddActivity.this,R.style.BottomSheetDialogTheme);
        @SuppressLint("InflateParams") View bottomSheetView = LayoutInflater.from(ContactAddActivity.this).inflate(R.layout.layout_contact_add_bottom_sheet,null,false);

        TextView textView = bottomSheetView.findViewById(R.id.contact_Add_Email);
        textView.setText(contactEmailField.getText().toString());
        // The settingBtn view sends the invite, checking connectivity again because time may have
        // passed since validation; okBtn only closes the sheet.
        bottomSheetView.findViewById(R.id.settingBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilss.IsInternetAvailable(ContactAddActivity.this)){
                    contactAdd();
                }else {
                    Utilss.showNoInternetDialog(ContactAddActivity.this);
                }
            }
        });
        bottomSheetView.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

            }
        });

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

    }
    /**
     * Posts the invite with contact_sub_id fixed at "0" and the user id sent as both sub_id and
     * userid. The "1" tag pairs with case "1" in onSuccess.
     */
    private void contactAdd(){
        dialog.show();
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("process", "CONTACT_PROC_INVITE");
        mParam.put("sub_id",userId );
        mParam.put("contact_sub_id","0" );
        mParam.put("contact_name",contactNameField.getText().toString() );
        mParam.put("contact_data", contactEmailField.getText().toString());
        mParam.put("userid", userId);
        mParam.put("plattype",Constant.plattype);
        mParam.put("whichapp", Constant.whichapp);
        new NetworkManager(ContactAddActivity.this, this , "1", Constant.HomeUrl,mParam,userToken);

    }
    @Override
    public void onFailure( String error , String responseCode) {
        Utilss.showErrorDialog(ContactAddActivity.this,error.toString() );
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response, String apiType ) {
        Log.e("ContactAddResponse", response.toString());
        dialog.dismiss();
        try {
            // rescode "2" (session expired) on any reply is taken as the session check "-1".
            switch (response.getString("rescode").equals("2") ? "-1" : apiType){
                // With rescode "2" it ends the session: it clears prefs, deletes the local
                // database, stops the location service and opens login.
                case "-1":
                    if (response.getString("rescode").equals("2")) {
                        Utilss.showErrorToast(response.getString("message"));
                        PrefsManager.write("islogin", "false");
                        PrefsManager.clear();
                        dataBaseHelper.deleteDatabase(this);
                        this.stopService(new Intent(this, LocationService.class));
                        finish();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                    break;
                // On rescode "1" it shows the message, opens the contacts list and finishes this
                // screen. Any other rescode closes the sheet and shows the server's message,
                // leaving the fields filled for another try.
                case "1":
                    if (response.getString("rescode").equals("1")) {
                        Utilss.showSuccessToast(response.getString("message"));
                        Intent i = new Intent(this, ContactsListActivity.class);
                        startActivity(i);
                        finish();
                        bottomSheetDialog.dismiss();
                    }else {
                        bottomSheetDialog.dismiss();
                        Utilss.showErrorDialog(ContactAddActivity.this,response.getString("message"));
                    }
                    break;
                default:
                    if (response.getString("rescode").equals("2")) {
                        PrefsManager.write("islogin", "false");
                        PrefsManager.clear();
                        this.stopService(new Intent(this, LocationService.class));
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }else {
                        Intent i = new Intent(this, ContactsListActivity.class);
                        startActivity(i);
                    }
                    finish();
                    break;
            }

        } catch (JSONException e) {
            // A reply without rescode or message ends here; the spinner was already dismissed, so
            // the screen stays usable.
            e.printStackTrace();
        }

    }
}
