/*
 * Decodes images from byte arrays or content URIs, subsampling when memory or a requested size
 * calls for it. It scales or crops them, compresses them under a size limit, encodes them as
 * Base64, writes PNG files and registers them with the media store. The class holds no state, and
 * its public methods chain private helpers. decodeFromUri reads the bytes and passes them through
 * a bounds-only decode and calculateInSampleSize. encodeUriToBase64 decodes at full size, scales,
 * then loops JPEG quality down. compressToSize halves the bitmap through renderScaled until the
 * PNG fits. decodeWithRotation reads EXIF orientation and decodes the image, opening the URI
 * twice.
 */
package com.lorvatix.mobile.anxinsign.util.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.util.Base64;
import android.util.Log;

import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapProcessorImpl implements BitmapProcessor {

    public BitmapProcessorImpl() {

    }

    /**
     * 计算缩放比例
     *
     * @param options   options
     * @param reqWidth  request width
     * @param reqHeight request height
     * @return scaled factor
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Both values come from a bounds-only decode, so options must have been filled before this
        // call.
        final int width = options.outWidth;

        int inSampleSize = 1;
        // A source already within the requested box keeps a factor of 1, because decoding never
        // upsamples.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The factor doubles while half the size divided by the factor still covers the
            // request, so the result stays a power of two and the decoded image is never smaller
            // than requested. Example: 4000x3000 with a request of 1000x1000 gives halves of
            // 2000x1500. Factor 1 passes and becomes 2, then 1500/2=750 fails, so the result is 2
            // and the decode is 2000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    @Override
    public Bitmap decodeBytes(@NonNull byte[] bytes) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;

        // Retries with a doubled inSampleSize after each OutOfMemoryError: 1, 2, 4 … 512, ten
        // attempts in all. Once the factor reaches 1024 it gives up with a RuntimeException. Bytes
        // that BitmapFactory cannot decode return null rather than looping.
        while (true) {
            try {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (OutOfMemoryError ignored) {
                options.inSampleSize = options.inSampleSize * 2;
                if (options.inSampleSize > 512) {
                    throw new RuntimeException("Failed to decode image");
                }
            }
        }
    }

    public Bitmap decodeSampledBytes(@NonNull byte[] bytes, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        // inJustDecodeBounds must be reset before the second call, or that call would also return
        // no bitmap.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Decodes image from URI.
     *
     * @param resolver resolver
     * @param uri      uri
     */
    public Bitmap decodeUri(@NonNull ContentResolver resolver, @NonNull Uri uri) throws IOException {
        // Reads the whole stream into memory and decodes it at full resolution, retrying smaller
        // only on OutOfMemoryError. The stream is closed in finally even if reading or decoding
        // throws.
        InputStream inputStream = null;
        try {
            inputStream = resolver.openInputStream(uri);
            byte[] bytes = FileUtils2.readBytes(inputStream);
            return decodeBytes(bytes);
        } finally {
            FileUtils2.closeQuietly(inputStream);
        }
    }

    /**
     * 压缩图片到<= maxSize (KB)
     */
    public static byte[] compressJpegToSize(Bitmap sourceBitmap, int maxSize) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The first try uses quality 100, then the loop steps down through 80, 70 … 0. If the
        // image is still too large at quality 0, that last result is returned anyway.
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int quality = 80;
        // maxSize is in kilobytes, and the integer division rounds the size down. With maxSize 50,
        // a 51,199-byte result counts as 50 KB and is accepted.
        while (bos.toByteArray().length / 1024 > maxSize && quality >= 0) {
            bos.reset();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality = quality - 10;
        }
        return bos.toByteArray();
    }

    /**
     * 按目标宽高等比缩放图片，压缩后编码为Base64
     *
     * @param contentResolver the content resolver
     * @param signUri         图片uri
     * @param maxSize         最大大小(KB)
     * @param dstWidth        目标宽度
     * @param dstHeight       目标高度
     */
    @Override
    public String encodeUriToBase64(ContentResolver contentResolver,
                                    Uri signUri, int maxSize, int dstWidth, int dstHeight) throws IOException {
        Bitmap sourceBitmap = decodeUri(contentResolver, signUri);
        // Taking the smaller ratio makes the whole image fit inside the target box with its aspect
        // ratio kept. Example: 2000x1000 into 500x500 gives scaleX 0.25 and scaleY 0.5, so the
        // scale is 0.25 and the result is 500x250. A source smaller than the box is enlarged.
        float scaleX = dstWidth / (float) sourceBitmap.getWidth();
        float scaleY = dstHeight / (float) sourceBitmap.getHeight();
        float scale = scaleX < scaleY ? scaleX : scaleY;
        Matrix matrix = new Matrix();//按比例缩放
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, false);
        byte[] handSignBytes = compressJpegToSize(bitmap, maxSize);
        return Base64Utils.encode(handSignBytes, Base64.NO_WRAP);
    }


    @Override
    public Bitmap decodeFromUri(ContentResolver contentResolver, Uri uri, int reqWidth, int reqHeight) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = contentResolver.openInputStream(uri);
            byte[] bytes = FileUtils2.readBytes(inputStream);
            // Same as decodeUri, but subsampled to the requested size instead of decoded in full.
            return decodeSampledBytes(bytes, reqWidth, reqHeight);
        } finally {
            FileUtils2.closeQuietly(inputStream);
        }
    }


    @Override
    public byte[] compressToSize(@NonNull Bitmap src, int maxSize) {
        Bitmap bitmap = src;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while (true) {
            outputStream.reset();
            // PNG at quality 100 is lossless, so the only way to shrink the output is to halve
            // both dimensions on each pass, e.g. 1000x800, then 500x400, then 250x200.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            if (outputStream.size() <= maxSize) {
                break;
            }
            // scale (1 / 2)
            Bitmap scaledBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // Intermediate bitmaps are recycled as soon as their half-size copy exists. The
            // caller's src is never recycled.
            if (src != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaledBitmap;
        }
        // The last scaled bitmap is recycled once its bytes are in the stream, so only the byte
        // array leaves this method.
        if (src != bitmap) {
            bitmap.recycle();
        }
        return outputStream.toByteArray();
    }

    @Override
    public Bitmap scaleBitmap(@NonNull Bitmap src, int targetWidth, int targetHeight) {
        // FIT keeps the whole source and the aspect ratio, so one side of the result can be
        // shorter than requested.
        return renderScaled(src, targetWidth, targetHeight, ScaleType.FIT);
    }

    public Bitmap renderScaled(@NonNull Bitmap src, int targetWidth, int targetHeight, ScaleType scaleType) {
        // The source rect picks the part of the image to draw, and the destination rect sets the
        // output size. The output bitmap is exactly the destination rect, with no padding around
        // it.
        Rect srcRect = computeCropRect(src.getWidth(), src.getHeight(), targetWidth, targetHeight, scaleType);
        Rect dstRect = computeFitRect(src.getWidth(), src.getHeight(), targetWidth, targetHeight, scaleType);
        Bitmap output = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    public File saveAsPng(Bitmap bitmap, File file) throws IOException {
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // The stream is flushed before being closed in finally. The same File object passed in
            // is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } finally {
            FileUtils2.closeQuietly(outputStream);
        }
        return file;
    }


    @Override
    public boolean saveToGallery(@NonNull Context context, @NonNull Bitmap bitmap) {
        // Returns false without writing anything when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.error(BitmapProcessorImpl.class, "Sdcard is not mounted");
            return false;
        }

        File baseDir = getHandwriteDir();
        if (baseDir == null) {
            return false;
        }

        // The name has one-second resolution. Two saves in the same second produce the same path,
        // and FileOutputStream replaces the earlier file.
        String fileName = "handwriting-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
        File file = new File(baseDir, fileName);

        try {
            saveAsPng(bitmap, file);

            // 通知系统图库更新
            // Store the file path and mime type of the image in a ContentValues map.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Add a new record without the bitmap, but with the values just set.
            // insert() returns the URI of the new record.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If the media-store insert yields no URI, the PNG stays on disk but the method
            // reports false and sends no broadcast.
            if (uri != null) {
                broadcastNewPicture(context, uri);
            } else {
                Logger.error(BitmapProcessorImpl.class, "Media insert failed");
                return false;
            }
            return true;
        } catch (IOException e) {
            Logger.error(BitmapProcessorImpl.class, "SaveBitmapToFile failed");
            return false;
        }

    }

    /**
     * 以指定颜色作为背景，把原图绘制在同尺寸的新图上
     */
    @Override
    public Bitmap fillWithColor(Bitmap bitmap, int backgroundColor) {
        // The new bitmap has the source's size and config. It is filled with the colour first,
        // then the source is drawn over it unscaled, so the colour shows only where source pixels
        // are transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        // 填充背景色
        output.eraseColor(backgroundColor);

        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(bitmap, rect, rect, null);

        return output;
    }

    private static Rect computeCropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleType scaleType) {
        if (scaleType == ScaleType.CROP) {
            float srcRatio = srcWidth / (float) srcHeight;
            float dstRatio = dstWidth / (float) dstHeight;

            // When the source is wider than the target ratio, its width is trimmed equally from
            // both sides; otherwise its height is trimmed from top and bottom. Example: 1600x900
            // into 100x100 gives a valid width of 900 and an offset of 350, so the rect is
            // (350,0,1250,900).
            if (srcRatio > dstRatio) {
                int validWidth = (int) (srcHeight * dstRatio);
                int offset = (srcWidth - validWidth) / 2;
                return new Rect(offset, 0, offset + validWidth, srcHeight);
            } else {
                int validHeight = (int) (srcWidth / dstRatio);
                int offset = (srcHeight - validHeight) / 2;
                return new Rect(0, offset, srcWidth, offset + validHeight);
            }
        } else {
            // Any mode other than CROP draws the entire source.
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    private static Rect computeFitRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleType scaleType) {
        if (scaleType == ScaleType.FIT) {
            float srcRatio = srcWidth / (float) srcHeight;
            float dstRatio = dstWidth / (float) dstHeight;

            // A source wider than the target fills the target width and gets a shorter height;
            // otherwise it fills the height. Example: 1600x900 into 400x400 has a ratio of about
            // 1.78, giving (0,0,400,225).
            if (srcRatio > dstRatio) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcRatio));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcRatio), dstHeight);
            }
        } else {
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }

    /**
     * Get handwriting image dir.
     *
     * @return {@link File} target dir file.
     */
    private static File getHandwriteDir() {
        // The folder sits directly under the external storage root. It is created when missing,
        // and null is returned only if it is absent and cannot be created.
        File baseDir = new File(Environment.getExternalStorageDirectory(), "handwrite");
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            Logger.error(BitmapProcessorImpl.class, "Mkdir %s failed", baseDir.getAbsolutePath());
            return null;
        }
        return baseDir;
    }

    private static void broadcastNewPicture(Context context, Uri uri) {
        // Two separate intents carrying the new image URI are sent, one per action string.
        context.sendBroadcast(new Intent(
                "android.hardware.action.NEW_PICTURE", uri));
        context.sendBroadcast(new Intent(
                "com.android.camera.NEW_PICTURE", uri));
    }

    /*读取图片属性：旋转的角度*/
    public int readPictureDegree(ContentResolver contentResolver, Uri uri) throws IOException {
        // The stream is only needed to parse EXIF and is closed right after, even if parsing
        // throws.
        InputStream inputStream = contentResolver.openInputStream(uri);
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(inputStream);
        } finally {
            FileUtils2.closeQuietly(inputStream);
        }
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.i("readPictureDegree", "图片角度：" + orientation);
        // Only the three pure rotation tags map to degrees. Every other value, including mirrored
        // orientations and a missing tag, which reads as ORIENTATION_NORMAL, yields 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public Bitmap decodeWithRotation(ContentResolver contentResolver, Uri uri, int reqWidth, int reqHeight) throws IOException {
        // Orientation is read from its own stream before decoding, so the URI is opened twice.
        int degree = readPictureDegree(contentResolver, uri);

        Bitmap sourceBitmap = decodeFromUri(contentResolver, uri, reqWidth, reqHeight);

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on for the rotation. With 90 or 270 degrees, the returned bitmap's width
        // and height are swapped relative to the decoded one.
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }
}
