/*
 * Shows a survey's questions as rows that take one of three forms by question_type: four-option
 * choice for "1", true/false for "2", free text otherwise. Each row's submit checks fine-location
 * permission and GPS, has setMyLocation store coordinates and a geocoded address in PrefsManager,
 * copies the answer into shared fields, then calls addAnswer, which reads those fields and prefs
 * to post it. The reply reaches onSuccess or onFailure. On success the answered question leaves
 * both the shown list and the filter's list, and once the filter has none left a thank-you sheet
 * shows and the survey list reopens.
 */
package com.vallavik.stpharma.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallavik.stpharma.Activities.Survey.SurveyListActivity;
import com.vallavik.stpharma.CustomFilter.SurveyDetailCustomFilter;
import com.vallavik.stpharma.Model.SurveyDetailModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Services.GPSTracker;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//--------------Survey Detail Adapter-------------//

public class SurveyDetailRecViewAdapter extends RecyclerView.Adapter<SurveyDetailRecViewAdapter.ViewHolder>
        implements Filterable, ResponseListner {

    /**
     * Must be an Activity, not just a Context. Submits cast it to Activity for the permission
     * request, for NetworkManager and for finish().
     */
    private Context mContext;
    /**
     * Rows shown. The same list object goes to the filter when the filter is first made, and
     * onSuccess removes answered rows from it.
     */
    public ArrayList<SurveyDetailModel> mList;
    /**
     * Created lazily in getFilter and then kept, so later calls and onSuccess all work on the one
     * instance.
     */
    SurveyDetailCustomFilter filter;
    /**
     * Reassigned in every onCreateViewHolder. addAnswer shows whichever one was made last, and
     * both reply callbacks dismiss it.
     */
    public ProgressDialog dialog;
    /**
     * Read from PrefsManager in onCreateViewHolder, so they are set by the time any row's submit
     * button exists.
     */
    String userId, userToken;
    /**
     * One submit's data, filled in a click handler just before addAnswer reads it. answer and
     * answerOption carry the literal string "null" for the part a question type does not use, and
     * address holds the last geocoded line.
     */
    String surveyId, questionId, answer, answerOption, address;
    /**
     * List index of the latest submitted row, kept so onSuccess knows which row to remove. It is
     * separate from the position parameter of onBindViewHolder.
     */
    int position;

    //Constructor
    public SurveyDetailRecViewAdapter(Context context, ArrayList<SurveyDetailModel> list) {
        this.mContext = context;
        this.mList = list;

    }

    //ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views for the multiple-choice form. The groups below hold the true/false and free-text
         * forms; all are inflated from one layout and shown or hidden per row in onBindViewHolder.
         */
        TextView questionTV;
        Button submitBtn;
        RadioButton option1RB, option2RB, option3RB, option4RB;
        LinearLayout mcqLayout;

        TextView questionTFTV;
        Button submitTFBtn;
        RadioButton optionTrueRB, optionFalseRB;
        LinearLayout tfLayout;

        TextView questionSimpleTV;
        Button submitSimpleBtn;
        EditText answerSimpleET;
        LinearLayout simpleLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            questionTV = (TextView) itemView.findViewById(R.id.question_TV);
            submitBtn = (Button) itemView.findViewById(R.id.submitBtn);
            option1RB = (RadioButton) itemView.findViewById(R.id.option1RB);
            option2RB = (RadioButton) itemView.findViewById(R.id.option2RB);
            option3RB = (RadioButton) itemView.findViewById(R.id.option3RB);
            option4RB = (RadioButton) itemView.findViewById(R.id.option4RB);
            mcqLayout = (LinearLayout) itemView.findViewById(R.id.mcqLayout);


            questionTFTV = (TextView) itemView.findViewById(R.id.questionTF_TV);
            submitTFBtn = (Button) itemView.findViewById(R.id.submitTFBtn);
            optionTrueRB = (RadioButton) itemView.findViewById(R.id.optionTrueRB);
            optionFalseRB = (RadioButton) itemView.findViewById(R.id.optionFalseRB);
            tfLayout = (LinearLayout) itemView.findViewById(R.id.tfLayout);

            questionSimpleTV = (TextView) itemView.findViewById(R.id.questionSimple_TV);
            submitSimpleBtn = (Button) itemView.findViewById(R.id.submitSimpleBtn);
            answerSimpleET = (EditText) itemView.findViewById(R.id.answerSimple_ET);
            simpleLayout = (LinearLayout) itemView.findViewById(R.id.simpleLayout);

            itemView.setTag(itemView);
        }
    }

    //Filter
    @Override
    public Filter getFilter() {
        // Built once from mList and this adapter. Later calls return the same instance, which
        // onSuccess relies on to reach its questions list.
        if (filter == null) {
            filter = new SurveyDetailCustomFilter(mList, this);
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        return (mList.size());
    }

    //Binding Value to RecyclerView (Setting Values);
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final SurveyDetailModel obj = mList.get(position);

        // Any value other than "1" or "2" falls to the free-text form. A null type would throw a
        // NullPointerException here.
        final String question_type = mList.get(position).question_type;
        if (question_type.equals("1")) {
            // Every branch sets all three visibilities, because a recycled holder may still show
            // another question type's layout.
            holder.mcqLayout.setVisibility(View.VISIBLE);
            holder.tfLayout.setVisibility(View.GONE);
            holder.simpleLayout.setVisibility(View.GONE);

            // Title and option texts are set on every bind, so a recycled holder shows this
            // question's choices.
            holder.questionTV.setText(mList.get(position).question_title);
            holder.option1RB.setText(mList.get(position).question_option1);
            holder.option2RB.setText(mList.get(position).question_option2);
            holder.option3RB.setText(mList.get(position).question_option3);
            holder.option4RB.setText(mList.get(position).question_option4);

            holder.option1RB.isChecked();
            // Cleared through the group, so that a later tap on the button that was checked holds.
            ((RadioGroup) holder.option1RB.getParent()).clearCheck();

            // Selecting any option only reveals submitBtn. The choice itself is read from the
            // buttons when submit is tapped.
            holder.option1RB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.submitBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.option2RB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.submitBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.option3RB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.submitBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.option4RB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.submitBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the first checked button to its number; for example, option3RB checked
                    // gives "3". With none checked the value stays "0", which the check below
                    // rejects with an error dialog.
                    String optionSelected = "0";
                    if (holder.option1RB.isChecked()) {
                        optionSelected = "1";
                    } else if (holder.option2RB.isChecked()) {
                        optionSelected = "2";
                    } else if (holder.option3RB.isChecked()) {
                        optionSelected = "3";
                    } else if (holder.option4RB.isChecked()) {
                        optionSelected = "4";
                    }

                    if (optionSelected.equals("") || optionSelected.equals("0")) {
                        Utilss.showErrorDialog(mContext, "Select Option");
                    } else {
                        // Permission and GPS are checked on each tap. If either fails, no answer
                        // is sent, and the user must tap submit again once both are in place.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            if (GpsIsTurnOn()) {
                                // Runs before addAnswer because addAnswer reads the lat, lng and
                                // address this call writes to PrefsManager.
                                setMyLocation();
                                surveyId = PrefsManager.read("surveyid", "");
                                // position is the index captured when this row was bound, so it
                                // names the question shown at that time.
                                questionId = mList.get(position).question_id;
                                // Choice questions send their number in answer_option and the
                                // literal text "null" as answer.
                                answer = "null";
                                answerOption = optionSelected;
                                SurveyDetailRecViewAdapter.this.position = position;
                                addAnswer();

                                // Cleared as soon as addAnswer returns, without waiting for the
                                // reply, so the form resets whether or not the server accepts the
                                // answer.
                                holder.option1RB.setChecked(false);
                                holder.option2RB.setChecked(false);
                                holder.option3RB.setChecked(false);
                                holder.option4RB.setChecked(false);
                            } else {
                                showSetting();
                            }

                        } else {
                            // The permission result goes to the hosting activity's callback with
                            // request code 44. This click sends nothing.
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 44);
                        }
                    }
                }
            });


        } else if (question_type.equals("2")) {
            // Type "2" shows only the true/false form.
            holder.mcqLayout.setVisibility(View.GONE);
            holder.tfLayout.setVisibility(View.VISIBLE);
            holder.simpleLayout.setVisibility(View.GONE);

            holder.questionTFTV.setText(mList.get(position).question_title);
            ((RadioGroup) holder.optionTrueRB.getParent()).clearCheck();


            holder.optionTrueRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.submitTFBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.optionFalseRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.submitTFBtn.setVisibility(View.VISIBLE);
                }
            });

            holder.submitTFBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // True maps to option "1" and answer "Yes", and False maps to "2" and "No".
                    // Only the text is sent, with answer_option set to "null".
                    String optionSelected = "0";
                    String answerText = "";
                    if (holder.optionTrueRB.isChecked()) {
                        optionSelected = "1";
                        answerText = "Yes";
                    } else if (holder.optionFalseRB.isChecked()) {
                        optionSelected = "2";
                        answerText = "No";
                    }

                    if (optionSelected.equals("") || optionSelected.equals("0")) {
                        // Unlike the choice form, a missing selection here shows a toast instead
                        // of a dialog.
                        Utilss.showErrorToast("Select Option");
                    } else {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            if (GpsIsTurnOn()) {
                                setMyLocation();
                                surveyId = PrefsManager.read("surveyid", "");
                                questionId = mList.get(position).question_id;
                                answer = answerText;
                                answerOption = "null";
                                SurveyDetailRecViewAdapter.this.position = position;
                                addAnswer();

                                holder.optionTrueRB.setChecked(false);
                                holder.optionFalseRB.setChecked(false);
                            } else {
                                showSetting();
                            }

                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 44);
                        }
                    }
                }
            });

        } else {
            holder.mcqLayout.setVisibility(View.GONE);
            holder.tfLayout.setVisibility(View.GONE);
            holder.simpleLayout.setVisibility(View.VISIBLE);

            holder.questionSimpleTV.setText(mList.get(position).question_title);
            // Emptied on each bind so a recycled holder does not carry another question's typed
            // answer.
            holder.answerSimpleET.setText("");

            // A watcher is added on each bind of this holder. onTextChanged shows submitSimpleBtn
            // only while the text is non-empty.
            holder.answerSimpleET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (holder.answerSimpleET.getText().toString().equals("")) {
                        holder.submitSimpleBtn.setVisibility(View.GONE);
                    } else {
                        holder.submitSimpleBtn.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            holder.submitSimpleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checked again on tap. Only an exactly empty string is rejected, so
                    // whitespace-only text passes.
                    if (holder.answerSimpleET.getText().toString().equals("")) {
                        Utilss.showErrorToast("Enter Answer");
                    } else {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            if (GpsIsTurnOn()) {
                                setMyLocation();
                                surveyId = PrefsManager.read("surveyid", "");
                                questionId = mList.get(position).question_id;
                                // The typed text goes in answer, with answer_option set to "null".
                                answer = holder.answerSimpleET.getText().toString();
                                answerOption = "null";
                                SurveyDetailRecViewAdapter.this.position = position;
                                addAnswer();

                                holder.answerSimpleET.setText("");
                            } else {
                                showSetting();
                            }

                        } else {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 44);
                        }
                    }
                }
            });
        }
    }

    //ViewHolder with Layout
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int ViewType) {
        // Every question type uses this one layout; ViewType is not consulted. The method also
        // recreates the progress dialog and rereads the user id and token, so those fields reflect
        // the latest holder created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_single_layout, parent, false);

        dialog = new ProgressDialog(mContext, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");

        ViewHolder viewHolder = new ViewHolder(view);
        return (viewHolder);
    }

    //GetLocation
    private void setMyLocation() {

        // A new GPSTracker is built on each submit, and its latitude and longitude are used as
        // returned.
        GPSTracker gpsTracker = new GPSTracker(mContext);
        double latitude = gpsTracker.getLatitude();
        double longitude = gpsTracker.getLongitude();

        // Coordinates are saved before geocoding, so they stay current even if the geocoder
        // throws IOException.
        PrefsManager.write("lng", String.valueOf(longitude));
        PrefsManager.write("lat", String.valueOf(latitude));

        // getFromLocation runs synchronously inside the submit click and asks for at most one
        // result.
        Geocoder geocoder = new Geocoder(mContext);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // Only the first line of the first address is kept. No result, or an IOException,
            // stores "Address not found" instead.
            if (addresses != null && addresses.size() != 0) {
                Address addObj = addresses.get(0);
                address = addObj.getAddressLine(0);
                PrefsManager.write("address", address);
                Log.e("addressMain", PrefsManager.read("address", ""));
            } else {
                PrefsManager.write("address", "Address not found");
                Log.e("addressMain", PrefsManager.read("address", ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
            PrefsManager.write("address", "Address not found");
        }

    }

    //GPS Status
    private boolean GpsIsTurnOn() {
        // Only the GPS provider counts. A device with just network location enabled gets the
        // settings sheet.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    //----------------API----------------//

    private void addAnswer() {
        // Shown before the request and dismissed in onSuccess or onFailure. It is not cancelable,
        // so the screen waits for the reply.
        dialog.show();
        Map<String, String> maps = new HashMap<>();
        maps.put("process", "ADD_ANSWER");
        maps.put("userid", userId);
        maps.put("plattype", Constant.plattype);
        maps.put("survey_id", surveyId);
        maps.put("question_id", questionId);
        maps.put("answer", answer);
        maps.put("answer_option", answerOption);
        // Location values come from the prefs that setMyLocation just wrote; a missing key sends
        // an empty string.
        maps.put("attempt_lat", PrefsManager.read("lat", ""));
        maps.put("attempt_lng", PrefsManager.read("lng", ""));
        maps.put("attempt_address", PrefsManager.read("address", ""));

        // Passes this adapter as the listener and the tag "1", which onSuccess checks to handle
        // the reply as an answer submission.
        new NetworkManager((Activity) mContext, this, "1", Constant.HomeUrl, maps, userToken);
    }

    //----------------Failure----------------//
    @Override
    public void onFailure(String message, String code) {
        // Ends the wait for the failed request and shows the message it gave.
        dialog.dismiss();
        Utilss.showErrorDialog(mContext, message);
    }


    //----------------Success----------------//
    @Override
    public void onSuccess(JSONObject object, String methodType) {

        Log.e("SurveyRecResponse", object.toString());
        dialog.dismiss();
        try {
            // Tag "1" marks an answer submission. Any other tag shows the reply's message field in
            // an error dialog.
            if (methodType.equals("1")) {

                //----------------addAnswer----------------//

                String resCode = (object.getString("rescode"));
                // Any rescode other than "1" leaves the list unchanged and shows nothing.
                if (resCode.equals("1")) {

                    // Uses the stored field rather than a bind position, so it removes the row of
                    // the latest submit, from the shown (maybe searched) list and from all the
                    // questions the filter searches.
                    ((SurveyDetailCustomFilter) getFilter()).questions.remove(mList.remove(position));
                    // A full refresh, since every later row's position shifts down by one after
                    // the removal.
                    notifyDataSetChanged();

                    // filter is non-null here because getFilter ran just above. An empty list
                    // means the filter holds no question left to answer.
                    if (filter.questions.size() == 0){
                        //Thank you for your time

                        BottomSheetDialog bottomSheetDialog =
                                new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);

                        View bottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_thankyou_bottom_sheet, null, false);

                        TextView messageTV = bottomSheetView.findViewById(R.id.messageTV);
                        messageTV.setText("Thank you for your time");

                        bottomSheetDialog.setContentView(bottomSheetView);
                        bottomSheetDialog.setCancelable(false);
                        bottomSheetDialog.show();

                        // The Handler is bound to the current thread's looper. After 1200 ms it
                        // opens SurveyListActivity with clear-top and clear-task flags and
                        // finishes this activity.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mContext, SurveyListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            }
                        }, 1200);
                    }
                }

            } else {

                String mesg = object.getString("message");
                Utilss.showErrorDialog(mContext, mesg);

            }
        } catch (JSONException e) {
            // A reply missing an expected key ends here with only a stack trace; the progress
            // dialog was already dismissed above.
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet that back presses and outside taps cannot dismiss. settingBtn opens the system
     * location settings and okBtn just closes it. Either way the answer is not sent, so the user
     * must submit again.
     */
    private void showSetting() {
        final BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(mContext, R.style.BottomSheetDialogTheme);

        View bottomSheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_location_bottom_sheet, null, false);

        (bottomSheetView.findViewById(R.id.settingBtn)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        bottomSheetDialog.dismiss();

                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        );
                        mContext.startActivity(intent);
                        bottomSheetDialog.dismiss();

                    }
                }
        );

        (bottomSheetView.findViewById(R.id.okBtn)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                }
        );

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

}
