/*
 * Uploads a seal image for the signed-in user and keeps a local copy named by the id the server
 * assigns. execute compresses the bitmap and writes the bytes to a temporary seal file. It
 * Base64-encodes the bytes into a request with the stored token and user name, sends it with
 * addUserSeal and takes the seal id from the reply. It then copies the temporary file to the seal
 * file for that id, because the id is only known after the network call.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import android.graphics.Bitmap;
import android.util.Base64;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.request.UserSealBody;
import com.lorvatix.mobile.anxinsign.api.response.UserSealResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

/**
 * save user seal to server
 */
public class AddUserSealTask extends BaseOperation<AddUserSealTask.AddUserSealRequest,
        AddUserSealTask.AddUserSealResult> {

    private final BitmapProcessor imageCompressor;

    public AddUserSealTask(AnxinSignService signService, PreferenceStore signer,
                           FilePaths storage, BitmapProcessor imageCompressor) {
        super(signService, signer, storage);
        this.imageCompressor = imageCompressor;
    }

    public Flowable<AddUserSealResult> execute(AddUserSealRequest request) {
        // The bitmap is recycled on subscription, so the caller must not use it afterwards and
        // each returned Flowable should be subscribed only once.
        return Flowable.just(request.bitmap)
                .map(this::compress)
                .map(this::saveBytes)
                .map(AddUserSealTask::encodeBase64)
                .map(this::addSeal)
                .flatMap(service::addUserSeal)
                .lift(new RxUtils.ResultTransformer<>())
                .map(AddUserSealTask::extractPath)
                .map(this::saveSeal);
    }

    private byte[] compress(Bitmap bitmap) throws Exception {
        try {
            // Passes 100 * 1024 = 102,400 as the target size; the finally block recycles the
            // bitmap even when compression throws.
            return imageCompressor.compressToSize(bitmap, 100 * 1024);
        } finally {
            bitmap.recycle();
        }
    }

    private byte[] saveBytes(byte[] bytes) throws Exception {
        // Keeps the bytes until the server reply, when saveSeal copies this file to its final
        // name.
        FileUtils2.writeBytes(settings.getSealTempFile(), bytes);
        return bytes;
    }

    private static String encodeBase64(byte[] bytes) throws Exception {
        // NO_WRAP leaves out line breaks, so the encoded image goes into the request as one
        // unbroken string.
        return Base64Utils.encode(bytes, Base64.NO_WRAP);
    }

    private UserSealBody addSeal(String s) throws Exception {
        return RequestFactory.createDetailRequest(store.getToken(), store.getUserName(), s);
    }

    private static String extractPath(UserSealResponse userSealResponse) throws Exception {
        return userSealResponse.userSeal.sealId;
    }

    private AddUserSealResult saveSeal(String s) throws Exception {
        // Copies rather than moves, so the temporary file stays in place after a successful
        // upload.
        FileUtils2.copyFile(settings.getSealTempFile(), settings.getSealFile(s));
        return new AddUserSealResult(s);
    }

    public static class AddUserSealResult {
        /**
         * Holds the seal id taken from the server reply, not image data.
         */
        public final String sealData;

        public AddUserSealResult(String sealData) {
            this.sealData = sealData;
        }
    }

    public static class AddUserSealRequest {
        public final Bitmap bitmap;

        public AddUserSealRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
