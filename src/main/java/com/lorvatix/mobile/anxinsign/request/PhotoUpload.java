package com.lorvatix.mobile.anxinsign.request;

import a.a.d.g;
import a.a.f_2;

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

/**
 * Uploads the cropped photo. Once the server's response comes through, it copies the photo to the
 * profile file for the current token.
 */
public class PhotoUpload extends BaseOperation<BaseOperation.EmptyRequest, PhotoUpload.Result> {

    public PhotoUpload(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public f_2<Result> execute(EmptyRequest request) {
        return f_2.a(settings.getCropTempFile())
                .b((g<File, byte[]>) FileUtils2::readBytes)
                .b(PhotoUpload::toBase64)
                .b(this::buildUploadRequest)
                .a((g<UploadPhotoBody, Publisher<BaseResponse>>) service::uploadPhoto)
                .a(new RxUtils.ResultTransformer())
                .b(this::prepareFile);
    }

    private static String toBase64(byte[] bytes) throws Exception {
        // NO_WRAP leaves out line breaks. The output has 4 characters per 3 input bytes, so 1000
        // bytes become 1336 characters.
        return Base64Utils.encode(bytes, Base64.NO_WRAP);
    }

    private UploadPhotoBody buildUploadRequest(String base64) throws Exception {
        return RequestFactory.createAxRequest(store.getToken(), store.getUserName(), base64);
    }

    /**
     * The crop file is read a second time here. If it changed after encoding, the copy differs
     * from what was uploaded.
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
