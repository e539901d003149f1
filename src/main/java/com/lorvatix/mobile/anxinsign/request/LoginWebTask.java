package com.lorvatix.mobile.anxinsign.request;

import a.a.f_2;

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
    public f_2<EmptyResponse> login(final LoginWebParams params) {

        // 包装登录网页端参数
        return f_2.a(RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))

                // 请求服务器，触发登录网页端
                .a((BaseRequest baseRequest) -> callLoginWeb(params, baseRequest))

                // 登录网页端结果错误处理
                .a(new RxUtils.ResultTransformer())

                // 对登录网页端结果解析处理
                .b(response -> toResult(response));
    }

    /**
     * Token and user name in baseRequest were read from the store when login was called, not when
     * this step runs.
     */
    private Publisher callLoginWeb(LoginWebParams params, BaseRequest baseRequest) throws Exception {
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
