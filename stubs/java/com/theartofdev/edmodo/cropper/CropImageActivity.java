// Stand-in for Android Image Cropper's CropImageActivity (com.theartofdev.edmodo.cropper), which
// no registry here serves: no crop frame; it picks an image with the system picker
// (ACTION_GET_CONTENT) unless one was given, copies it to a file in the app's cache as the cropped
// image, and returns that file's Uri as the result's data (an error as CROP_IMAGE_EXTRA_ERROR).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            finishWith(source);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            finishWith(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void finishWith(Uri source) {
        File cropped = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(cropped)) {
            if (in == null) {
                throw new IOException("Can't read " + source);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        } catch (IOException | SecurityException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
