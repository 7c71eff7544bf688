/*
 * Shows the signed-in user's profile, filled from values cached in PrefsManager, and lets the user
 * edit it, change the photo and save it to the server. The screen starts read-only. The edit
 * toolbar switches between disableFields and enabledFields, and editMode records which of the two
 * ran last. Server calls go through NetworkManager with a tag ("21" for time zones, "1" for
 * saving, "2" for reloading the profile), and each reply comes back to onSuccess or onFailure,
 * which branches on that tag. The photo is uploaded separately: onActivityResult sets
 * profileImageUri from a camera thumbnail or a crop result, then uploadImage posts it on a worker
 * thread and reloads the profile. The fields timeZones, timeZone, profileImageUri and the single
 * progress dialog are shared across these paths, and the time-zone chooser works only after
 * timeZones is filled.
 */
package com.vallavik.stpharma.Activities.Profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.General.MainActivity;
import com.vallavik.stpharma.Adapter.TimeZoneRecViewAdapter;
import com.vallavik.stpharma.Model.AllTimeZoneModel;
import com.vallavik.stpharma.Network.NetworkManager;
import com.vallavik.stpharma.Network.ResponseListner;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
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

public class ProfileActivity extends AppCompatActivity implements ResponseListner, TimeZoneRecViewAdapter.OnTimeZoneChosen {
    /**
     * Request codes that onActivityResult tests before it starts a crop. The camera and gallery
     * buttons in onCreate launch their activities with the literal 5 and with
     * cropImageRequestCode, not with these values.
     */
    private static final int IMAGE_PICK_CAMERA_CODE = 1000;
    private static final int IMAGE_PICK_GALLERY_CODE = 1000;
    /**
     * Set in onCreate from the connectivity check. When it is true, the time-zone spinner holds
     * only the zone saved in preferences.
     */
    boolean offlineMode = false;
    SearchableSpinner timeZoneSpinner;
    /**
     * Null until onCreate builds the one-entry offline list or the ALL_TIMEZONE reply fills it. A
     * spinner position is an index into this list, and the touch listener on the spinner opens the
     * chooser only once the list is non-null.
     */
    List<AllTimeZoneModel> timeZones;
    /**
     * The chooser dialog built by the most recent chooseTimeZone call. onTimeZoneChosen dismisses
     * it after applying the choice.
     */
    AlertDialog timeZoneDialog;
    /**
     * Label of the chosen zone in the form "name (offset)". onCreate replaces the initial value
     * with the saved preference, the spinner listener updates it, changeProfile sends it as
     * usertimezone, and a successful save writes it back to preferences.
     */
    String timeZone = "0";
    String[] cameraPermissions;
    String[] storagePermissions;
    Uri captureUri;
    Spinner genderSpinner;
    /**
     * The gallery button launches the crop library's own pick-and-crop activity with this code,
     * and the first crop branch in onActivityResult handles the result.
     */
    int cropImageRequestCode = 123;
    /**
     * 0 means view-only and 1 means editing. Only disableFields and enabledFields assign it, and
     * the toolbar click reads it to decide which of the two to call next.
     */
    int editMode = 0;

    /**
     * Asks the server for the list of time zones. The reply arrives in onSuccess under tag "21",
     * which rebuilds the spinner and dismisses the progress dialog.
     */
    private void allTimeZone() {
        dialog.show();
        Map<String, String> ActivateParams = new HashMap<String, String>();
        ActivateParams.put("process", "ALL_TIMEZONE");
        // The last argument is the token that userProfile and changeProfile pass as userToken.
        // Here it is empty, so this request does not carry the user's token.
        new NetworkManager(ProfileActivity.this, this, "21", Constant.HomeUrl, ActivateParams, "");
    }

    EditText fullNameEditText;
    EditText emailEditText;
    EditText mobileNumberEditText;
    EditText dobEditText;
    ImageView selectImageButton;
    Button saveButton;
    /**
     * Points at the image that uploadImage sends. It must be assigned before uploadImage runs,
     * because the worker thread reads it.
     */
    Uri profileImageUri;
    /**
     * One progress dialog shared by every request on this screen. It is shown before each call and
     * dismissed in onSuccess, in onFailure, or by the upload thread.
     */
    private ProgressDialog dialog;

