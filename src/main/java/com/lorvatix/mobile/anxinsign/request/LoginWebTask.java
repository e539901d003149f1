package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.BaseRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import org.reactivestreams.Publisher;

/**
 * 登录网页端接口任务类
 */
public class LoginWebTask extends BaseOperation<LoginWebTask.LoginWebParams, BaseOperation.EmptyResponse> {

    /**
     * Needs only the shared dependencies from BaseOperation.
     */
    public LoginWebTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }


    /**
     * 登录网页端
     */
    public Flowable<EmptyResponse> login(final LoginWebParams params) {

        // 包装登录网页端参数
        return Flowable.just(RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))

                // 请求服务器，触发登录网页端
                .flatMap((BaseRequest baseRequest) -> callLoginWeb(params, baseRequest))

                // 登录网页端结果错误处理
                .lift(new RxUtils.ResultTransformer<>())

                // 对登录网页端结果解析处理
                .map(response -> toResult(response));
    }

    /**
     * Token and user name in baseRequest were read from the store when login was called, not when
     * this step runs.
     */
    private Publisher<BaseResponse> callLoginWeb(LoginWebParams params, BaseRequest baseRequest) throws Exception {
        return service.loginWeb(params.accountId,baseRequest);
    }

    /**
     * 对登录网页端结果解析处理
     */
    private static EmptyResponse toResult(BaseResponse response) throws Exception {
        // The response content is not read; success is reported only as an empty result.
        return getEmptyResponse();
    }

    /**
     * 登录网页端接口入参
     */
    public static class LoginWebParams {
        /**
         * Sent unchanged as a separate argument of loginWeb.
         */
        public final String accountId;   //账户id
        public LoginWebParams(String accountId){
            this.accountId = accountId;
        }
    }
}
