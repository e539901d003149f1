/*
 * Sends a swipe-lock pattern to the server. It first fetches a random value through RandomTask
 * using the stored token and phone. The Encryptor then combines the pattern held by the
 * SwipeLockView with that random into a string, which is packed into a GestureBody and posted with
 * service.setSwipeLock. After RxUtils.ResultTransformer, onSwipeLockResult sets two local flags,
 * but only when enabling. The steps must run in this order because each one needs the previous
 * result.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.GestureBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

import org.reactivestreams.Publisher;

/**
 * 开启轨迹锁，要处理：<br/>
 * 1. 获取Random <br/>
 * 2. 验证轨迹 <br/>
 * 3. 请求轨迹 <br/>
 */
public class SwipeLockAction extends BaseOperation<SwipeLockAction.SwipeLockParams, BaseOperation.EmptyResponse> {

    /**
     * Supplies the random value the pattern is combined with; it is asked once per execute call.
     */
    private final RandomTask swipeRequest;
    /**
     * Turns the drawn pattern and the random into the payload sent to the server.
     */
    private final Encryptor verifier;

    public SwipeLockAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper,
                           RandomTask swipeRequest, Encryptor verifier) {
        super(service, configStore, wrapper);

        this.swipeRequest = swipeRequest;
        this.verifier = verifier;
    }

    public Flowable<EmptyResponse> execute(SwipeLockParams params) {
        // The token and phone for the random fetch are read when execute runs; the 2 is passed
        // unchanged to RandomParams.
        return swipeRequest
                .fetchRandom(new RandomTask.RandomParams(
                        2,
                        store.getToken(), store.getPhone()))
                .map(r -> extractToken(r))
                .map(t -> verifyPassword(params, t))
                .map(d -> buildSwipeLock(params, d))
                .flatMap((io.reactivex.functions.Function<GestureBody, Publisher<? extends BaseResponse>>) service::setSwipeLock)
                .lift(new RxUtils.ResultTransformer<>())
                .map(r -> onSwipeLockResult(params, r));
    }

    /**
     * Keeps only the random string and fails if randomInfo is null.
     */
    private static String extractToken(RandomTask.RandomResult r) throws Exception {
        return r.randomInfo.random;
    }

    /**
     * Returns the Encryptor's output for the pattern and the random; this string, not a check
     * result, becomes the request data.
     */
    private String verifyPassword(SwipeLockParams params, String token) throws Exception {
        return verifier.encryptSwipeLock(params.swipeLockView, token);
    }

    private GestureBody buildSwipeLock(SwipeLockParams params, String data) throws Exception {
        // When enabling, the last field is "1"; when disabling, it is null. The token and user
        // name are read at emission time.
        return RequestFactory.createEnableGestureRequest(store.getToken(), store.getUserName(), data, params.enabled ? "1" : null);
    }

    /**
     * When disabling, nothing is written locally. When enabling, setNotifyEnabled and
     * setSoundEnabled are both set to true, and only after the reply passed the transformer.
     */
    private EmptyResponse onSwipeLockResult(SwipeLockParams params, BaseResponse r) throws Exception {
        // 开启成功后同步本地开关状态
        if (params.enabled) {
            store.setNotifyEnabled(true);
            store.setSoundEnabled(true);
        }
        return getEmptyResponse();
    }

    //region 数据结构

    public static class SwipeLockParams {
        public final boolean enabled;
        /**
         * Read in verifyPassword only after the random arrives, so it must still hold the drawn
         * pattern at that point.
         */
        public final SwipeLockView swipeLockView;

        public SwipeLockParams(boolean enabled, SwipeLockView swipeLockView) {
            this.enabled = enabled;
            this.swipeLockView = swipeLockView;
        }
    }

    //endregion
}
