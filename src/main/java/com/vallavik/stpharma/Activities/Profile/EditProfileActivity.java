/*
 * Lets the signed-in user edit their profile. onCreate fills the fields from values stored in
 * PrefsManager, loads the time zone list from the server (or shows only the stored zone when
 * offline) and reveals the save button once the user touches a field. changeProfile then sends the
 * fields and, on success, writes them back to preferences. A new photo goes through the crop
 * library, is uploaded as multipart on a background thread and is followed by a profile re-read. A
 * second email is added in two steps in a dialog: send the address, then send the code that was
 * received.
 */
package com.vallavik.stpharma.Activities.Profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallavik.stpharma.Activities.General.MainActivity;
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

/**
 * Each NetworkManager request started here passes this activity as its listener together with an
 * id string ("1", "2", "3", "4" or "21"). onSuccess branches on that id, so a new request type
 * needs both a new id and a matching branch.
 */
public class EditProfileActivity extends AppCompatActivity implements ResponseListner {

  /**
   * Copies of the stored profile are taken in onCreate. timeZone later holds the label of the
   * selected spinner entry; that label is what changeProfile sends and what is saved on success.
   * genderCode is only assigned inside changeProfile, and the id "1" branch of onSuccess reads it
   * afterward.
   */
  String userToken, userId, userType, username, dob, gender, phone, genderCode, userEmail, timeZone = "0";
  ImageView imageSelectButton, addEmailButton;
  Button verifySecEmailButton, saveProfileButton, addEmailSaveButton;
  AlertDialog addEmailDialog;
  LinearLayout addProviderLayout, verifyProviderLayout;
  EditText secondEmailEt, verificationCodeEt, mobileNumberEt;
  SearchableSpinner timeZoneSpinner;
  /**
   * Position of the stored zone in timeZones. It stays at its default 0 unless a server entry's
   * label equals timeZone, so the first entry is selected when nothing matches.
   */
  int timeZonePosition;
  /**
   * Backing list for the spinner adapter: adapter position i maps to timeZones.get(i). The list
   * and the adapter must therefore always be rebuilt together.
   */
  List<AllTimeZoneModel> timeZones;
  EditText fullNameEt, dobEt;
  TextView emailTv, emailVerifyTv;
  RadioButton maleRadio, femaleRadio, othersRadio;
  CircleImageView profileImageView;
  ImageView displayImageView;
  boolean noInternet = false;
  /**
   * Shared non-cancelable progress dialog. onSuccess dismisses it at its start for every id,
   * onFailure dismisses it, and the upload thread dismisses it on both outcomes.
   */
  private ProgressDialog dialog;
  private static final int IMAGE_PICK_CAMERA_CODE = 1000;
  private static final int IMAGE_PICK_GALLERY_CODE = 1000;
  /**
   * Request codes that onRequestPermissionsResult compares to decide whether to continue with
   * pickCamera or pickGallery.
   */
  private static final int CAMERA_REQUEST_CODE = 200;
  private static final int STORAGE_REQUEST_CODE = 400;
  /**
   * cameraImageUri is the MediaStore row the camera writes into, which is later handed to the
   * cropper. selectedImageUri is the cropped result that uploadImage reads the file path from.
   */
  Uri cameraImageUri, selectedImageUri;