    /**
     * These values are read from preferences in onCreate, each with "" as the default. userId and
     * userToken identify the user in every request.
     */
    String userToken;
    String userId;
    String userType;
    String username;
    String userEmail;
    String dateOfBirth;
    String savedGender;
    /**
     * Text of the gender item currently chosen, such as "Male". The spinner's selection listener
     * sets it.
     */
    String selectedGender;
    /**
     * The gender code that was sent. After a successful save it is written to profile_gender, and
     * onCreate maps that value back to a spinner position.
     */
    String genderCode = "";
    String phoneNumber;
    CircleImageView displayImageView;


    /**
     * Sends the edited profile under tag "1". The onSuccess branch for that tag saves the same
     * values locally and then moves on to MainActivity.
     */
    private void changeProfile() {
        // The progress dialog cannot be dismissed by touching outside it, so the form stays
        // covered until the reply arrives.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // These codes 1, 2 and 3 mirror the spinner positions restored in onCreate. "Select
        // Gender" matches none of them, so genderCode keeps its previous value ("" at first: a
        // null would stop the request from being sent).
        if (selectedGender.equals("Male")) {
            genderCode = "1";
        } else if (selectedGender.equals("Female")) {
            genderCode = "2";
        } else if (selectedGender.equals("Other")) {
            genderCode = "3";
        }
        // Each value is read from the widgets at the moment of saving. The email is not sent, and
        // usertype is always "0", whatever userType holds.
        Map<String, String> ActivateParams = new HashMap<String, String>();
        ActivateParams.put("process", "UPDATE_USER_PROFILE");
        ActivateParams.put("userdob", dobEditText.getText().toString());
        ActivateParams.put("usergender", genderCode);
        ActivateParams.put("loginusername", fullNameEditText.getText().toString());
        ActivateParams.put("usermsisdn", mobileNumberEditText.getText().toString());
        ActivateParams.put("usertimezone", timeZone);
        ActivateParams.put("usertype", "0");
        ActivateParams.put("userid", userId);
        ActivateParams.put("plattype", Constant.plattype);
        ActivateParams.put("whichapp", Constant.whichapp);

        // Unlike allTimeZone, this call passes the user's token.
        new NetworkManager(ProfileActivity.this, this, "1", Constant.HomeUrl, ActivateParams, userToken);

    }

