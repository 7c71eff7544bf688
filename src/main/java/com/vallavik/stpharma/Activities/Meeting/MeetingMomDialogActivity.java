/*
 * Shows the comments recorded for one visit in two switchable sections, visit comments and agenda
 * comments, and lets the user post a new comment in either, with an optional cropped image.
 * onCreate reads the user and visit identifiers, wires the views and sends three
 * GET_VISIT_DETAILS_BY_ID requests. Each reply comes back through onSuccess, which branches on a
 * tag string: "6" fills the agenda spinner, "11" the visit comment list and "12" the flat agenda
 * comment list that the spinner later filters. A comment without an image is posted through
 * NetworkManager with tag "4" or "5". With an image, a background thread posts a multipart form
 * through OkHttp and returns to the main thread to reset the section. The image flags, the picked
 * URIs and the selected agenda are fields shared by the pickers, the send buttons and the upload
 * threads.
 */
package com.vallavik.stpharma.Activities.Meeting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavik.stpharma.Adapter.AgendaCommentRecViewAdapter;
import com.vallavik.stpharma.Adapter.VisitCommentRecViewAdapter;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListner so that every NetworkManager request built here reports back to
 * onSuccess or onFailure on this same instance, together with the tag string it was created with.
 */
public class MeetingMomDialogActivity extends AppCompatActivity implements ResponseListner {


    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell whether a
     * cropped image belongs to the agenda section (123) or the visit section (1233).
     */
    int agendaAttachRequestCode = 123;
    int visitAttachRequestCode = 1233;

    /**
     * Filled once in onCreate from preferences and launch extras, then sent as form fields and as
     * the access token on every request and upload.
     */
    String userId,userToken,memberId,visitTitleText;

    String visitId,visitName;

    String orgId;

    LinearLayout visitLayout;
    TextView visitTitleView;
    EditText visitCommentInput;
    Button visitSendButton;

    /**
     * Marks whether an image is waiting to be sent with the next comment in that section. Only the
     * exact value "1" sends the comment through the multipart upload thread. Any other value makes
     * the send button use the plain NetworkManager post.
     */
    String agendaImageAttached = "0";
    String visitImageAttached = "0";

    RecyclerView visitCommentRecycler;
    /**
     * Rebuilt from scratch on every tag "11" response and handed to a new visit comment adapter,
     * so it always matches the latest server reply.
     */
    ArrayList<PlanDetailModel> visitComments;

    LinearLayout agendaSection;
    EditText agendaCommentInput;
    Button agendaSendButton;
    Spinner agendaSpinner;
    /**
     * Backs the agenda spinner. Spinner position i maps directly to agendas.get(i), and position 0
     * of each data block is a placeholder item whose only field set is the title "Select Agenda".
     */
    ArrayList<PlanDetailModel> agendas;

    RecyclerView agendaCommentRecycler;
    /**
     * Starts as an empty list rather than null, so the spinner filter finds no matches and does
     * not fail when the user picks an agenda before the tag "12" reply arrives.
     */
    ArrayList<PlanDetailModel> agendaComments = new ArrayList<>();

    LinearLayout visitListLayout;

    /**
     * Holds copies of the agenda comments whose agenda id equals the selected agenda. A new list
     * is built on each spinner selection.
     */
    ArrayList<PlanDetailModel> filteredAgendaComments;

    /**
     * Set by the spinner listener. The agenda send button reads the title to reject the
     * placeholder, and both the plain post and the image upload send the id as visit_agenda_id.
     */
    String selectedAgendaId;
    String selectedAgendaTitle;

    /**
     * A single non-cancelable progress dialog shared by every request. It is shown before a post
     * or upload and dismissed in onSuccess, onFailure or the upload thread.
     */
    private ProgressDialog dialog;

    private AgendaCommentRecViewAdapter mAdapterAgenda;
    private VisitCommentRecViewAdapter mAdapterVisit;

    private LinearLayoutManager llmAgenda,llmVisit;

    String[] cameraPermissions;
    String[] storagePermissions;

    /**
     * URI returned by the crop screen for the agenda section. The upload thread opens it as a file
     * through getPath().
     */
    Uri selectedImageUri;
    Uri visitImageUri;

