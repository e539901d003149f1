/*
 * Fetches key ids from the remote service and returns the non-empty ids as a list of strings,
 * choosing between two endpoints by a flag. execute picks the call in selectKeyCall and passes the
 * reply through RxUtils.ResultTransformer. extractKeyNames then filters the certificates, and the
 * resulting list is wrapped in UlanKeyResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.CertsResponse;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UlanKeyRequest extends BaseOperation<UlanKeyRequest.UlanKeyParams, UlanKeyRequest.UlanKeyResult> {

    public UlanKeyRequest(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<UlanKeyResult> execute(UlanKeyParams data) {
        boolean recordMode = data.recordMode;

        return selectKeyCall(recordMode)
                .lift(new RxUtils.ResultTransformer<>())
                .map(this::extractKeyNames)
                .map(ids -> new UlanKeyResult(ids));
    }

    // Record mode asks for the key record, otherwise for the bound key ids.
    private Flowable<CertsResponse> selectKeyCall(boolean recordMode) {
        if (recordMode) {
            // The two branches also differ in the request body. Record mode uses the login-check
            // request and the other branch uses the login-validation request. Both bodies are
            // built from the current token and user name at execute time.
            return service.getUlanKeyRecord(
                    RequestFactory.createLoginCheckRequest(store.getToken(), store.getUserName()));
        } else {
            return service.getUlanKeyIds(
                    RequestFactory.createLoginValidationRequest(store.getToken(), store.getUserName()));
        }
    }

    private List<String> extractKeyNames(CertsResponse response) {
        List<String> names = new ArrayList<>();
        for (CertInfo cert : response.certs) {
            // Certificates whose keyId StringUtils.isEmpty reports as empty are dropped, so the
            // ids "A", "", "B" give [A, B]. Duplicate ids are kept in their order. A null certs
            // list throws NullPointerException in the loop and fails the Flowable.
            if (!StringUtils.isEmpty((CharSequence) cert.keyId)) {
                names.add(cert.keyId);
            }
        }
        return names;
    }

    public static class UlanKeyParams {
        public final boolean recordMode;

        public UlanKeyParams(boolean recordMode) {
            this.recordMode = recordMode;
        }
    }

    public static class UlanKeyResult {
        public final List<String> keys;

        public UlanKeyResult(List<String> keys) {
            this.keys = keys;
        }
    }
}
