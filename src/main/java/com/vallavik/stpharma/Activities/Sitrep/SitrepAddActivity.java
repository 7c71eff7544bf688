/*
 * Builds a situation report from a required text and an optional cropped image, then sends it or
 * stores it. An image comes either from the camera, after camera and storage permission, through a
 * MediaStore entry that is then cropped, or straight from the crop library's own picker.
 * onActivityResult keeps the cropped URI in selectedImageUri and sets imageAttachedState to "yes";
 * the close icon sets it back to "null". On submit, an offline device saves a row through
 * DataBaseHelper. Online, uploadImage sends a multipart POST with OkHttp on a background thread,
 * and addComment sends the plain fields through NetworkManager. Both online paths return to
 * MainActivity on success. Address and coordinates are read from preferences under "address",
 * "lat" and "lng".
 */
package com.vallavik.stpharma.Activities.Sitrep;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.SitrepModelForDB;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Services.GPSTracker;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the NetworkManager callbacks for addComment only; uploadImage handles its own OkHttp
 * response inside its worker thread.
 */
public class SitrepAddActivity extends AppCompatActivity implements ResponseListner {

    /**
     * Both arrays are filled in onCreate before any click can request permissions.
     */
    String[] cameraPermissions;
    String[] storagePermissions;
    private static final int STORAGE_REQUEST_CODE = 400;
    private static final int IMAGE_PICK_GALLERY_CODE = 1000;
    private static final int CAMERA_REQUEST_CODE = 200;
    /**
     * Request code for the camera intent, which onActivityResult matches to pass the photo to the
     * cropper.
     */
    private static final int IMAGE_PICK_CAMERA_CODE = 1000;
    EditText messageEditText;
    GPSTracker gpsTracker;
    /**
     * Points to a MediaStore entry created before capture; the camera writes the full photo there,
     * and the cropper later reads from it.
     */
    Uri cameraImageUri;
    ImageView attachImageView;
    ImageView closeImageView;
    ImageView displayImageView;
    LinearLayout imageLayout;
    Button submitButton, imageButton;
    /**
     * Submit and addReportToDB branch on imageAttachedState ("yes" or "null"), not on this flag.
     */
    boolean hasImage;
    /**
     * The cropped image's URI. Closing the preview does not clear it, so imageAttachedState
     * decides whether it is used.
     */
    Uri selectedImageUri;
    DataBaseHelper dataBaseHelper;
    /**
     * imageAttachedState is the string "null" or "yes", and only "yes" counts as an attached
     * image.
     */
    String userId, userToken, orgId, reportTime, imageAttachedState = "null";
    private ProgressDialog dialog;

    /**
     * Returns true only when both permissions are granted. If either is missing, the caller asks
     * for both again.
     */
    private boolean checkCameraPermission() {
        boolean cameraResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == (PackageManager.PERMISSION_GRANTED);
        boolean storageResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == (PackageManager.PERMISSION_GRANTED);
        return cameraResult && storageResult;
    }

    private boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(SitrepAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == (PackageManager.PERMISSION_GRANTED);

    }

    // Stores the report locally while no connection is available
    private void addReportToDB() {
        // The space between time and date becomes "+", which gives a single token such as
        // 00:00:00+ followed by the date.
        reportTime = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd").format(new Date()).replace(" ", "+");

        // Without an image the stored file is ""; with one it is the URI's text, so the row refers
        // to the cropped file rather than holding its bytes.
        String givenImage = "";
        if (imageAttachedState.equals("yes")){
            givenImage = String.valueOf(selectedImageUri);
        }

        // These fields mirror the parameters that addComment sends, plus report_time.
        SitrepModelForDB sitrepModelForDB = new SitrepModelForDB();
        sitrepModelForDB.sitrep_userid = userId;
        sitrepModelForDB.sitrep_plattype = Constant.plattype;
        sitrepModelForDB.sitrep_whichapp = Constant.whichapp;
        sitrepModelForDB.sitrep_orgid = orgId;
        sitrepModelForDB.situation_desc = messageEditText.getText().toString();
        sitrepModelForDB.situation_address = PrefsManager.read("address", "");
        sitrepModelForDB.situation_lat = PrefsManager.read("lat", "");
        sitrepModelForDB.situation_lng = PrefsManager.read("lng", "");
        sitrepModelForDB.file = givenImage;
        sitrepModelForDB.report_time = reportTime;

        // Only a successful insert shows the toast and leaves the screen. If the insert fails, the
        // screen stays open with no message.
        if(dataBaseHelper.AddSitrep(sitrepModelForDB)){
            Utilss.showSuccessToast("Situation report logged");
            onBackPressed();

        }
    }

