/*
 * Decodes Base64 image text into a Bitmap that is scaled down while decoding, wraps the result as
 * a drawable, and also builds rounded-rectangle drawables. decodeBase64 reads the image size
 * first, picks a sample size from it, then decodes the pixels.
 */
package com.lorvatix.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * 在UI中显示Base64编码图片
 */
public class Base64Images {

    /**
     * Only the smaller image side is compared with the request. A 4000x3000 image with a request
     * of 400x300 gives a ratio of round(3000/300)=10; that is above 8, so the result is (10+7)/8*8
     * = 16. A ratio of 3 doubles 1 to 2 to 4. An image that already fits the request keeps a
     * sample size of 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int ratio;
            if (width > height) {
                ratio = Math.round((float) height / (float) reqHeight);
            } else {
                ratio = Math.round((float) width / (float) reqWidth);
            }

            // Round the ratio up to a power of 2, or up to a multiple of 8 when above 8.
            if (ratio <= 8) {
                while (inSampleSize < ratio) {
                    inSampleSize *= 2;
                }
            } else {
                inSampleSize = (ratio + 7) / 8 * 8;
            }

        }
        return inSampleSize;
    }

    public static Drawable roundRectDrawable(
            int borderColor,
            int borderSize,
            int bg,
            float round
    ) {
        return new RoundRectDrawable(borderColor, borderSize, bg, round);
    }

    public static Drawable base64Drawable(String base64Image, int reqWidth, int reqHeight) {
        return new BitmapDrawable(decodeBase64(base64Image, reqWidth, reqHeight));
    }

    public static Bitmap decodeBase64(String base64Image, int reqWidth, int reqHeight) {
        // Base64.decode throws IllegalArgumentException on malformed input.
        byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = Base64Images.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Returns null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
