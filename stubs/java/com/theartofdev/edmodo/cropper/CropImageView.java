// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry here
// serves: only the guideline setting the app passes; the stand-in shows no crop frame.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
