/*
 * Stand-in for the image cropper library (Android-Image-Cropper, com.theartofdev.edmodo.cropper),
 * which no registry serves: the option types the app passes to the crop screen.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop window's guidelines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The shape of the crop window (the saved image is always the rectangle around it). */
    public enum CropShape {
        RECTANGLE, OVAL
    }
}