    LinearLayout agendaImagePreviewLayout,visitImagePreviewLayout;
    ImageView agendaImageCloseView,visitImageCloseView;
    ImageView agendaImagePreview,visitImagePreview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_mom_dialog);
        // Touching outside the activity window does not finish it, so the user can leave only
        // through the close icon or the back button.
        this.setFinishOnTouchOutside(false);

        ImageView closeIV = findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the normal back handling and then finish(), so the screen closes even if
                // back handling is intercepted.
                MeetingMomDialogActivity.this.onBackPressed();
                MeetingMomDialogActivity.this.finish();
            }
        });

        dialog = new ProgressDialog(MeetingMomDialogActivity.this, R.style.MyTheme2);
        // Because the dialog cannot be cancelled, the user cannot tap another send button while a
        // post is still waiting for its reply.
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // These preference keys must have been written earlier in the app. A missing key yields an
        // empty string, which is then sent to the server as is.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid","");
        memberId = PrefsManager.read("org_member_id","");
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle. visit_id is used in every request, and visit_title is shown as the section
        // heading.
        visitId = getIntent().getExtras().getString("visit_id");
        visitName = getIntent().getExtras().getString("visit_name");
        visitTitleText = getIntent().getExtras().getString("visit_title");

        agendaImagePreviewLayout = findViewById(R.id.agendaImageLayout);
        visitImagePreviewLayout = findViewById(R.id.visitImageLayout);
        agendaImageCloseView = findViewById(R.id.agendaCloseImage);
        visitImageCloseView = findViewById(R.id.visitCloseImage);

        agendaImagePreview = findViewById(R.id.agendaImageViewDisplay);
        visitImagePreview = findViewById(R.id.visitImageViewDisplay);

        visitLayout = findViewById(R.id.visitLayout);
        visitTitleView = findViewById(R.id.visitTitle);
        visitCommentInput = findViewById(R.id.visitCommentET);
        visitSendButton = findViewById(R.id.visitSendBtn);
        visitCommentRecycler = findViewById(R.id.visitCommentRecyclerViewList);


        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        llmVisit = new LinearLayoutManager(this);
        visitCommentRecycler.setItemAnimator(new DefaultItemAnimator());
        visitCommentRecycler.setLayoutManager(llmVisit);

        agendaSection = findViewById(R.id.agendaLayout);
        agendaSpinner = findViewById(R.id.agendaSpinner);
        agendaCommentInput = findViewById(R.id.agendaComment);
        agendaSendButton = findViewById(R.id.agendaSend);
        agendaCommentRecycler = findViewById(R.id.agendaCommentRecyclerViewList);

        llmAgenda = new LinearLayoutManager(this);
        agendaCommentRecycler.setItemAnimator(new DefaultItemAnimator());
        agendaCommentRecycler.setLayoutManager(llmAgenda);

        // The agenda comment list stays hidden until a spinner selection finds at least one
        // matching comment.
        LinearLayout agendaListLayout = findViewById(R.id.agendaLayouter);
        agendaListLayout.setVisibility(View.GONE);

        // The visit comment list is hidden until the first successful tag "11" reply makes it
        // visible.
        visitListLayout = findViewById(R.id.visitLayouter);
        visitListLayout.setVisibility(View.GONE);

        final Button visitButton = (Button) findViewById(R.id.visitBtn);
        final Button agendaButton = (Button) findViewById(R.id.agendaBtn);

        cameraPermissions = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ImageView agendaAttach = findViewById(R.id.agendaAttachImage);
        agendaAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the image-cropper screen with crop guidelines turned on. Its result comes
                // back to onActivityResult under agendaAttachRequestCode.
                CropImage.ActivityBuilder imagePicker;
                    imagePicker = CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON);


                Intent cropIntent ;
                    cropIntent = imagePicker.getIntent(MeetingMomDialogActivity.this);


                // The request code is how onActivityResult routes the cropped image to the agenda
                // fields rather than the visit fields.
                startActivityForResult(cropIntent, agendaAttachRequestCode);
            }
        });

        ImageView visitAttach = findViewById(R.id.visitAttachImage);
        visitAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CropImage.ActivityBuilder imagePicker;
                imagePicker = CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON);


                Intent cropIntent ;
                cropIntent = imagePicker.getIntent(MeetingMomDialogActivity.this);


                // Same picker as the agenda one. The different request code is the only thing that
                // sends the result to visitImageUri and the visit preview.
                startActivityForResult(cropIntent, visitAttachRequestCode);
            }
        });



        // All three calls send the same GET_VISIT_DETAILS_BY_ID request. The tags "6", "11" and
        // "12" decide which part of the reply onSuccess parses: agendas, visit comments or agenda
        // comments.
        getAgendas();
        getVisitComment();
        getAgendaComment();

        visitTitleView.setText(visitTitleText);

        // The two buttons act as tabs. The tapped section is shown and the other is hidden, and
        // the two buttons swap their grey and off-white colours so the active tab appears
        // inverted.
        visitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                visitLayout.setVisibility(View.VISIBLE);
                agendaSection.setVisibility(View.GONE);

                agendaButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                agendaButton.setTextColor(Color.parseColor("#7b7b7b"));

                visitButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                visitButton.setTextColor(Color.parseColor("#FAFAFA"));

            }
        });
        agendaButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                visitLayout.setVisibility(View.GONE);
                agendaSection.setVisibility(View.VISIBLE);

                visitButton.setBackgroundColor(Color.parseColor("#FAFAFA"));
                visitButton.setTextColor(Color.parseColor("#7b7b7b"));

                agendaButton.setBackgroundColor(Color.parseColor("#7b7b7b"));
                agendaButton.setTextColor(Color.parseColor("#FAFAFA"));

            }
        });

        visitSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty comment is rejected with an inline error and nothing is sent.
                // Whitespace-only text is not empty, so it passes this check.
                if(visitCommentInput.getText().toString().equals("")){
                    visitCommentInput.setError("Insert Comment");
                }else {

                    // With an attached image, the upload thread sends the comment text and the
                    // file together in one multipart request. In that case no NetworkManager
                    // request is made.
                    if(visitImageAttached.equals("1")){
                        uploadVisitImage();
                    }else {
                        // The dialog is dismissed in onSuccess or onFailure for tag "4".
                        dialog.show();
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("process", "ADD_NOTE");
                        params.put("userid", userId);
                        params.put("visit_id", visitId);
                        params.put("mem_id", memberId);
                        // An empty visit_agenda_id marks the note as a visit comment. Agenda
                        // comments send the selected agenda id in this field instead.
                        params.put("visit_agenda_id", "");
                        params.put("note_desc", visitCommentInput.getText().toString());
                        params.put("plattype", Constant.plattype);
                        params.put("whichapp", Constant.whichapp);
                        // Location is read from preferences at send time, so the note carries the
                        // most recently stored coordinates, or empty strings if none were saved.
                        params.put("lat", PrefsManager.read("lat", ""));
                        params.put("lng", PrefsManager.read("lng", ""));
                        // The NetworkManager object is not kept. Creating it is enough to send the
                        // request, and its reply arrives in onSuccess with tag "4".
                        NetworkManager networkManager = new NetworkManager(MeetingMomDialogActivity.this, MeetingMomDialogActivity.this, "4", Constant.HomeUrl, params, userToken);
                    }


                }


            }
        });

        agendaSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(agendaCommentInput.getText().toString().equals("")){
                    agendaCommentInput.setError("Insert Comment");
                }else {
                    // A null title means the spinner has not yet reported a selection, for example
                    // before the tag "6" reply has filled it. Both that case and the placeholder
                    // row are rejected before anything is sent.
                    if(selectedAgendaTitle == null || selectedAgendaTitle.equals("Select Agenda")){
                        Utilss.showErrorToast("Select Agenda");
                    }else {

                        // As in the visit section, an attached image switches the send to the
                        // multipart upload thread. That thread reads selectedAgendaId and the
                        // input text when it runs.
                        if(agendaImageAttached.equals("1")){
                            uploadAgendaImage();
                        }else {
                            dialog.show();
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("process", "ADD_NOTE");
                            params.put("userid", userId);
                            params.put("visit_id", visitId);
                            params.put("mem_id", memberId);
                            params.put("visit_agenda_id", selectedAgendaId);
                            params.put("note_desc", agendaCommentInput.getText().toString());
                            params.put("plattype", Constant.plattype);
                            params.put("whichapp", Constant.whichapp);
                            params.put("lat", PrefsManager.read("lat", ""));
                            params.put("lng", PrefsManager.read("lng", ""));
                            // Tag "5" makes onSuccess clear the input, move the spinner back to
                            // the placeholder and reload the agenda comments.
                            NetworkManager networkManager = new NetworkManager(MeetingMomDialogActivity.this, MeetingMomDialogActivity.this, "5", Constant.HomeUrl, params, userToken);
                        }


                    }

                }

            }
        });

        // Fires each time a row becomes selected, including the first automatic selection after
        // the adapter is set in the tag "6" branch.
        agendaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                ((TextView) agendaSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));
                // Position i indexes straight into agendas, which works only because the spinner
                // adapter was built from this same list. Choosing the placeholder row gives an id
                // that was never set.
                selectedAgendaId = agendas.get(i).agenda_visit_id;
                selectedAgendaTitle = agendas.get(i).agenda_title ;
                // For example, if agendaComments holds three comments with agenda ids 7, 9 and 7,
                // selecting agenda 7 copies two comments into the new list.
                filteredAgendaComments = new ArrayList<>();

                // Keep only the comments that belong to the selected agenda
                for (int k = 0; k < agendaComments.size(); k++) {

                    // Compares the stored comment's agenda id with the selected id. The comment
                    // field is dereferenced, so every loaded comment must have a non-null agenda
                    // id.
                    if(agendaComments.get(k).agenda_comment_agenda_id.equals(selectedAgendaId)){
                        PlanDetailModel comment = new PlanDetailModel();
                        comment.agenda_comment_mem_id = agendaComments.get(k).agenda_comment_mem_id;
                        comment.agenda_comment_agenda_id = agendaComments.get(k).agenda_comment_agenda_id;
                        comment.agenda_comment_note_desc = agendaComments.get(k).agenda_comment_note_desc;
                        comment.agenda_comment_mem_name = agendaComments.get(k).agenda_comment_mem_name;
                        comment.agenda_comment_sub_image = agendaComments.get(k).agenda_comment_sub_image;
                        comment.agenda_comment_sdt = agendaComments.get(k).agenda_comment_sdt;
                        comment.agenda_comment_lat = agendaComments.get(k).agenda_comment_lat;
                        comment.agenda_comment_lng = agendaComments.get(k).agenda_comment_lng;
                        comment.agenda_comment_image = agendaComments.get(k).agenda_comment_image;

                        filteredAgendaComments.add(comment);
                        // Shown on the first match. The check after the loop hides the list again
                        // when nothing matched.
                        agendaListLayout.setVisibility(View.VISIBLE);
                    }

                    String.valueOf(filteredAgendaComments.size());
                }

                // The adapter is replaced only when something matched. With no match, the list
                // layout is hidden.
                if(!filteredAgendaComments.isEmpty()){
                    // A new adapter replaces the old one on every selection that matches at least
                    // one comment.
                    mAdapterAgenda = new AgendaCommentRecViewAdapter(MeetingMomDialogActivity.this,filteredAgendaComments);
                    agendaCommentRecycler.setAdapter(mAdapterAgenda);
                } else {
                    // With no match, the adapter from an earlier selection stays attached but its
                    // layout is hidden, so old comments are not shown.
                    agendaListLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Removing the agenda preview resets the flag to "0", so the next agenda send goes through
        // NetworkManager. selectedImageUri keeps the old URI until a new image is picked.
        agendaImageCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agendaImagePreviewLayout.setVisibility(View.GONE);
                agendaImageAttached = "0";
            }
        });

        // Same reset for the visit section. The next visit send posts text only.
        visitImageCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitImagePreviewLayout.setVisibility(View.GONE);
                visitImageAttached = "0";
            }
        });

    }

    /**
     * Asks for the visit details under tag "12". onSuccess takes only the nested Agenda_comments
     * arrays from the reply and rebuilds agendaComments.
     */
    private void getAgendaComment() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        NetworkManager networkManager = new NetworkManager(MeetingMomDialogActivity.this, MeetingMomDialogActivity.this, "12", Constant.HomeUrl, params, userToken);
    }

    /**
     * Same request as getAgendaComment, but tag "11" makes onSuccess read the Visit_comments
     * arrays and rebuild the visit comment list.
     */
    private void getVisitComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        NetworkManager networkManager = new NetworkManager(MeetingMomDialogActivity.this, MeetingMomDialogActivity.this, "11", Constant.HomeUrl, params, userToken);
    }

    /**
     * Posts the agenda comment and the picked image as one multipart form on a new thread, because
     * execute() blocks and network calls are not allowed on the main thread.
     */
    private void uploadAgendaImage() {

        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // selectedImageUri holds the image picked in the agenda section. Only getPath() is
                // used, so the URI must point at a local file.
                File file = new File(selectedImageUri.getPath());
                // Used below to derive the upload file name. For example,
                // "/data/cache/cropped42.jpg" is sent with the name "cropped42.jpg".
                String path = file.getAbsolutePath();
                OkHttpClient client = new OkHttpClient();
                // The default client built above is replaced by this one, which waits up to 100
                // seconds each to connect, read and write, leaving room for large images.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(100, TimeUnit.SECONDS);
                builder.readTimeout(100, TimeUnit.SECONDS);
                builder.writeTimeout(100, TimeUnit.SECONDS);
                client = builder.build();

                // The file bytes are sent with the content type given here. The same string is
                // also sent in the extra "type" field.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/mixed"), file);

                // Carries the same fields as the tag "5" NetworkManager post, plus the file part,
                // so the server stores the image with the agenda note.
                RequestBody postBodyImage = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("type", "multipart/mixed")
                        .addFormDataPart("file", path.substring(path.lastIndexOf("/") + 1), requestBody)
                        .addFormDataPart("process", "ADD_NOTE")
                        .addFormDataPart("userid", userId)
                        .addFormDataPart("plattype", Constant.plattype)
                        .addFormDataPart("whichapp", Constant.whichapp)
                        .addFormDataPart("visit_id", visitId)
                        .addFormDataPart("mem_id", memberId)
                        .addFormDataPart("visit_agenda_id", selectedAgendaId)
                        .addFormDataPart("note_desc", agendaCommentInput.getText().toString())
                        .addFormDataPart("lat", PrefsManager.read("lat", ""))
                        .addFormDataPart("lng", PrefsManager.read("lng", ""))
                        .build();

                // The access token travels in the x-access-token header, as it does for requests
                // sent through NetworkManager.
                Request request = new Request.Builder()
                        .url(Constant.HomeUrl)
                        .post(postBodyImage)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("x-access-token", userToken)

                        .build();
                // A non-2xx status closes the response and throws IOException, so it ends in the
                // same catch block as a failed connection and only dismisses the dialog and logs.
                try {
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Error : " + response);
                    }


                    // The dialog is dismissed before the body is parsed, so a malformed body
                    // leaves no spinner on screen.
                    dialog.dismiss();

                    Log.e("response", response.message());
                    Log.e("response", response.toString());
                    try {
                        // body().string() reads the whole body once, and the result is parsed as
                        // JSON that must contain rescode and message.
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        final String resCode = jsonObject.getString("rescode");
                        // Only rescode "1" counts as success. Any other value shows the server's
                        // message in an error dialog.
                        if (resCode.equals("1")) {
                            final String data = jsonObject.getString("message");
                            Log.e("Message",data);
                            // Views may only be touched on the main thread, so the reset is posted
                            // to the main looper instead of being called from this worker thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {

                                    resetAgendaSection();



                                }
                            });

                        } else {


                            final String data = jsonObject.getString("message");
                            Log.e("Message else",data);
                            // The error dialog needs the main thread for the same reason as the
                            // reset above.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("Message else",data);
                                    Utilss.showErrorDialog(MeetingMomDialogActivity.this, data);
                                }
                            });

                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON, or has no rescode or message, is only
                        // logged. The user gets no message, and the inputs and the preview stay as
                        // they were.
                        e.printStackTrace();
                    }


                } catch (IOException e) {
                    // Covers both network failures and the IOException thrown above for a non-2xx
                    // status.
                    Log.e("Https", e.getMessage());
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        });
        thread.start();
    }

    /**
     * Mirrors uploadAgendaImage for the visit section. It sends visitImageUri and the visit input
     * with an empty visit_agenda_id, and calls resetVisitSection on success.
     */
    private void uploadVisitImage() {

        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // visitImageUri is set only in onActivityResult, so this path needs a successful
                // crop for the visit section earlier in the session.
                File file = new File(visitImageUri.getPath());
                String path = file.getAbsolutePath();
                OkHttpClient client = new OkHttpClient();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(100, TimeUnit.SECONDS);
                builder.readTimeout(100, TimeUnit.SECONDS);
                builder.writeTimeout(100, TimeUnit.SECONDS);
                client = builder.build();

                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/mixed"), file);

                RequestBody postBodyImage = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("type", "multipart/mixed")
                        .addFormDataPart("file", path.substring(path.lastIndexOf("/") + 1), requestBody)
                        .addFormDataPart("process", "ADD_NOTE")
                        .addFormDataPart("userid", userId)
                        .addFormDataPart("plattype", Constant.plattype)
                        .addFormDataPart("whichapp", Constant.whichapp)
                        .addFormDataPart("visit_id", visitId)
                        .addFormDataPart("mem_id", memberId)
                        .addFormDataPart("visit_agenda_id", "")
                        .addFormDataPart("note_desc", visitCommentInput.getText().toString())
                        .addFormDataPart("lat", PrefsManager.read("lat", ""))
                        .addFormDataPart("lng", PrefsManager.read("lng", ""))
                        .build();

                Request request = new Request.Builder()
                        .url(Constant.HomeUrl)
                        .post(postBodyImage)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("x-access-token", userToken)

                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Error : " + response);
                    }


                    // As in the agenda upload, the dialog is closed before parsing, so a JSON
                    // error cannot leave it on screen.
                    dialog.dismiss();

                    Log.e("response", response.message());
                    Log.e("response", response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        final String resCode = jsonObject.getString("rescode");
                        if (resCode.equals("1")) {
                            final String data = jsonObject.getString("message");
                            Log.e("Message",data);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {

                                    // Runs on the main thread through the handler. It clears the
                                    // visit input and preview and reloads the visit comments.
                                    resetVisitSection();



                                }
                            });

                        } else {


                            final String data = jsonObject.getString("message");
                            Log.e("Message else",data);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("Message else",data);
                                    Utilss.showErrorDialog(MeetingMomDialogActivity.this, data);
                                }
                            });

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } catch (IOException e) {
                    Log.e("Https", e.getMessage());
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        });
        thread.start();
    }

    /**
     * Runs after a successful agenda image upload. It does the same clean-up that onSuccess does
     * for tag "5", and also hides the image preview and drops the image flag.
     */
    public void resetAgendaSection(){
        agendaCommentInput.setHint("Insert comment here...");
        agendaCommentInput.setText("");
        // Moving back to the placeholder row makes the user choose an agenda again before the next
        // send. It also fires onItemSelected, which recomputes the filtered list.
        agendaSpinner.setSelection(0);

        // Any value other than "1" makes the next send use the text-only post, so this string has
        // the same effect as "0".
        agendaImageAttached = "false";
        agendaImagePreviewLayout.setVisibility(View.GONE);

        // Reloads agendaComments through tag "12", so the next spinner selection filters the new
        // data that includes the comment just added.
        getAgendaComment();
    }
    /**
     * Visit counterpart of resetAgendaSection. There is no spinner to reset here.
     */
    public void resetVisitSection(){
        visitCommentInput.setHint("Insert comment here...");
        visitCommentInput.setText("");

        // Any value other than "1" makes the next visit send skip the upload thread.
        visitImageAttached = "false";
        visitImagePreviewLayout.setVisibility(View.GONE);

        // Triggers tag "11", which rebuilds the visit comment list and its adapter.
        getVisitComment();
    }

    /**
     * Requests the visit details under tag "6". The reply becomes the agenda list shown in the
     * spinner.
     */
    public void getAgendas() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("process", "GET_VISIT_DETAILS_BY_ID");
        params.put("userid", userId);
        params.put("visit_id", visitId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);

        // The spinner stays empty until this reply is handled, and until then the agenda send
        // button rejects every attempt.
        NetworkManager networkManager = new NetworkManager(MeetingMomDialogActivity.this, MeetingMomDialogActivity.this, "6", Constant.HomeUrl, params, userToken);
    }

    /**
     * Called for any tag when NetworkManager reports a failure. The error text is shown and the
     * shared progress dialog is closed.
     */
    @Override
    public void onFailure(String error, String tag) {

        Utilss.showErrorDialog(MeetingMomDialogActivity.this, error.toString());
        dialog.dismiss();

    }

    @Override
    public void onSuccess(JSONObject jObj, String tag) {

        // Dismissed for every tag, including the background loads where the dialog was never
        // shown.
        dialog.dismiss();

        // Tag "4" is the reply to a text-only visit comment. On rescode "1" the server message is
        // shown as a toast, the input is cleared and the visit list is reloaded.
        if (tag.equals("4")) {
            Log.e("VisitCommAdd", jObj.toString());
            try {

                String resCode = jObj.getString("rescode");

                if (resCode.equals("1")) {
                    Utilss.showSuccessToast( jObj.getString("message"));
                    visitCommentInput.setHint("Insert comment here...");
                    visitCommentInput.setText("");
                    // The reload is sent as a new tag "11" request. The list does not change until
                    // that reply arrives.
                    getVisitComment();
                } else {
                    Utilss.showErrorDialog(this, jObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("5")) {
            Log.e("AgendaCommAdd", jObj.toString());
            try {

                String resCode = jObj.getString("rescode");

                // Tag "5" is the reply to a text-only agenda comment. Success clears the input,
                // resets the spinner and reloads the agenda comments.
                if (resCode.equals("1")) {
                    Utilss.showSuccessToast( jObj.getString("message"));
                    agendaCommentInput.setHint("Insert comment here...");
                    agendaCommentInput.setText("");
                    // Setting position 0 fires the spinner listener with the placeholder row,
                    // which hides the agenda list until the user selects a real agenda again.
                    agendaSpinner.setSelection(0);
                    getAgendaComment();
                } else {
                    Utilss.showErrorDialog(this, jObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("6")) {
            Log.e("GetAgenda", jObj.toString());
            try {

                String resCode = jObj.getString("rescode");

                if (resCode.equals("1")) {
                    // A new list replaces any earlier one, so reloading agendas does not duplicate
                    // entries.
                    agendas = new ArrayList<>();
                    JSONArray jArrData = jObj.getJSONArray("data");
                    for (int i = 0; i < jArrData.length(); i++) {

                        JSONObject objData = jArrData.getJSONObject(i);
                        // Each data entry must contain an "agenda" array, otherwise a
                        // JSONException ends the parsing and the spinner adapter is not set.
                        JSONArray agendaArray = objData.getJSONArray("agenda");
                        // A placeholder is added before each data entry's agendas. With one entry
                        // holding two agendas, the list becomes [Select Agenda, A, B], and
                        // position 0 is the row the send button rejects.
                        PlanDetailModel selectOneItem = new PlanDetailModel();
                        selectOneItem.agenda_title = "Select Agenda";
                        agendas.add(selectOneItem);
                        for (int j = 0; j < agendaArray.length(); j++) {

                                PlanDetailModel agenda = new PlanDetailModel();
                                JSONObject objAgVis = agendaArray.getJSONObject(j);

                                agenda.agenda_visit_id = objAgVis.getString("agenda_id");
                                agenda.visit_id = objAgVis.getString("visit_id");
                                agenda.mem_id = objAgVis.getString("mem_id");
                                agenda.creater_id = objAgVis.getString("creater_id");
                                agenda.agenda_title = objAgVis.getString("agenda_title");
                                agenda.agenda_desc = objAgVis.getString("agenda_desc");
                                agenda.agenda_type = objAgVis.getString("agenda_type");
                                agenda.sdt = objAgVis.getString("sdt");
                                agenda.udt = objAgVis.getString("udt");
                                agenda.mem_name = objAgVis.getString("mem_name");
                                agenda.sub_image = objAgVis.getString("sub_image");

                                agendas.add(agenda);

                        }
                    }
                    // Each row's text comes from the items' toString(), and position i is later
                    // mapped back through agendas.get(i).
                    ArrayAdapter arrayAdapter = new ArrayAdapter(MeetingMomDialogActivity.this, android.R.layout.simple_spinner_dropdown_item, agendas);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    agendaSpinner.setAdapter(arrayAdapter);

                }
                else {
                    Utilss.showErrorDialog(MeetingMomDialogActivity.this, jObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("11")) {
            Log.e("VisitCommentList", jObj.toString());
            try {

                String resCode = jObj.getString("rescode");
                // Tag "11": every Visit_comments array in the reply is flattened into one list for
                // the visit adapter.
                if (resCode.equals("1")) {
                    visitComments = new ArrayList<>();
                    JSONArray jArrData = jObj.getJSONArray("data");
                    for (int i = 0; i < jArrData.length(); i++) {

                        JSONObject objData = jArrData.getJSONObject(i);
                        JSONArray visitComArray = objData.getJSONArray("Visit_comments");
                        // The recycler's visibility is set once per data entry, so when the reply
                        // has several entries, the last one decides whether the list is shown.
                        if(visitComArray.length() == 0){
                            visitCommentRecycler.setVisibility(View.GONE);
                        }else {
                            visitCommentRecycler.setVisibility(View.VISIBLE);
                            for (int j = 0; j < visitComArray.length(); j++) {
                                PlanDetailModel comment = new PlanDetailModel();
                                JSONObject objVisitCom = visitComArray.getJSONObject(j);

                                comment.visit_comment_mem_id = objVisitCom.getString("mem_id");
                                comment.visit_comment_agenda_id = objVisitCom.getString("agenda_id");
                                comment.visit_comment_note_desc = objVisitCom.getString("note_desc");
                                comment.visit_comment_mem_name = objVisitCom.getString("mem_name");
                                comment.visit_comment_sub_image = objVisitCom.getString("sub_image");
                                comment.visit_comment_sdt = objVisitCom.getString("sdt");
                                comment.visit_comment_lat = objVisitCom.getString("lat");
                                comment.visit_comment_lng = objVisitCom.getString("lng");
                                comment.visit_comment_image = objVisitCom.getString("media_path");

                                visitComments.add(comment);


                            }
                        }


                    }

                    // The outer layout becomes visible after the first successful load. An empty
                    // reply still leaves it visible, with the recycler itself hidden.
                    visitListLayout.setVisibility(View.VISIBLE);
                    mAdapterVisit = new VisitCommentRecViewAdapter(MeetingMomDialogActivity.this, visitComments);
                    visitCommentRecycler.setAdapter(mAdapterVisit);
                }
                else {
                    Utilss.showErrorDialog(MeetingMomDialogActivity.this, jObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("12")) {
            Log.e("AgendaCommList", jObj.toString());
            try {

                String resCode = jObj.getString("rescode");

                if (resCode.equals("1")) {
                    // Tag "12": comments from every agenda in every data entry are collected into
                    // one flat list. The spinner listener splits them by agenda id.
                    agendaComments = new ArrayList<>();
                    JSONArray jArrData = jObj.getJSONArray("data");
                    for (int i = 0; i < jArrData.length(); i++) {

                        JSONObject objData = jArrData.getJSONObject(i);
                        // Each agenda object must contain an "Agenda_comments" array. Otherwise
                        // parsing stops, and agendaComments keeps only the comments read before
                        // that point.
                        JSONArray agendaVisitArray = objData.getJSONArray("agenda");
                        for (int j = 0; j < agendaVisitArray.length(); j++) {
                            JSONObject objAgView = agendaVisitArray.getJSONObject(j);

                            // This branch refreshes only the stored list and sets no adapter. The
                            // visible list changes the next time the spinner reports a selection.
                            JSONArray agComArray = objAgView.getJSONArray("Agenda_comments");
                            for (int k = 0; k < agComArray.length(); k++) {
                                PlanDetailModel comment = new PlanDetailModel();
                                JSONObject objAgCom = agComArray.getJSONObject(k);

                                comment.agenda_comment_mem_id = objAgCom.getString("mem_id");
                                comment.agenda_comment_agenda_id = objAgCom.getString("agenda_id");
                                comment.agenda_comment_note_desc = objAgCom.getString("note_desc");
                                comment.agenda_comment_mem_name = objAgCom.getString("mem_name");
                                comment.agenda_comment_sub_image = objAgCom.getString("sub_image");
                                comment.agenda_comment_sdt = objAgCom.getString("sdt");
                                comment.agenda_comment_lat = objAgCom.getString("lat");
                                comment.agenda_comment_lng = objAgCom.getString("lng");
                                comment.agenda_comment_image = objAgCom.getString("media_path");

                                agendaComments.add(comment);

                            }

                        }

                    }

                } else {
                    Utilss.showErrorDialog(MeetingMomDialogActivity.this, jObj.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == agendaAttachRequestCode){
            // The crop result is read before resultCode is checked. A cancelled crop matches
            // neither branch below and leaves the current preview and flag unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == RESULT_OK){
                // The URI, preview and flag are set together, so the flag is "1" only while a
                // preview of that same image is visible.
                if(data != null){
                    selectedImageUri = result.getUri();
                    agendaImagePreviewLayout.setVisibility(View.VISIBLE);
                    agendaImagePreview.setImageURI(selectedImageUri);
                    agendaImageAttached ="1";
                }

            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                // A crop failure shows the library's error in a toast and keeps any earlier
                // attachment.
                Toasty.error(this,""+result.getError(), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == visitAttachRequestCode){
            // Same handling as the agenda branch, writing into the visit fields only.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == RESULT_OK){
                if(data != null){
                    visitImageUri = result.getUri();
                    visitImagePreviewLayout.setVisibility(View.VISIBLE);
                    visitImagePreview.setImageURI(visitImageUri);
                    visitImageAttached ="1";
                }

            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                Toasty.error(this,""+result.getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
