/*
 * Sends the user's swipe-lock pattern to the server in two dependent calls. execute first asks
 * RandomTask for a random value using the stored token and phone. It passes the lock view and that
 * value to the Encryptor, then sends the output with the stored token, user name and the request's
 * two flags through verifySwipeLock. After ResultTransformer the reply becomes the empty response,
 * and a resetLock request also turns the stored notify setting off.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import org.reactivestreams.Publisher;

/**
 * 滑动锁校验
 */
public class SwipeLockVerifyTask extends BaseOperation<SwipeLockVerifyTask.SwipeLockVerifyRequest,
        BaseOperation.EmptyResponse> {

    private final RandomTask lockService;
    private final Encryptor cryptoService;

    public SwipeLockVerifyTask(AnxinSignService signService, PreferenceStore signer,
                               FilePaths storage, RandomTask sessionService,
                               Encryptor cryptoService) {
        super(signService, signer, storage);
        this.lockService = sessionService;
        this.cryptoService = cryptoService;
    }

    public Flowable<EmptyResponse> execute(SwipeLockVerifyRequest request) {
        // The random value must be fetched first because the encryption step takes it as input.
        // The 2 and the enabled flag are passed to RandomTask unchanged.
        return lockService.fetchRandom(
                new RandomTask.RandomParams(2, store.getToken(), store.getPhone(), request.enabled)
        ).map(SwipeLockVerifyTask::extractSealId)
                .map((String sealId) -> decryptSeal(request, sealId))
                .flatMap((String sealId) -> verifyLock(request, sealId))
                .lift(new RxUtils.ResultTransformer<>())
                .map((BaseResponse result) -> finish(request, result));
    }

    private static String extractSealId(RandomTask.RandomResult randomResult) throws Exception {
        // Returns the random field of the reply; that value is what the next step encrypts.
        return randomResult.randomInfo.random;
    }

    private String decryptSeal(SwipeLockVerifyRequest request, String sealId) throws Exception {
        // Calls encryptSwipeLock with the view and the random value and returns its output, which
        // verifyLock sends as the third request argument.
        return cryptoService.encryptSwipeLock(request.lockView, sealId);
    }

    private Publisher<BaseResponse> verifyLock(SwipeLockVerifyRequest request, String sealId) throws Exception {
        // The enabled flag goes into this request as well as the random fetch, so both calls see
        // the same setting.
        return service.verifySwipeLock(RequestFactory.createFlaggedRequest(
                store.getToken(),
                store.getUserName(),
                sealId,
                request.resetLock,
                request.enabled
        ));
    }

    private EmptyResponse finish(SwipeLockVerifyRequest request, BaseResponse response) throws
            Exception {
        // Only a resetLock request turns the notify setting off; otherwise the store is left as it
        // is.
        if (request.resetLock) {
            store.setNotifyEnabled(false);
        }
        return getEmptyResponse();
    }

    public static class SwipeLockVerifyRequest {
        public final SwipeLockView lockView;
        public final boolean resetLock;
        public final boolean enabled;

        public SwipeLockVerifyRequest(SwipeLockView lockView, boolean resetLock, boolean enabled) {
            this.lockView = lockView;
            this.resetLock = resetLock;
            this.enabled = enabled;
        }
    }
}