  /**
   * Permission arrays passed to requestCameraPermission and requestStoragePermission respectively.
   */
  String[] cameraPermissions;
  String[] storagePermissions;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_profile);

    ImageView backarrow = findViewById(R.id.arrow);
    backarrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
        finish();
      }
    });


    // setCancelable(false) stops the back key from closing the progress dialog while a request is
    // running.
    dialog = new ProgressDialog(this, R.style.MyTheme2);
    dialog.setCancelable(false);
    dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
    timeZoneSpinner = (SearchableSpinner) findViewById(R.id.searchtimeZone);

    // Each read passes an empty default. An empty gender matches none of the three codes below, so
    // all radio buttons stay unchecked. An empty photo path skips the image loading.
    userToken = PrefsManager.read("UserToken", "");
    userId = PrefsManager.read("UserId", "");
    userType = PrefsManager.read("UserType", "");
    username = PrefsManager.read("Username", "");
    dob = PrefsManager.read("profile_dob", "");
    gender = PrefsManager.read("profile_gender", "");
    phone = PrefsManager.read("profile_phone", "");
    userEmail = PrefsManager.read("UserEmail", "");
    timeZone = PrefsManager.read("profile_timezone", "");
    mobileNumberEt = findViewById(R.id.mobileNumberET);
    mobileNumberEt.setText(phone);

    // Online, allTimeZone starts the request and the spinner is built later in onSuccess. Offline,
    // the spinner gets a single entry holding the stored zone, so the current value still shows
    // and would be sent unchanged. timeZonePosition is still 0 here, which matches that one entry.
    if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
      allTimeZone();
      noInternet = false;
    } else {
      noInternet = true;
      AllTimeZoneModel timeZoneModel = new AllTimeZoneModel();
      timeZones = new ArrayList<>();
      timeZoneModel.time_zone = timeZone;
      timeZones.add(timeZoneModel);
      List<String> arrayList = new ArrayList<>();

      for (AllTimeZoneModel allTimeZoneModel : timeZones) {
        arrayList.add(allTimeZoneModel.time_zone);
      }
      ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<>(EditProfileActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
      timezoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      timezoneAdapter.notifyDataSetChanged();
      timeZoneSpinner.setAdapter(timezoneAdapter);
      timeZoneSpinner.setTitle("No Internet Available");
      timeZoneSpinner.setSelection(timeZonePosition);
    }


    saveProfileButton = findViewById(R.id.saveBtnProfile);
    // Hidden at start. It becomes visible only when a field is touched, the date is clicked or a
    // zone is selected while a connection is available.
    saveProfileButton.setVisibility(View.GONE);
    saveProfileButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Connectivity is checked again at click time because it may have dropped since the button
        // was revealed.
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          changeProfile();
        } else {
          Utilss.showNoInternetDialog(EditProfileActivity.this);
        }
      }
    });

    emailTv = findViewById(R.id.emailAddressProfile);
    fullNameEt = findViewById(R.id.fullnameProfile);
    // The touch listeners return false so the event still reaches the widget and normal editing or
    // checking carries on. Their only extra effect is revealing the save button.
    fullNameEt.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
        return false;
      }
    });
    dobEt = findViewById(R.id.dobProfile);
    // Not focusable, so no keyboard opens; the date can only be changed through the picker started
    // by chooseDate.
    dobEt.setFocusable(false);
    dobEt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
        chooseDate();
      }
    });
    maleRadio = findViewById(R.id.male);
    maleRadio.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
        return false;
      }
    });
    femaleRadio = findViewById(R.id.female);
    femaleRadio.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
        return false;
      }
    });
    othersRadio = findViewById(R.id.Others);
    othersRadio.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
        return false;
      }
    });
    mobileNumberEt.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
        return false;
      }
    });

    imageSelectButton = findViewById(R.id.imageSletImage);
    displayImageView = findViewById(R.id.displayImage);
    profileImageView = findViewById(R.id.imageProfile);
    // An empty path means no stored photo. Both Glide loads and the enlarge-and-download click
    // handler are then skipped.
    String photopath = PrefsManager.read("profile_photo_path", "");
    if (!photopath.equals("")) {

      // Both the avatar and the display image load the same URL resized to 200x200,
      // center-cropped, with all cache variants kept on disk.
      Glide.with(EditProfileActivity.this).
        load(photopath).

        placeholder(R.drawable.loading).
        error(R.drawable.loading).
        override(200, 200).
        centerCrop().
        dontAnimate().
        diskCacheStrategy(DiskCacheStrategy.ALL).
        into(profileImageView);


      Glide.with(EditProfileActivity.this).
        load(photopath).

        placeholder(R.drawable.loading).
        error(R.drawable.loading).
        override(200, 200).
        centerCrop().
        dontAnimate().
        diskCacheStrategy(DiskCacheStrategy.ALL).
        into(displayImageView);
    }
    if (!photopath.equals("")) {

      displayImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // A fresh dialog is built on every click, showing the photo at the same 200x200 size
          // plus a download icon.
          View mview = LayoutInflater.from(EditProfileActivity.this).inflate(R.layout.image_dialog, null);
          AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
          builder.setView(mview);
          final AlertDialog alertDialog = builder.create();
          ImageView imageView = mview.findViewById(R.id.messageImageView);
          Glide.with(EditProfileActivity.this).
            load(photopath).

            placeholder(R.drawable.loading).
            error(R.drawable.loading).
            override(200, 200).
            centerCrop().
            dontAnimate().
            diskCacheStrategy(DiskCacheStrategy.ALL).
            into(imageView);
          ImageView download = mview.findViewById(R.id.imageDownload);
          download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // The download only starts once write storage permission is granted. Otherwise
              // permission is requested with code 44 and the user has to tap the icon again
              // afterward.
              if (ActivityCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                String url = photopath;
                // Looks in public Downloads for the URL's last path segment. For example, a URL
                // ending in "/abc.jpg" checks for "abc.jpg" and reports "File Already Downloaded"
                // if that file exists.
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                if (file.exists()) {
                  Utilss.showErrorDialog(EditProfileActivity.this, "File Already Downloaded");
                } else {
                  downloadFile(url);
                }
              } else {
                ActivityCompat.requestPermissions(EditProfileActivity.this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  44);

              }
            }
          });

          alertDialog.show();

        }
      });
    }

    emailTv.setText(userEmail);
    fullNameEt.setText(username);
    dobEt.setText(dob);

    // Stored gender codes are "1" male, "2" female and "3" others. changeProfile sends the same
    // codes back.
    if (gender.equals("1")) {
      maleRadio.setChecked(true);
    } else if (gender.equals("2")) {
      femaleRadio.setChecked(true);
    } else if (gender.equals("3")) {
      othersRadio.setChecked(true);
    }
    addEmailButton = findViewById(R.id.addEmailBtn);
    addEmailButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showAddEmailDialog();
      }
    });
    cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    imageSelectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The crop library shows its own source chooser. The cropped result returns to
        // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which then displays
        // and uploads it.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(EditProfileActivity.this);

      }
    });


    // Tapping the avatar starts the same crop flow as the select icon.
    profileImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CropImage.activity()
          .setGuidelines(CropImageView.Guidelines.ON)
          .start(EditProfileActivity.this);
      }
    });


    timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) timeZoneSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.blackColor));

        // Maps the chosen position back to the model list. With the offline single-entry list,
        // only position 0 exists.
        timeZone = timeZones.get(i).time_zone;

        if (Utilss.IsInternetAvailable(EditProfileActivity.this)) {
          saveProfileButton.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });

  }


  /**
   * Builds the two-step secondary email dialog. The add layout takes an address and verifySecEmail
   * sends it; after an id "3" success, onSuccess hides that layout and shows the verify layout,
   * where addEmail sends the code. The views are kept in fields because onSuccess updates them
   * later, and since the dialog is not cancelable only the two cancel buttons close it.
   */
  private void showAddEmailDialog() {
    View mview = LayoutInflater.from(EditProfileActivity.this).inflate(R.layout.provider, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
    builder.setView(mview);

    addEmailDialog = builder.create();

    secondEmailEt = mview.findViewById(R.id.SecondEmailTv);
    verifySecEmailButton = mview.findViewById(R.id.verifyBtn);
    addProviderLayout = mview.findViewById(R.id.addProviderLayout);
    emailVerifyTv = mview.findViewById(R.id.emailVerifyTv);
    verificationCodeEt = mview.findViewById(R.id.verficationEt);
    addEmailSaveButton = mview.findViewById(R.id.saveBtn);
    verifyProviderLayout = mview.findViewById(R.id.verifyProviderLayout);

    verifySecEmailButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        verifySecEmail();
      }
    });
    addEmailSaveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addEmail();
      }
    });
    Button cancel = mview.findViewById(R.id.cancelBtn);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addEmailDialog.dismiss();
      }
    });
    Button cancel2 = mview.findViewById(R.id.cancelBtnSecond);
    cancel2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addEmailDialog.dismiss();
      }
    });
    addEmailDialog.setCancelable(false);
    addEmailDialog.show();
  }

  /**
   * An empty address only sets an error on the input and sends nothing. Otherwise ADD_PROVIDER is
   * sent with the user token, and the response arrives in onSuccess as id "3".
   */
  private void verifySecEmail() {
    if (secondEmailEt.getText().toString().equals("")) {
      secondEmailEt.setError("Other email is *mandatory!");
    } else {
      Map<String, String> body = new HashMap<>();
      body.put("process", "ADD_PROVIDER");
      body.put("useremail", secondEmailEt.getText().toString());
      body.put("userid", userId);
      body.put("plattype", Constant.plattype);
      body.put("whichapp", Constant.whichapp);
      new NetworkManager(EditProfileActivity.this, EditProfileActivity.this, "3", Constant.HomeUrl, body, userToken);
    }
  }

  /**
   * Reuses the address still present in secondEmailEt from the first step together with the typed
   * code. An empty code sends nothing; a successful response arrives as id "4".
   */
  private void addEmail() {
    if (verificationCodeEt.getText().toString().equals("")) {
      verificationCodeEt.setError("Verification code is *mandatory!");
    } else {
      Map<String, String> body = new HashMap<>();
      body.put("process", "VERIFY_PROVIDER");
      body.put("useremail", secondEmailEt.getText().toString());
      body.put("verificationcode", verificationCodeEt.getText().toString());
      body.put("userid", userId);
      body.put("plattype", Constant.plattype);
      body.put("whichapp", Constant.whichapp);
      new NetworkManager(EditProfileActivity.this, EditProfileActivity.this, "4", Constant.HomeUrl, body, userToken);
    }
  }

  /**
   * Check if camera and storage permissions are allowed or not, return true or false
   */
  private boolean checkCameraPermission() {
    boolean result = ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

    boolean result1 = ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    return result && result1;
  }

  /**
   * Request for camera and storage permissions
   */
  private void requestCameraPermission() {
    ActivityCompat.requestPermissions(this, cameraPermissions, CAMERA_REQUEST_CODE);
  }

  /**
   * Checks if storage permissions are allowed or not, return true or false
   */
  private boolean checkStoragePermission() {
    return ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Requests for storage permissions
   */
  private void requestStoragePermission() {
    // Request external storage permissions
    ActivityCompat.requestPermissions(this, storagePermissions, STORAGE_REQUEST_CODE);
  }

  /**
   * Handles permissions allowed or denied
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // An empty grantResults array, which Android delivers when the request is interrupted, is
    // ignored and no toast is shown.
    switch (requestCode) {
      case CAMERA_REQUEST_CODE: {
        // Picking from camera
        if (grantResults.length > 0) {
          // A granted result continues straight into the picker. A denied one shows a warning
          // toast and stops there.
          boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
          boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
          if (cameraAccepted && storageAccepted) {
            pickCamera();
          } else {
            Toasty.warning(this, "Permission Denied", Toast.LENGTH_SHORT).show();
          }
        }
      }
      break;

      case STORAGE_REQUEST_CODE: {
        // Picking from gallery
        if (grantResults.length > 0) {
          boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
          if (storageAccepted) {
            // With storage granted, the gallery picker opens immediately, without the user needing
            // to tap again.
            pickGallery();
          } else {
            Toasty.warning(this, "Permission Denied", Toast.LENGTH_SHORT).show();
          }
        }
      }
      break;
    }
  }

  /**
   * Picks image from camera
   */
  private void pickCamera() {
    // Intent to pick from camera
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, "NewPic");        //title of the pic
    values.put(MediaStore.Images.Media.DESCRIPTION, "Image To Text");   //description of image
    // An empty image row is inserted into MediaStore first, so the camera app gets a content URI
    // to write the full-size photo into. The URI is kept for onActivityResult.
    cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
    startActivityForResult(intent, IMAGE_PICK_CAMERA_CODE);
  }

  /**
   * Picks image from gallery
   */
  private void pickGallery() {
    // Intent to pick image from gallery
    Intent intent = new Intent(Intent.ACTION_PICK);
    // Limits the picker to image MIME types.
    intent.setType("image/*");
    startActivityForResult(intent, IMAGE_PICK_GALLERY_CODE);

  }

  /**
   * Handle the activity results in expected steps
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A picked or captured image is not shown directly; it is sent on to the cropper. Only the
    // crop result is displayed and uploaded.
    if (resultCode == RESULT_OK) {
      if (requestCode == IMAGE_PICK_GALLERY_CODE) {
        if (data != null) {
          CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(EditProfileActivity.this);
        }
      }
      if (requestCode == IMAGE_PICK_CAMERA_CODE) {
        CropImage.activity(cameraImageUri).setGuidelines(CropImageView.Guidelines.ON).start(EditProfileActivity.this);
      }
    }
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      // On a successful crop, the new image is shown at once on both views before the upload
      // finishes. The URI is then stored for uploadImage. A crop error is shown as a toast with
      // the exception text.
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        if (data != null) {
          Uri resultUri = result.getUri();
          profileImageView.setImageURI(resultUri);
          displayImageView.setImageURI(resultUri);
          selectedImageUri = resultUri;
          uploadImage();
        }
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
        Exception error = result.getError();
        Toasty.error(this, error + "", Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void uploadImage() {
    dialog.show();
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Runs on a new thread because execute blocks until the server answers. The file path
        // comes from the cropped URI.
        File file = new File(selectedImageUri.getPath());
        String url = file.getAbsolutePath();
        // The part's file name is the last path segment; for example, a path ending in
        // "/cropped.jpg" gives "cropped.jpg".
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are each 120 seconds, and a failed connection is not
        // retried, so one attempt is made per upload.
        builder.connectTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(120, TimeUnit.SECONDS);
        builder.writeTimeout(120, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false);
        client = builder.build();
        MediaType MEDIA_TYPE = MediaType.parse("multipart/mixed");
        final RequestBody requestBody = RequestBody.create(MEDIA_TYPE, file);
        // The form carries the image under "file" plus the same fields as the JSON requests:
        // process, userid, plattype and whichapp.
        MultipartBody multipartBody = new MultipartBody.Builder()
          .setType(MultipartBody.FORM)
          .addFormDataPart("type", "multipart/mixed")
          .addFormDataPart("file", fileName, requestBody)
          .addFormDataPart("process", "UPDATE_USER_PROFILE_IMAGE")
          .addFormDataPart("userid", userId)
          .addFormDataPart("plattype", Constant.plattype)
          .addFormDataPart("whichapp", Constant.whichapp)
          .build();

        // The user token travels in the x-access-token header, the same way NetworkManager is
        // given userToken for the other authenticated calls.
        Request request = new Request.Builder()
          .url(Constant.HomeUrl)
          .post(multipartBody)
          .header("User-Agent", "OkHttp Headers.java")
          .addHeader("x-access-token", userToken)
          .build();

        try {
          Response response = client.newCall(request).execute();
          // Non-2xx replies are turned into IOException so they take the same route as network
          // errors: they are logged and the dialog is dismissed with no profile refresh.
          if (!response.isSuccessful()) {
            throw new IOException("Error : " + response);
          }
          dialog.dismiss();
          Log.e("response",response.message());
          // On success, the profile is re-read (id "2") so that the new photo path is saved to
          // preferences.
          userProfile();
        } catch (IOException e) {
          Log.e("Https", e.getMessage());
          e.printStackTrace();
          dialog.dismiss();
        }
      }
    }).start();

  }

  /**
   * Opens a date picker starting on today's date. The picked date is written into dobEt as
   * yyyy-MM-dd, and changeProfile later sends that text as userdob.
   */
  private void chooseDate() {
    final Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int dayOfMoth = calendar.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The picker's month is zero-based, as Calendar expects. Picking 5 March 1990 gives
        // i=1990, i1=2, i2=5, which formats as "1990-03-05".
        calendar.set(i, i1, i2);
        String date = simpleDateFormat.format(calendar.getTime());

        dobEt.setText(date);
      }
    }, year, month, dayOfMoth);
    datePickerDialog.show();
    // Capping the picker at the current time prevents a future birth date from being chosen.
    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    // if user click outside or cancel the dialog the following code will execute
    datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
      }
    });
  }

  /**
   * Requests every time zone with an empty token. onSuccess under id "21" fills the spinner and
   * selects the stored zone.
   */
  private void allTimeZone() {
    dialog.show();
    Map<String, String> body = new HashMap<>();
    body.put("process", "ALL_TIMEZONE");
    new NetworkManager(this, this, "21", Constant.HomeUrl, body, "");
  }

  private void changeProfile() {
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // Male gives "1" and female gives "2"; any other state, including no radio button checked,
    // sends "3".
    genderCode = (maleRadio.isChecked()) ? "1" : (femaleRadio.isChecked()) ? "2" : "3";
    Map<String, String> mapBody = new HashMap<>();
    mapBody.put("process", "UPDATE_USER_PROFILE");
    mapBody.put("userdob", dobEt.getText().toString());
    mapBody.put("usergender", genderCode);
    mapBody.put("loginusername", fullNameEt.getText().toString());
    mapBody.put("usermsisdn", mobileNumberEt.getText().toString());
    mapBody.put("usertimezone", timeZone);
    mapBody.put("usertype", "0");
    mapBody.put("userid", userId);
    mapBody.put("plattype", Constant.plattype);
    mapBody.put("whichapp", Constant.whichapp);

    new NetworkManager(EditProfileActivity.this, EditProfileActivity.this, "1", Constant.HomeUrl, mapBody, userToken);
  }

  /**
   * Fetches the stored profile (id "2"). It is called both after a successful photo upload and
   * after a successful profile update.
   */
  private void userProfile() {
    Map<String, String> profileBody = new HashMap<>();
    profileBody.put("process", "VIEW_USER_PROFILE");
    profileBody.put("userid", userId);
    profileBody.put("plattype", Constant.plattype);
    profileBody.put("whichapp", Constant.whichapp);
    new NetworkManager(this, this, "2", Constant.HomeUrl, profileBody, userToken);
  }

  /**
   * Queues the URL with the system DownloadManager into public Downloads, named after the stored
   * Username plus ".jpg"; for example, "Sam" gives "Sam.jpg". The completion notification stays
   * visible and both mobile and Wi-Fi networks are allowed. The method returns right after
   * enqueueing.
   */
  public void downloadFile(String uRl) {
    Utilss.showSuccessToast("Downloading Started");

    DownloadManager mgr = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uRl));
    String extension = ".jpg";
    String fileName = PrefsManager.read("Username", "") + extension;
    request.setTitle(fileName);
    request.setDescription("Some descrition about file");
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    mgr.enqueue(request);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String requestId) {
    Log.e("EditProfileResponse", jsonObject.toString());
    // The progress dialog is dismissed first, whichever request the response belongs to.
    dialog.dismiss();
    if (requestId.equals("21")) {
      try {
        // Only a "rescode" of "1" is handled as success; any other value shows the server's
        // "message" in an error dialog.
        if (jsonObject.getString("rescode").equals("1")) {
          try {
            timeZones = new ArrayList<>();
            JSONArray dataArray = jsonObject.getJSONArray("data");
            AllTimeZoneModel allTimeZoneModel = new AllTimeZoneModel();
            for (int i = 0; i < dataArray.length(); i++) {
              AllTimeZoneModel allTimeZoneModel1 = new AllTimeZoneModel();
              JSONObject data = (JSONObject) dataArray.get(i);
              // Each label joins the name and the offset; for example, "Asia/Karachi" with offset
              // "+05:00" gives "Asia/Karachi (+05:00)". This label is compared with the stored
              // timeZone, so a match needs the value to have been saved in the same label form, as
              // the spinner selection produces.
              allTimeZoneModel1.time_zone = data.getString("time_zone") + " (" + data.getString("offset") + ")";
              allTimeZoneModel1.offset = data.getString("offset");
              timeZones.add(allTimeZoneModel1);
              if (allTimeZoneModel1.time_zone.equals(timeZone)) {
                timeZonePosition = i;
              }
            }

            List<String> arrayList = new ArrayList<>();

            for (AllTimeZoneModel allTimeZoneModel1 : timeZones) {
              arrayList.add(allTimeZoneModel1.time_zone);
            }

            ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<>(EditProfileActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            timezoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timezoneAdapter.notifyDataSetChanged();
            timeZoneSpinner.setAdapter(timezoneAdapter);
            timeZoneSpinner.setTitle("Example: asia/karachi");
            // Selects the matched entry, or the first entry when no label matched.
            timeZoneSpinner.setSelection(timeZonePosition);
            dialog.dismiss();
          } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
          }
        } else {
          dialog.dismiss();
          Utilss.showErrorDialog(EditProfileActivity.this, jsonObject.getString("message"));
        }
      } catch (JSONException e) {
        dialog.dismiss();
        e.printStackTrace();
      }
    } else if (requestId.equals("1")) {
      try {
        if (jsonObject.getString("rescode").equals("1")) {
          // After the server accepts the update, the local copies are refreshed from the edited
          // fields. The profile is then re-read, and after 100 ms MainActivity starts on a cleared
          // task while this activity finishes.
          PrefsManager.write("profile_dob", dobEt.getText().toString());
          PrefsManager.write("profile_gender", genderCode);
          PrefsManager.write("profile_phone", mobileNumberEt.getText().toString());
          PrefsManager.write("profile_timezone", timeZone);
          PrefsManager.write("Username", fullNameEt.getText().toString());

          userProfile();
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              Intent intent = new Intent(EditProfileActivity.this, MainActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
              finish();
              dialog.dismiss();
            }
          }, 100);

        } else {
          Utilss.showErrorDialog(EditProfileActivity.this, jsonObject.getString("message"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (requestId.equals("2")) {
      try {
        if (jsonObject.getString("rescode").equals("1")) {
          JSONObject jsonObjectData = jsonObject.getJSONObject("data");
          // Saves the returned profile_photo_path so the next load of this screen shows the
          // current photo.
          String pp_url = jsonObjectData.getString("profile_photo_path");
          PrefsManager.write("profile_photo_path", jsonObjectData.getString("profile_photo_path"));

          String imagepath = PrefsManager.read("profile_photo_path", "");

          PrefsManager.write("profile_photo_path", jsonObjectData.getString("profile_photo_path"));
        } else {
          Utilss.showErrorDialog(EditProfileActivity.this, jsonObject.getString("message"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (requestId.equals("3")) {
      try {
        if (jsonObject.getString("rescode").equals("1")) {
          // On success, the message is toasted. After 600 ms the dialog switches from the add
          // layout to the verify layout, showing the address the code was sent to.
          Toasty.success(this, jsonObject.getString("message") + "", Toast.LENGTH_SHORT).show();
          final Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {

              emailVerifyTv.setText(secondEmailEt.getText().toString());
              addProviderLayout.setVisibility(View.GONE);
              verifyProviderLayout.setVisibility(View.VISIBLE);

            }
          }, 600);
        } else {
          Utilss.showErrorDialog(EditProfileActivity.this, jsonObject.getString("message"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    } else if (requestId.equals("4")) {
      try {
        if (jsonObject.getString("rescode").equals("1")) {
          Toasty.success(this, jsonObject.getString("message") + "", Toast.LENGTH_SHORT).show();
          final Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              // Once verification succeeds, the dialog is closed 500 ms after the success toast.
              addEmailDialog.dismiss();
            }
          }, 500);
        } else {
          Utilss.showErrorDialog(EditProfileActivity.this, jsonObject.getString("message"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(String response, String failure) {

    // Any failure shows the response text in an error dialog and dismisses the progress dialog.
    Utilss.showErrorDialog(EditProfileActivity.this, response.toString());
    dialog.dismiss();
  }

  /**
   * Returns the first spinner position whose item text equals myString ignoring case, or 0 when
   * none matches. For example, "ASIA/KARACHI" would match an "Asia/Karachi" item.
   */
  private int getIndex(Spinner spinner, String myString) {
    for (int i = 0; i < spinner.getCount(); i++) {
      if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
        return i;
      }
    }
    return 0;
  }
}
