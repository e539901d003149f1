/*
 * Turns the swipe lock on or off on the server and records the new state locally. execute copies
 * params.enabled and sends it with the stored token and user name. After
 * RxUtils.ResultTransformer, onSetSwipeLockResult writes the same flag through
 * store.setSoundEnabled and echoes it in a SetSwipeLockResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 开启/关闭轨迹锁，要处理：<br/>
 * 1. API请求 <br/>
 * 2. 预存参数修改 <br/>
 */
public class SetSwipeLockAction extends BaseOperation<SetSwipeLockAction.SetSwipeLockParams, SetSwipeLockAction.SetSwipeLockResult> {

    public SetSwipeLockAction(AnxinSignService service, PreferenceStore configStore, FilePaths wrapper) {
        super(service, configStore, wrapper);
    }

    public Flowable<SetSwipeLockResult> execute(SetSwipeLockParams params) {
        // Captured once, so the request and the later local write use the same value.
        final boolean enabled = params.enabled;
        return service.setSwipeLock(RequestFactory.createGestureTrackRequest(store.getToken(),
                store.getUserName(), enabled))
                .lift(new RxUtils.ResultTransformer<>())
                .map(r -> onSetSwipeLockResult(enabled, r));
    }

    /**
     * Runs only for a reply that passed the transformer, so the local flag changes only after the
     * server call. The result repeats the requested value rather than one read from the reply.
     */
    private SetSwipeLockResult onSetSwipeLockResult(boolean enabled, BaseResponse r) throws Exception {
        // 同步本地开关状态
        store.setSoundEnabled(enabled);
        return new SetSwipeLockResult(enabled);
    }

    //region 数据结构

    public static class SetSwipeLockParams {
        public final boolean enabled;

        public SetSwipeLockParams(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class SetSwipeLockResult {
        public final boolean enabled;

        /**
         * Example: a request with enabled false yields a result with enabled false.
         */
        public SetSwipeLockResult(boolean enabled) {
            this.enabled = enabled;
        }
    }

    //endregion
}
