package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.SessionRequest;
import com.lorvatix.mobile.anxinsign.api.request.PasswordValidationBody;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.PasswordValidationResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.sipedit.SipEditText;

/**
 * 密码登录接口任务类
 */
public class PasswordSignTask extends BaseOperation<PasswordSignTask.PasswordSignParams, PasswordSignTask.PasswordSignResult> {

    /**
     * Source of the per-login random value; verifySign fetches it before the password is
     * encrypted, so the encrypted form differs per attempt.
     */
    private final RandomTask repository;
    private final Encryptor helper; // 密码加密实用类

    /**
     * Service, store and settings go to BaseOperation; the random source and encryptor are kept
     * for verifySign.
     */
    public PasswordSignTask(AnxinSignService service, PreferenceStore store, FilePaths settings,
                            RandomTask repository, Encryptor helper) {
        super(service, store, settings);
        this.repository = repository;
        this.helper = helper;
    }

    /**
     * 密码登录，通过网络接口验证密码
     * @param params 账户、登录类型、号码及密码输入框
     * @return 密码验证结果
     */
    public Flowable<PasswordSignResult> verifySign(final PasswordSignParams params) {
        // 包装获取随机数的参数
        RandomTask.RandomParams randomParams = new RandomTask.RandomParams(
                params.signType, params.code, params.account);

        // 获取加密密码所需的随机数等参数
        return repository.fetchRandom(randomParams)

                // 提取会话相关参数
                .map(randomResult -> extractCert(randomResult))

                // 包装密码验证（登陆）参数
                .map(sessionRequest -> buildSignRequest(params, sessionRequest))

                // 请求服务器验证密码
                .flatMap(service::verifyPassword)

                // 验证（登陆）结果错误处理
                .lift(new RxUtils.ResultTransformer<>())

                // 对密码验证（登陆）结果解析处理
                .map(passwordResponse -> toVerifyResult(params, passwordResponse));
    }

    /**
     * 提取会话相关参数
     */
    private static SessionRequest extractCert(RandomTask.RandomResult randomResult) throws Exception {
        // Both userId and random in this session data feed buildSignRequest; a null randomInfo
        // fails there when its fields are read.
        return randomResult.randomInfo;
    }

    /**
     * 包装密码验证（登陆）参数
     */
    private PasswordValidationBody buildSignRequest(PasswordSignParams params,
                                                    SessionRequest sessionRequest) throws Exception {
        // 组织用户标识入参
        String userId = StringUtils.formatId(sessionRequest.userId);

        // 用随机数加密输入的密码
        final String pass = helper.encryptSipTextWithRandom(params.passwordInput, sessionRequest.random);

        // The body holds the formatted id and the encrypted password; the input field itself is
        // not passed on.
        return RequestFactory.createAuthentication(userId, pass, true);
    }

    /**
     * 对密码验证（登陆）结果解析处理
     */
    private PasswordSignResult toVerifyResult(PasswordSignParams params, PasswordValidationResponse passwordResponse) throws Exception {
        // validateToken 为 "1" 时记为首次登录
        if (passwordResponse.passwordValidation.validateToken != null) {
            // Only the exact string "1" sets first launch to true; "0", "" or any other value sets
            // it to false.
            store.setFirstLaunch(passwordResponse.passwordValidation.validateToken.equals("1"));
        } else {
            // 无validateToken时使用userType
            store.setUserName(passwordResponse.passwordValidation.userType);
        }
        // 存储账户
        store.setPhone(params.account);
        store.setToken(passwordResponse.passwordValidation.userId);
        store.setUserName(passwordResponse.passwordValidation.accessToken);
        store.getSecretFor(StringUtils.combine("1", passwordResponse.passwordValidation.userId));
        // signType outside 0 and 1 stores neither email nor seal id, so code is ignored in that
        // case.
        if (params.signType == 0) { // 0邮箱，1印章
            store.setEmail(params.code);
        } else if (params.signType == 1) {
            store.setSealId(params.code);
        }

        // The store writes above finish before the result is returned, so the caller sees the
        // updated store.
        return new PasswordSignResult(passwordResponse);
    }

    /**
     * 密码验证（登陆）结果
     */
    public static class PasswordSignResult {
        /**
         * The server response is passed through unchanged.
         */
        public final PasswordValidationResponse signResult;

        public PasswordSignResult(PasswordValidationResponse passwordValidationResponse) {
            this.signResult = passwordValidationResponse;
        }
    }


    /**
     * 密码验证（登陆）接口入参
     */
    public static class PasswordSignParams {
        /**
         * Saved as the phone once the password is verified.
         */
        public final String account;    // 账户
        public final int signType;      // 0邮箱，1印章
        public final String code;       // 邮箱或印章号
        /**
         * Read only by the encryptor, together with the fetched random value.
         */
        public final SipEditText passwordInput; // 密码输入框

        /**
         * No argument is checked; a null account is stored as is after login.
         */
        public PasswordSignParams(String account, int signType,
                                  String code, SipEditText passwordInput) {
            this.signType = signType;
            this.account = account;
            this.code = code;
            this.passwordInput = passwordInput;
        }
    }
}
