// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry here
// serves: the builder starts CropImageActivity, which picks an image with the system picker (or
// takes the given one), keeps a copy as the "cropped" file in the app's cache, and hands back its
// file Uri, which getActivityResult reads from the result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** The user picks the image. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    /** The image at that Uri, e.g. a photo just taken. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result in the data a crop returned, or null when there is none (cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class).putExtra(EXTRA_SOURCE, source);
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
