/*
 * Uploads the cropped photo and, once the service accepts it, keeps a copy as the profile picture.
 * execute reads the bytes of the crop temp file, encodes them as Base64, and wraps them with the
 * stored token and user name. It then uploads them, passes the reply through
 * RxUtils.ResultTransformer and copies the same temp file to the profile file for the stored
 * token.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import android.util.Base64;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.request.UploadPhotoBody;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.io.File;

import org.reactivestreams.Publisher;

public class PhotoUpload extends BaseOperation<BaseOperation.EmptyRequest, PhotoUpload.Result> {

    public PhotoUpload(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Result> execute(EmptyRequest request) {
        // The file is chosen when execute is called, but its bytes are read only when the stream
        // runs.
        return Flowable.just(settings.getCropTempFile())
                .map((Function<File, byte[]>) FileUtils2::readBytes)
                .map(PhotoUpload::toBase64)
                .map(this::buildUploadRequest)
                .flatMap((Function<UploadPhotoBody, Publisher<BaseResponse>>) service::uploadPhoto)
                .lift(new RxUtils.ResultTransformer<>())
                .map(this::prepareFile);
    }

    private static String toBase64(byte[] bytes) throws Exception {
        // NO_WRAP keeps the Base64 text on one line, without the line breaks Android's Base64
        // otherwise inserts every 76 characters.
        return Base64Utils.encode(bytes, Base64.NO_WRAP);
    }

    private UploadPhotoBody buildUploadRequest(String base64) throws Exception {
        return RequestFactory.createUploadPhotoRequest(store.getToken(), store.getUserName(), base64);
    }

    /**
     * The copy runs only after an upload reply reaches this step, and it reads the temp file a
     * second time, so the saved profile matches the upload only if the file did not change in
     * between.
     */
    private Result prepareFile(BaseResponse axSignTaskResp) throws Exception {
        File file = settings.getProfileFile(store.getToken());
        FileUtils2.copyFile(settings.getCropTempFile(), file);
        return new Result(file);
    }

    public static class Result {
        public final File photoFile;

        public Result(File photoFile) {
            this.photoFile = photoFile;
        }
    }
}