    /**
     * Opens a date picker that writes the chosen birth date into dobEditText as text.
     */
    private void chooseDate() {

        // The calendar starts at the current time, so the picker opens on today's date. The same
        // instance is reused in the listener to turn the picked year, month and day into a Date.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int style = R.style.DatePickerDialogTheme;

        android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(this, style, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener's month is zero-based, and so is the month Calendar.set takes. A
                // picked month index of 0 and day 5 therefore format as "-01-05" after the year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                calendar.set(year, month, dayOfMonth);
                String date = dateFormat.format(calendar.getTime());


                dobEditText.setText(date);

            }
        }, year, month, day);
        datePickerDialog.show();
        // No day after today can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This parameter shadows the progress dialog field, so the call closes the date
                // picker and not the progress dialog.
                dialog.dismiss();
            }
        });

    }

    /**
     * path is the directory returned by saveToInternalStorage, and profile.jpg is read from it.
     * Opening the FileInputStream throws FileNotFoundException when the file is missing, so in
     * that case the preview and uploadImage are skipped.
     */
    private void loadImageFromStorage(String path) {

        try {
            File f = new File(path, "profile.jpg");
            String folderPath = path + "profile.png";
            Uri uri = Uri.fromFile(f);
            BitmapFactory.decodeStream(new FileInputStream(f));
            profileImageUri = uri;
            displayImageView.setImageURI(profileImageUri);
            uploadImage();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * getDir creates the app-private "imageDir" directory if needed, and each call overwrites
     * profile.jpg there. The method returns the directory path, not the file path, and
     * loadImageFromStorage adds the file name itself.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "profile.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the ACTION_IMAGE_CAPTURE started by the camera button's handler in
        // onCreate without an output file. The result carries only a small bitmap in the "data"
        // extra, which is saved to disk before upload. This code also falls through to the else
        // branch below, where no condition matches it.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            String path = saveToInternalStorage(bitmap);
            loadImageFromStorage(path);
        }
        if (requestCode == cropImageRequestCode) {
            // The crop library reads its result from the intent extras.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    profileImageUri = result.getUri();
                    displayImageView.setImageURI(profileImageUri);
                    uploadImage();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop shows the library's error message. A cancelled crop falls through
                // both conditions and does nothing.
                Toasty.error(this, "" + result.getError(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == IMAGE_PICK_GALLERY_CODE) {
                    if (data != null) {
                        // start(this) launches the cropper with the library's own request code, so
                        // its result comes back through the CROP_IMAGE_ACTIVITY_REQUEST_CODE test
                        // below.
                        CropImage.activity(data.getData())
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(this);
                    }
                }
                if (requestCode == IMAGE_PICK_CAMERA_CODE) {
                    CropImage.activity(captureUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
            }
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE is the request code CropImage.activity(...).start(this)
            // reports back with, so crops started in the IMAGE_PICK_GALLERY_CODE /
            // IMAGE_PICK_CAMERA_CODE branches above land here. Gallery crops go to
            // cropImageRequestCode instead.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri resultUri = result.getUri();
                        displayImageView.setImageURI(resultUri);
                        profileImageUri = resultUri;
                        uploadImage();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toasty.error(this, "" + result.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uploads the image at profileImageUri as a multipart form. On success it reloads the profile.
     * On failure it restores the previous photo and reports the error.
     */
    private void uploadImage() {
        dialog.show();
        // execute() below blocks until the reply arrives, and Android throws
        // NetworkOnMainThreadException for network calls on the main thread, so the request runs
        // on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getPath returns a filesystem path only for a file-scheme URI, such as the one
                // loadImageFromStorage builds with Uri.fromFile.
                File file = new File(profileImageUri.getPath());
                String path = file.getAbsolutePath();
                OkHttpClient client = new OkHttpClient();

                // The client built here replaces the one created on the line above. Connect, read
                // and write each time out after 120 seconds, and with retries off, one failed
                // connection goes straight to the catch block.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(120, TimeUnit.SECONDS);
                builder.readTimeout(120, TimeUnit.SECONDS);
                builder.writeTimeout(120, TimeUnit.SECONDS);
                builder.retryOnConnectionFailure(false);
                client = builder.build();
                RequestBody request_body = RequestBody.create(MediaType.parse("multipart/mixed"), file);
                // The file part is named after the last path segment. A camera image at
                // .../app_imageDir/profile.jpg, for example, is sent as "profile.jpg", alongside
                // the process, user and platform fields.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("type", "multipart/mixed")
                        .addFormDataPart("file",
                                path.substring(path.lastIndexOf("/") + 1), request_body)
                        .addFormDataPart("process", "UPDATE_USER_PROFILE_IMAGE")
                        .addFormDataPart("userid", userId)
                        .addFormDataPart("plattype", Constant.plattype)
                        .addFormDataPart("whichapp", Constant.whichapp).build();
                Request request = new Request.Builder().url(Constant.HomeUrl)
                        .post(requestBody)
                        .header("User-Agent", "OkHttp Headers.java")
                        .addHeader("x-access-token", userToken)
                        .build();


                try {
                    Response response = client.newCall(request).execute();


                    // A non-2xx reply is thrown as an IOException, so it takes the same path as a
                    // network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Error : " + response);
                    } else {
                        dialog.dismiss();
                        Log.e("response", response.message());
                        // Reloading the profile stores the server's new photo path in preferences
                        // under profile_photo_path.
                        userProfile();
                    }
                } catch (IOException e) {
                    Log.e("Https", e.getMessage());
                    e.printStackTrace();
                    dialog.dismiss();
                    // The server keeps the picture it had, so that one is shown again and the
                    // user is told, if the screen is still open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            Glide.with(ProfileActivity.this).load(PrefsManager.read("profile_photo_path", ""))
                                    .error(R.drawable.default_icon).into(displayImageView);
                            Utilss.showErrorDialog(ProfileActivity.this, "Something went wrong. Please try again after some time");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the profile under tag "2". The onSuccess branch for that tag stores only the photo
     * path from the reply.
     */
    private void userProfile() {
        dialog.show();
        Map<String, String> ActivateParams = new HashMap<String, String>();
        ActivateParams.put("process", "VIEW_USER_PROFILE");
        ActivateParams.put("userid", userId);
        ActivateParams.put("plattype", Constant.plattype);
        ActivateParams.put("whichapp", Constant.whichapp);

        new NetworkManager(ProfileActivity.this, this, "2", Constant.HomeUrl, ActivateParams, userToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ImageView imageView = findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after the back press closes this screen even when onBackPressed
                // does nothing more.
                ProfileActivity.this.onBackPressed();
                ProfileActivity.this.finish();
            }
        });
        // setCancelable(false) means the back key cannot close the progress dialog either, so only
        // the code paths that dismiss it can remove it.
        dialog = new ProgressDialog(this, R.style.MyTheme2);
        dialog.setCancelable(false);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        timeZoneSpinner = findViewById(R.id.searchtimeZone);

        // Each value defaults to "" when the key is absent, so the fields start empty rather than
        // null.
        userToken = PrefsManager.read("UserToken", "");
        userId = PrefsManager.read("UserId", "");
        userType = PrefsManager.read("UserType", "");
        username = PrefsManager.read("Username", "");
        dateOfBirth = PrefsManager.read("profile_dob", "");
        savedGender = PrefsManager.read("profile_gender", "");
        phoneNumber = PrefsManager.read("profile_phone", "");
        userEmail = PrefsManager.read("UserEmail", "");
        timeZone = PrefsManager.read("profile_timezone", "");


        mobileNumberEditText = findViewById(R.id.mobileNumberET);
        mobileNumberEditText.setText(phoneNumber);

        // With a connection, the full list is fetched and the spinner is built when the reply
        // arrives. Without one, the spinner gets a single entry holding the saved zone.
        if (Utilss.IsInternetAvailable(this)) {
            allTimeZone();
            offlineMode = false;
        } else {
            offlineMode = true;
            AllTimeZoneModel allTimeZoneModel = new AllTimeZoneModel();
            // Filling timeZones here lets the touch listener open the chooser offline too, with
            // just this one zone.
            timeZones = new ArrayList<>();
            allTimeZoneModel.time_zone = timeZone;
            timeZones.add(allTimeZoneModel);
            List<String> categories2 = new ArrayList<String>();
            for (AllTimeZoneModel store : timeZones) {
                categories2.add(store.time_zone);
            }
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories2);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dataAdapter2.notifyDataSetChanged();
            timeZoneSpinner.setAdapter(dataAdapter2);
            timeZoneSpinner.setTitle("No Internet Available");
            // selectedTimeZoneIndex is still its default of 0 at this point, which selects the
            // only entry.
            timeZoneSpinner.setSelection(selectedTimeZoneIndex);
        }
        saveButton = findViewById(R.id.saveBtnProfile);
        emailEditText = findViewById(R.id.emailAddressProfile);
        fullNameEditText = findViewById(R.id.fullnameProfile);
        dobEditText = findViewById(R.id.dobProfile);
        // The field cannot take focus, so a tap runs the click listener and opens the date picker
        // instead of the keyboard.
        dobEditText.setFocusable(false);
        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
        selectImageButton = findViewById(R.id.imageSletImage);
        displayImageView = findViewById(R.id.displayImage);
        genderSpinner = findViewById(R.id.genderSpinner);
        // Positions 1 to 3 match the codes "1" to "3" used in changeProfile and in the restore
        // below. Position 0 is the prompt.
        String[] gender =
                {"Select Gender", "Male", "Female", "Other"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, gender);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedGender = genderSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The photo and the tap-to-enlarge dialog are set up only when a saved photo path exists.
        // Otherwise the view keeps its layout image and ignores taps.
        String profile_photo_path = PrefsManager.read("profile_photo_path", "");
        if (!profile_photo_path.equals("")) {
            Glide.with(this)
                    .load(profile_photo_path)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(displayImageView);
            // The enlarged view reuses the same Glide options and adds a download button.
            displayImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater li = LayoutInflater.from(ProfileActivity.this);
                    View promptsView = li.inflate(R.layout.image_dialog, null);

                    android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(ProfileActivity.this);

                    alertDialogBuilder.setView(promptsView);

                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                    ImageView messageImageView = promptsView.findViewById(R.id.messageImageView);
                    Glide.with(ProfileActivity.this)
                            .load(profile_photo_path)
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .override(200, 200)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(messageImageView);
                    ImageView imageDownload = promptsView.findViewById(R.id.imageDownload);
                    imageDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without write permission, the tap only asks for it (request code
                            // 44), and the user has to tap again to download.
                            if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                String uri = profile_photo_path;
                                // The file name is the last URL segment, so a path ending
                                // ".../photos/abc.jpg" is looked up as "abc.jpg" in the public
                                // Downloads folder.
                                String imagName = uri.substring(uri.lastIndexOf("/") + 1);
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), imagName);
                                boolean exist = file.exists();
                                if (exist == true) {
                                    Utilss.showErrorDialog(ProfileActivity.this, "File Already Downloaded");
                                } else {
                                    downloadFile(uri);
                                }
                            } else {
                                ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                            }

                        }
                    });

                    alertDialog.show();

                }
            });
        }
        emailEditText.setText(userEmail);
        fullNameEditText.setText(username);
        dobEditText.setText(dateOfBirth);
        // The stored code selects the matching item, so "2" selects position 2, "Female". Any
        // other value leaves the spinner on "Select Gender".
        if (savedGender.equals("1")) {
            genderSpinner.setSelection(1);
        } else if (savedGender.equals("2")) {
            genderSpinner.setSelection(2);
        } else if (savedGender.equals("3")) {
            genderSpinner.setSelection(3);
        }
        cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        selectImageButton.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // The bottom sheet offers the camera, the gallery
                                                     // cropper and a close button.
                                                     final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ProfileActivity.this, R.style.BottomSheetDialogTheme);

                                                     @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(ProfileActivity.this).inflate(R.layout.layout_camera_bottom_sheet, null, false);

                                                     sheetView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             // Both the camera and gallery handlers check write,
                                                             // then read, then camera permission. Each tap
                                                             // requests only the first one that is missing, all
                                                             // with code 44, and the action starts only once all
                                                             // three are held.
                                                             if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                 if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                     if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                                         bottomSheetDialog.dismiss();
                                                                         Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                                         // No output URI is passed, so the result carries
                                                                         // only a thumbnail bitmap, which onActivityResult
                                                                         // handles for request code 5.
                                                                         startActivityForResult(intent, 5);
                                                                     } else {
                                                                         ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CAMERA}, 44);
                                                                     }
                                                                 } else {
                                                                     ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 44);
                                                                 }
                                                             } else {
                                                                 ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                                                             }

                                                         }
                                                     });
                                                     sheetView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                 if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                     if (ActivityCompat.checkSelfPermission(ProfileActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                                                         bottomSheetDialog.dismiss();
                                                                         // With no source URI, the crop library lets the user
                                                                         // pick the image and then crops it, returning the
                                                                         // result under cropImageRequestCode.
                                                                         Intent intent = CropImage.activity()
                                                                                 .setGuidelines(CropImageView.Guidelines.ON)
                                                                                 .getIntent(ProfileActivity.this);
                                                                         startActivityForResult(intent, cropImageRequestCode);
                                                                     } else {
                                                                         ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CAMERA}, 44);
                                                                     }
                                                                 } else {
                                                                     ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 44);
                                                                 }
                                                             } else {
                                                                 ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                                                             }

                                                         }
                                                     });

                                                     (sheetView.findViewById(R.id.okBtn)).setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             bottomSheetDialog.dismiss();
                                                         }
                                                     });
                                                     bottomSheetDialog.setContentView(sheetView);
                                                     // The sheet cannot be cancelled, so it closes only
                                                     // through okBtn or by starting the camera or
                                                     // gallery.
                                                     bottomSheetDialog.setCancelable(false);
                                                     bottomSheetDialog.show();
                                                 }
                                             }
        );
        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Colours the visible selection black.
                TextView selectedText = (TextView) timeZoneSpinner.getSelectedView();
                selectedText.setTextColor(getResources().getColor(R.color.blackColor));
                // This also runs when setSelection is called from code, so every programmatic
                // selection overwrites timeZone with the label at that position.
                timeZone = timeZones.get(position).time_zone;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The time-zone choice: a tap opens the zones as a searchable list, as SearchableSpinner
        // does. In view mode the spinner is disabled, and a disabled view ignores this listener.
        timeZoneSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler opens the chooser on ACTION_UP and returns true for every event, so
                // the spinner's own popup never opens.
                if (event.getAction() == MotionEvent.ACTION_UP && timeZones != null) {
                    chooseTimeZone();
                }
                return true;
            }
        });
        // Saving needs a connection. Otherwise only the no-internet dialog is shown, and nothing
        // is sent.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilss.IsInternetAvailable(ProfileActivity.this)) {
                    changeProfile();
                } else {
                    Utilss.showNoInternetDialog(ProfileActivity.this);
                }

            }
        });
        LinearLayout linearLayout = findViewById(R.id.editToolbar);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click flips between editing and view-only, based on editMode.
                if (editMode == 0) {
                    enabledFields();

                } else {
                    disableFields();
                }
            }
        });
        // The screen opens read-only, with the save and image buttons hidden.
        disableFields();
    }

    /**
     * Lists the time zones under a search field that filters them (TimeZoneRecViewAdapter); the
     * zone tapped comes back in onTimeZoneChosen.
     */
    private void chooseTimeZone() {
        View view = LayoutInflater.from(this).inflate(R.layout.timezone_search_dialog, null);
        // The adapter gets its own copy of the list, so filtering never changes timeZones, but
        // both lists hold the same objects.
        final TimeZoneRecViewAdapter adapter = new TimeZoneRecViewAdapter(this, new ArrayList<>(timeZones));
        RecyclerView list = view.findViewById(R.id.timezoneRV);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ((EditText) view.findViewById(R.id.timezoneSearchET)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the adapter's filter on the full text typed so far.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog title is the spinner's prompt.
        timeZoneDialog = new AlertDialog.Builder(this).setTitle(timeZoneSpinner.getPrompt()).setView(view).create();
        timeZoneDialog.show();
    }

    @Override
    public void onTimeZoneChosen(AllTimeZoneModel chosen) {
        // the list holds the spinner's own entries, so the zone tapped has its place in timeZones
        timeZoneSpinner.setSelection(timeZones.indexOf(chosen));
        timeZoneDialog.dismiss();
    }

    /**
     * Switches to view-only mode: it hides the save and image buttons, disables the editable
     * fields and gives them grey backgrounds. The email field is not touched here or in
     * enabledFields.
     */
    public void disableFields() {
        editMode = 0;
        saveButton.setVisibility(View.GONE);
        selectImageButton.setVisibility(View.GONE);
        mobileNumberEditText.setEnabled(false);
        mobileNumberEditText.setBackgroundResource(R.drawable.rectangular_textview_grey_shape);
        fullNameEditText.setEnabled(false);
        fullNameEditText.setBackgroundResource(R.drawable.rectangular_textview_grey_shape);
        dobEditText.setEnabled(false);
        dobEditText.setBackgroundResource(R.drawable.rectangular_textview_grey_shape);
        timeZoneSpinner.setEnabled(false);
        timeZoneSpinner.setBackgroundResource(R.drawable.spinner_edittext_grey_shape);
        genderSpinner.setEnabled(false);
        genderSpinner.setBackgroundResource(R.drawable.spinner_edittext_grey_shape);
    }

    /**
     * Hands the photo URL to the system DownloadManager. The file goes to the public Downloads
     * folder, named after the saved Username plus ".jpg", and the notification stays visible while
     * downloading and after completion.
     */
    public void downloadFile(String uRl) {
        Utilss.showSuccessToast("Downloading Started");
        DownloadManager mgr = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(uRl);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setTitle(PrefsManager.read("Username", "") + ".jpg")
                .setDescription("Some descrition about file")
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, PrefsManager.read("Username", "") +
                                ".jpg").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        mgr.enqueue(request);
    }

    /**
     * Switches to edit mode: it shows the save and image buttons and enables the same fields
     * disableFields turns off, with green backgrounds.
     */
    public void enabledFields() {
        editMode = 1;
        saveButton.setVisibility(View.VISIBLE);
        selectImageButton.setVisibility(View.VISIBLE);
        mobileNumberEditText.setEnabled(true);
        mobileNumberEditText.setBackgroundResource(R.drawable.rectangular_textview_green_shape);
        fullNameEditText.setEnabled(true);
        fullNameEditText.setBackgroundResource(R.drawable.rectangular_textview_green_shape);
        dobEditText.setEnabled(true);
        dobEditText.setBackgroundResource(R.drawable.rectangular_textview_green_shape);
        timeZoneSpinner.setEnabled(true);
        timeZoneSpinner.setBackgroundResource(R.drawable.spinner_edittext_green_shape);
        genderSpinner.setEnabled(true);
        genderSpinner.setBackgroundResource(R.drawable.spinner_edittext_green_shape);
    }

    @Override
    public void onFailure(String response, String From) {
        Utilss.showErrorDialog(this, response.toString());
        dialog.dismiss();
    }

    /**
     * Position of the saved zone in the fetched list. It starts at 0, is set in the "21" branch of
     * onSuccess, and is read whenever the spinner selection is restored.
     */
    int selectedTimeZoneIndex;

    @Override
    public void onSuccess(JSONObject response, String From) {
        Log.e("EditProfileResponse", response.toString());
        dialog.dismiss();
        if (From.equals("21")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    try {
                        timeZones = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("data");
                        AllTimeZoneModel storeListModel = new AllTimeZoneModel();
                        // When more than one entry matches, the last match wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            storeListModel = new AllTimeZoneModel();
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // Each label joins the zone name and its offset, so "Asia/Karachi"
                            // with offset "+05:00" becomes "Asia/Karachi (+05:00)". The saved
                            // timezone is this same joined label (see the timeZoneSpinner
                            // listener in onCreate and the "1" branch below), so the equality
                            // test below only matches a value stored in that form.
                            storeListModel.time_zone = jsonObject.getString("time_zone") + " (" + jsonObject.getString("offset") + ")";
                            storeListModel.offset = jsonObject.getString("offset");
                            timeZones.add(storeListModel);
                            // If no entry matches, the index keeps its previous value (0 the first
                            // time). The selection below then picks that entry, and the spinner
                            // listener replaces timeZone with its label.
                            if (storeListModel.time_zone.equals(timeZone)) {
                                selectedTimeZoneIndex = i;
                            }
                        }
                        List<String> categories2 = new ArrayList<String>();
                        for (AllTimeZoneModel model : timeZones) {
                            categories2.add(model.time_zone);
                        }
                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories2);
                        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dataAdapter2.notifyDataSetChanged();
                        timeZoneSpinner.setAdapter(dataAdapter2);
                        timeZoneSpinner.setTitle("Example: asia/karachi");
                        // This selection fires the spinner listener, which sets timeZone from
                        // timeZones at the same position.
                        timeZoneSpinner.setSelection(selectedTimeZoneIndex);
                        dialog.dismiss();

                    } catch (JSONException e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                    Utilss.showErrorDialog(this, response.getString("message"));
                }
            } catch (JSONException e) {
                dialog.dismiss();
                e.printStackTrace();
            }
        } else if (From.equals("1")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    // The preferences are updated from the values the request sent, so the next
                    // onCreate shows what was saved.
                    PrefsManager.write("profile_dob", dobEditText.getText().toString());
                    PrefsManager.write("profile_gender", genderCode);
                    PrefsManager.write("profile_phone", mobileNumberEditText.getText().toString());
                    PrefsManager.write("profile_timezone", timeZone);
                    PrefsManager.write("Username", fullNameEditText.getText().toString());
                    userProfile();
                    // After 400 ms, MainActivity is started with the clear flags and this screen
                    // finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent loginIntent = new Intent(ProfileActivity.this, MainActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();
                            dialog.dismiss();

                        }
                    }, 400);
                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (From.equals("2")) {
            try {
                if (response.getString("rescode").equals("1")) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    jsonObject.getString("profile_photo_path");


                    // Only the photo path is stored from the profile reply. The image on screen is
                    // not reloaded here, but the next onCreate and the upload-failure fallback
                    // read this value.
                    PrefsManager.write("profile_photo_path", jsonObject.getString("profile_photo_path"));

                    PrefsManager.read("profile_photo_path", "");
                    PrefsManager.write("profile_photo_path", jsonObject.getString("profile_photo_path"));

                } else {
                    Utilss.showErrorDialog(this, response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
