/*
 * Saves the user's swipe-lock pattern on the server. execute runs the raw password through the
 * request's transformer and builds a gesture body from the stored token and user name, the
 * transformed pattern and the enabled flag. It sends the body, vets the reply with
 * RxUtils.ResultTransformer, updates the preference store and emits the shared empty response.
 * Every step after Flowable.just runs only on subscription, so the store is read then.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.GestureBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.Transformer;

public class SetSwipeLockUseCase extends BaseOperation<SetSwipeLockUseCase.Request, BaseOperation.EmptyResponse> {

    public SetSwipeLockUseCase(AnxinSignService service, PreferenceStore store, FilePaths paths) {
        super(service, store, paths);
    }

    public Flowable<EmptyResponse> execute(Request previousData) {
        // The password is captured now; a null password makes Flowable.just throw
        // NullPointerException at once, before anything is subscribed.
        return Flowable.just(previousData.password)
                .map(previousData.encryptor::apply)
                .map(enc -> setSwipeLockOnServer(previousData, enc))
                .flatMap(service::setSwipeLock)
                .lift(new RxUtils.ResultTransformer<>())
                .map(this::onSwipeLockSaved);
    }

    /**
     * Builds the request body only; the network call happens in the flatMap that follows.
     */
    private GestureBody setSwipeLockOnServer(Request request, String pattern) throws Exception {
        return RequestFactory.createDisableGestureRequest(store.getToken(), store.getUserName(), pattern, request.enabled);
    }

    /**
     * Runs only after ResultTransformer has let the reply through, so a rejected reply leaves the
     * store unchanged.
     */
    private EmptyResponse onSwipeLockSaved(BaseResponse response) throws Exception {
        store.setNotifyEnabled(false);
        return getEmptyResponse();
    }

    public static class Request {
        public final String password;
        public final boolean enabled;
        /**
         * Applied to the password before sending; if it throws, the Flowable ends with that error
         * and nothing is sent.
         */
        public final Transformer<String, String> encryptor;

        /**
         * Fills in a default transformer; use the three-argument constructor to change how the
         * pattern is processed.
         */
        public Request(String password, boolean enabled) {
            this(password, enabled, ContractUtils::decryptField);
        }

        public Request(String password, boolean enabled, Transformer<String, String> encryptor) {
            this.password = password;
            this.enabled = enabled;
            this.encryptor = encryptor;
        }
    }
}
