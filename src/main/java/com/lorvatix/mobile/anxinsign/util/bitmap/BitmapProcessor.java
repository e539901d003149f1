package com.lorvatix.mobile.anxinsign.util.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

/**
 * All about Bitmap processing.
 */
public interface BitmapProcessor {

    Bitmap decodeBytes(@NonNull byte[] bytes);


    Bitmap decodeFromUri(@NonNull ContentResolver contentResolver, @NonNull Uri uri, int reqWidth, int reqHeight) throws IOException;

    Bitmap scaleBitmap(@NonNull Bitmap src, int targetWidth, int targetHeight);

    /**
     * BitmapProcessorImpl compares size against the byte count of PNG output. This differs from
     * the KB limit used by encodeUriToBase64.
     */
    byte[] compressToSize(@NonNull Bitmap bitmap, int size);


    /**
     * CROP fills the target by taking a centred part of the source. FIT keeps the whole source and
     * shrinks the output so it fits inside the target.
     */
    enum ScaleType {
        CROP,
        FIT
    }

    File saveAsPng(Bitmap bitmap, File file) throws IOException;

    /**
     * Save bitmap file to gallery.
     *
     * @param context The context
     * @param bitmap  The bitmap
     */
    boolean saveToGallery(@NonNull Context context, @NonNull Bitmap bitmap);

    /**
     * 以指定颜色作为背景重新绘制图片
     *
     * @param bitmap 需要修改的图片
     * @param color  背景颜色
     * @return 新的图片
     */
    Bitmap fillWithColor(Bitmap bitmap, @ColorInt int color);

    /**
     * Applies the EXIF rotation after sampled decoding, so the returned width and height are
     * swapped for 90 and 270 degrees.
     */
    Bitmap decodeWithRotation(ContentResolver contentResolver, Uri uri, int reqWidth, int reqHeight) throws IOException;

    /**
     * Encode uri to base64 string.
     * <p>
     * 图片按目标宽高等比缩放后，以JPEG压缩到不超过maxSize，再编码为Base64
     *
     * @param contentResolver content resolver
     * @param uri             uri
     * @param maxSize         maximum size (KB)
     * @param dstWidth        destination width
     * @param dstHeight       destination height
     * @return base64 string
     */
    String encodeUriToBase64(ContentResolver contentResolver, Uri uri, int maxSize, int dstWidth, int dstHeight) throws IOException;

}
