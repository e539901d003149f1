/*
 * Stand-in for the image cropper library's crop screen (Android-Image-Cropper), which no registry
 * serves. There is no crop window to drag: it takes the largest rectangle of the requested aspect
 * ratio in the middle of the (rotated) source bitmap, scales it to the requested size, writes it as
 * JPEG of the requested quality to the output Uri and returns RESULT_OK, or result code 204 with
 * the error.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        CharSequence title = request.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        Intent result = new Intent();
        try {
            Uri output = request.getParcelableExtra(CropImage.EXTRA_OUTPUT);
            crop(request, output);
            result.putExtra(CropImage.EXTRA_RESULT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private void crop(Intent request, Uri output) throws IOException {
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        int rotation = request.getIntExtra(CropImage.EXTRA_ROTATION, 0);
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // The largest rectangle of that ratio that fits, centred.
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, Math.max(width, 1), Math.max(height, 1));
        int requestedWidth = request.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int requestedHeight = request.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (requestedWidth > 0 && requestedHeight > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);
        }
        int quality = request.getIntExtra(CropImage.EXTRA_QUALITY, 90);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write " + output);
            }
        }
    }
}
