/*
 * Downloads the user's seals from the remote service, writes each seal image to a local file and
 * records which seal is the type-one seal. The reply passes through RxUtils.ResultTransformer, and
 * extractSeals takes its userSeals list. storeSeals writes the files and then wraps the same list
 * in UserSealsResult, so the result arrives only after all writes finish.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.UserSealsResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.io.IOException;
import java.util.List;

public class UserSealsRequest extends BaseOperation<BaseOperation.EmptyRequest, UserSealsRequest.UserSealsResult> {

    public UserSealsRequest(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<UserSealsResult> execute(EmptyRequest data) {
        return service.getUserSeals(
                RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
                .lift(new RxUtils.ResultTransformer<>())
                .map(UserSealsRequest::extractSeals)
                .map(this::storeSeals);
    }

    private static List extractSeals(UserSealsResponse response) throws Exception {
        return response.userSeals;
    }

    private UserSealsResult storeSeals(List seals) throws Exception {
        writeSeals(seals);
        return new UserSealsResult(seals);
    }

    // Writes every seal image to disk and records the path of the type-one seal.
    private void writeSeals(List<SealInfo> seals) throws IOException {
        for (SealInfo seal : seals) {
            // Null entries are skipped, but a null list itself throws NullPointerException in the
            // loop. An IOException stops the loop and fails the Flowable, and any files written
            // before it stay on disk.
            if (seal != null) {
                writeSeal(seal);
                if (seal.isSealTypeOne()) {
                    // Runs once for each type-one seal in list order, and only after that seal's
                    // file is written. With two such seals, the later one is set last.
                    store.setSealPath(seal.sealId);
                }
            }
        }
    }

    private void writeSeal(SealInfo seal) throws IOException {
        FileUtils2.writeBytes(settings.getSealFile(seal.sealId), Base64Utils.decode(seal.signImageData, 2));
    }

    public static class UserSealsResult {
        public final List<SealInfo> seals;

        public UserSealsResult(List<SealInfo> seals) {
            this.seals = seals;
        }
    }
}