    private void pickCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NewPic");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image To Text");
        // insert creates an empty image entry whose URI becomes the camera's output target.
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // The photo comes back in onActivityResult under IMAGE_PICK_CAMERA_CODE, and is then sent
        // on to the cropper.
        startActivityForResult(cameraIntent, IMAGE_PICK_CAMERA_CODE);

    }

    private void requestCameraPermission() {
        // Asks for camera and storage together. The click handler does not call pickCamera on this
        // tap.
        ActivityCompat.requestPermissions(this, cameraPermissions, CAMERA_REQUEST_CODE);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, storagePermissions, STORAGE_REQUEST_CODE);
    }

    private void pickGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Starts the crop library's own source chooser; the result arrives under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results from the crop library, whether started from the camera photo or from the image
        // button.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                // On success the cropped URI becomes the attachment: the preview is shown and the
                // state is set to "yes".
                if (data != null) {
                    Uri resultUri = result.getUri();
                    Log.e("uri",String.valueOf(resultUri));
                    selectedImageUri = resultUri;
                    hasImage = true;
                    imageLayout.setVisibility(View.VISIBLE);
                    displayImageView.setImageURI(resultUri);
                    imageAttachedState = "yes";
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows only its text in a toast and leaves any earlier attachment as
                // it was.
                Toast.makeText(this, "" + result.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        // This check runs on its own rather than as an else, so a camera result reaches it after
        // the crop check above.
        try {
            // A photo taken with the camera is passed on to the cropper
            if (requestCode == IMAGE_PICK_CAMERA_CODE && resultCode == RESULT_OK) {

                // Cropping the saved photo returns through the crop branch above, which attaches
                // the result.
                CropImage.activity(cameraImageUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network I/O runs on a new thread because execute() blocks. Results that touch the UI are
     * posted to the main looper, while the progress dialog shown here is dismissed from the
     * worker.
     */
    private void uploadImage() {
        dialog.show();
        reportTime = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd").format(new Date()).replace(" ", "+");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The URI's path is used as a local file path. Its last segment becomes the
                // uploaded name: for example, /a/b/crop1.jpg is sent as crop1.jpg.
                File image = new File(selectedImageUri.getPath());
                final String filePath = image.getAbsolutePath();
                OkHttpClient client = new OkHttpClient();
                // The built client replaces the default one, giving the upload 100-second connect,
                // read and write timeouts.
                OkHttpClient.Builder b = new OkHttpClient.Builder();
                b.connectTimeout(100, TimeUnit.SECONDS);
                b.readTimeout(100, TimeUnit.SECONDS);
                b.writeTimeout(100, TimeUnit.SECONDS);
                client = b.build();

                final MediaType MEDIA_TYPE = MediaType.parse("multipart/mixed");
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE, image);

                // Carries the same fields as addComment, plus a "type" part, with the real file in
                // place of addComment's empty "file" value.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("type", "multipart/mixed")
                        .addFormDataPart("file", filePath.substring(filePath.lastIndexOf("/") + 1), fileBody)
                        .addFormDataPart("process", "SITUATION_REPORT_ADD")
                        .addFormDataPart("userid", userId)
                        .addFormDataPart("plattype", Constant.plattype)
                        .addFormDataPart("whichapp", Constant.whichapp)
                        .addFormDataPart("orgid", orgId)
                        .addFormDataPart("situation_desc", messageEditText.getText().toString())
                        .addFormDataPart("situation_address", PrefsManager.read("address", ""))
                        .addFormDataPart("situation_lat", PrefsManager.read("lat", ""))
                        .addFormDataPart("situation_lng", PrefsManager.read("lng", ""))
                        .build();

                Request request = new Request.Builder()
                        .url(Constant.HomeUrl)
                        .post(requestBody)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("x-access-token", userToken)
                        .build();
                Response response;
                try {
                    response = client.newCall(request).execute();
                    // A non-2xx status closes the response and throws. The catch below only logs
                    // and dismisses the dialog, so the user sees no error message.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Error : " + response);
                    }
                    dialog.dismiss();
                    Log.e("response", response.message());
                    Log.e("response", response.toString());

                    try {
                        // The body is read once as a string and parsed; a malformed body lands in
                        // the JSONException handler.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("rescode").equals("1")) {
                            Log.e("Message", jsonObject.getString("message"));
                            // Toasts and activity starts must run on the main thread, so they are
                            // posted through a Handler on the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Utilss.showSuccessToast("Situational Reported ");
                                    Intent intent = new Intent(SitrepAddActivity.this,MainActivity.class);
                                    // Clears the stack down to MainActivity, and finish() removes
                                    // this screen as well.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        } else {
                            // Declared final so the posted Runnable can capture it.
                            final String message = jsonObject.getString("message");
                            Log.e("Message else", message);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("Message else", message);
                                    Utilss.showErrorDialog(SitrepAddActivity.this, message);
                                }
                            });

                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        // The parse error's text, or "null" when it has none, is shown in the
                        // error dialog on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Utilss.showErrorDialog(SitrepAddActivity.this, String.valueOf(e.getMessage()));
                            }
                        });
                    }
                } catch (final IOException e) {
                    Log.e("Https",e.getMessage());
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * The no-image online path. file is sent as "", and request code "1" routes the answer to
     * onSuccess.
     */
    private void addComment() {
        dialog.show();
        reportTime = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd").format(new Date()).replace(" ", "+");
        Map<String, String> params = new HashMap<>();
        params.put("process", "SITUATION_REPORT_ADD");
        params.put("userid", userId);
        params.put("plattype", Constant.plattype);
        params.put("whichapp", Constant.whichapp);
        params.put("orgid", orgId);
        params.put("situation_desc", messageEditText.getText().toString());
        params.put("situation_address", PrefsManager.read("address", ""));
        params.put("situation_lat", PrefsManager.read("lat", ""));
        params.put("situation_lng", PrefsManager.read("lng", ""));
        params.put("file", "");
        new NetworkManager(this, this, "1", Constant.HomeUrl, params, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sitrep_add);

        cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ImageView arrowBack = findViewById(R.id.arrow);
        arrowBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SitrepAddActivity.this.onBackPressed();
            }
        });


        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        // Read once per screen; each missing value becomes "" and is sent as-is.
        userId = PrefsManager.read("UserId", "");
        userToken = PrefsManager.read("UserToken", "");
        orgId = PrefsManager.read("orgid", "");

        gpsTracker = new GPSTracker(SitrepAddActivity.this);
        dataBaseHelper = new DataBaseHelper(this);
        displayImageView = findViewById(R.id.imageViewDisplay);
        imageLayout = findViewById(R.id.imageLayout);
        // The screen opens with no attachment; the preview layout is shown only after a crop
        // succeeds.
        hasImage = false;



        messageEditText = findViewById(R.id.messageET);

        attachImageView = findViewById(R.id.attachImn);
        // Taking a photo needs both permissions. If either is missing, this tap only requests
        // them.
        attachImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCameraPermission()) {
                    requestCameraPermission();
                } else {
                    pickCamera();
                }
            }
        });

        imageButton = findViewById(R.id.btnImg);
        // Skips the camera and opens the cropper's picker directly; the crop branch of
        // onActivityResult handles the result.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(SitrepAddActivity.this);
            }
        });

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "" is rejected, so text made only of spaces is accepted.
                if (messageEditText.getText().toString().equals("")) {
                    messageEditText.setError("Comment is required");

                } else {

                    // For example, offline with an image stores a row holding the URI text, online
                    // with an image calls uploadImage, and online without one calls addComment.
                    if (Utilss.IsInternetAvailable(
                            SitrepAddActivity.this)) {
                        if (imageAttachedState.equals("yes"))
                            uploadImage();
                        else
                            addComment();
                    } else {
                        addReportToDB();
                    }
                }
            }
        });

        displayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a larger preview in a dialog. Glide loads the selected URI at 200x200,
                // center-cropped, with a loading drawable shown both while loading and on error.
                final View dialogView = LayoutInflater.from(SitrepAddActivity.this).inflate(R.layout.message_image, null);
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(SitrepAddActivity.this);
                alertDialog.setView(dialogView);
                final AlertDialog alertDialog1 = alertDialog.create();
                ImageView messageImageView = dialogView.findViewById(R.id.messageImageView);
                Glide.with(SitrepAddActivity.this)
                        .load(selectedImageUri)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .override(200,200)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(messageImageView);
                alertDialog1.show();
            }
        });

        closeImageView = findViewById(R.id.closeImage);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the preview and resets the state to "null", so the next submit sends or
                // stores no image even though selectedImageUri keeps its value.
                imageLayout.setVisibility(View.GONE);
                hasImage = false;
                imageAttachedState = "null";
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(String error, String requestCode) {
        // Shows the error, then hides the progress dialog that addComment opened.
        Utilss.showErrorDialog(this, error.toString());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response, String requestCode) {
        Log.e("SitrepAddRes", response.toString());
        dialog.dismiss();
        if (requestCode.equals("1")) {
            try {
                // Success shows the server's message and returns to MainActivity. Any other
                // rescode shows the message in an error dialog, and a JSONException is only
                // printed.
                if (response.getString("rescode").equals("1")) {
                    Utilss.showSuccessToast(response.getString("message"));
                    Intent intent = new Intent(SitrepAddActivity.this,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
}
