/*
 * Declares the Retrofit client for the signing app's back-end, in which each method maps one
 * remote operation to an HTTP call and returns an RxJava Flowable that the caller subscribes to.
 * Most calls POST a typed request body to /APPServer/txCode/NNNN/transaction, and the four-digit
 * code in the path picks the operation. A few calls instead build a multipart body, take a full
 * URL at call time, or stream raw bytes with a RANGE header so that a download can be resumed. No
 * state is shared between methods: each call stands alone, and any ordering lives in the callers.
 */
package com.lorvatix.mobile.anxinsign.api;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.model.AppVersion;

import com.lorvatix.mobile.anxinsign.api.request.AnxinShieldBody;
import com.lorvatix.mobile.anxinsign.api.request.BaseRequest;
import com.lorvatix.mobile.anxinsign.api.request.BindEmailBody;
import com.lorvatix.mobile.anxinsign.api.request.CertBody;
import com.lorvatix.mobile.anxinsign.api.request.CheckCodeBody;
import com.lorvatix.mobile.anxinsign.api.request.CheckCodeVerifyBody;
import com.lorvatix.mobile.anxinsign.api.request.CheckSignPasswordBody;
import com.lorvatix.mobile.anxinsign.api.request.ContactBody;
import com.lorvatix.mobile.anxinsign.api.request.ContactDetailRequest;
import com.lorvatix.mobile.anxinsign.api.request.ContactInfoRequest;
import com.lorvatix.mobile.anxinsign.api.request.ContactRequest;
import com.lorvatix.mobile.anxinsign.api.request.ContractAttrBody;
import com.lorvatix.mobile.anxinsign.api.request.ContractAttrQueryBody;
import com.lorvatix.mobile.anxinsign.api.request.ContractBody;
import com.lorvatix.mobile.anxinsign.api.request.ContractDownloadBody;
import com.lorvatix.mobile.anxinsign.api.request.ContractListRequest;
import com.lorvatix.mobile.anxinsign.api.request.ContractQueryBody;
import com.lorvatix.mobile.anxinsign.api.request.ContractQueryRequest;
import com.lorvatix.mobile.anxinsign.api.request.ContractTemplateBody;
import com.lorvatix.mobile.anxinsign.api.request.CreateContractBody;
import com.lorvatix.mobile.anxinsign.api.request.FilterBody;
import com.lorvatix.mobile.anxinsign.api.request.FingerPrintBody;
import com.lorvatix.mobile.anxinsign.api.request.FingerPrintCheckBody;
import com.lorvatix.mobile.anxinsign.api.request.FingerPrintVerifyBody;
import com.lorvatix.mobile.anxinsign.api.request.GestureBody;
import com.lorvatix.mobile.anxinsign.api.request.GestureVerifyBody;
import com.lorvatix.mobile.anxinsign.api.request.GetRandomRequest;
import com.lorvatix.mobile.anxinsign.api.request.IdCardOcrRequest;
import com.lorvatix.mobile.anxinsign.api.request.InvoiceRequest;
import com.lorvatix.mobile.anxinsign.api.request.LivingInfoBody;
import com.lorvatix.mobile.anxinsign.api.request.LoginCheckRequest;
import com.lorvatix.mobile.anxinsign.api.request.LoginValidationRequest;
import com.lorvatix.mobile.anxinsign.api.request.ModifyEmailBody;
import com.lorvatix.mobile.anxinsign.api.request.ModifyMobilePhoneBody;
import com.lorvatix.mobile.anxinsign.api.request.OrderInfoBody;
import com.lorvatix.mobile.anxinsign.api.request.OrderInfoRequest;
import com.lorvatix.mobile.anxinsign.api.request.PasswordValidationBody;
import com.lorvatix.mobile.anxinsign.api.request.PaymentBody;
import com.lorvatix.mobile.anxinsign.api.request.PersonRegistRequest;
import com.lorvatix.mobile.anxinsign.api.request.PlatBindingBody;
import com.lorvatix.mobile.anxinsign.api.request.PlatBindingInfoBody;
import com.lorvatix.mobile.anxinsign.api.request.ProductBody;
import com.lorvatix.mobile.anxinsign.api.request.ProductRequest;
import com.lorvatix.mobile.anxinsign.api.request.PushServiceRequest;
import com.lorvatix.mobile.anxinsign.api.request.RealNameAuthRequest;
import com.lorvatix.mobile.anxinsign.api.request.ResetPasswordBody;
import com.lorvatix.mobile.anxinsign.api.request.ResetPasswordRequest;
import com.lorvatix.mobile.anxinsign.api.request.SetNewPasswordBody;
import com.lorvatix.mobile.anxinsign.api.request.SignContractBody;
import com.lorvatix.mobile.anxinsign.api.request.SignPasswordBody;
import com.lorvatix.mobile.anxinsign.api.request.SignRefuseRequest;
import com.lorvatix.mobile.anxinsign.api.request.UploadPhotoBody;
import com.lorvatix.mobile.anxinsign.api.request.UserDeviceBody;
import com.lorvatix.mobile.anxinsign.api.request.UserDeviceQueryBody;
import com.lorvatix.mobile.anxinsign.api.request.UserInfoBody;
import com.lorvatix.mobile.anxinsign.api.request.UserInfoDetailBody;
import com.lorvatix.mobile.anxinsign.api.request.UserSealBody;

import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.api.response.CertListResponse;
import com.lorvatix.mobile.anxinsign.api.response.CertsResponse;
import com.lorvatix.mobile.anxinsign.api.response.CheckCodeResponse;
import com.lorvatix.mobile.anxinsign.api.response.CheckSignPasswordResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContactResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContactsResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContractAttrResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContractQueryResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContractResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContractTemplateResponse;
import com.lorvatix.mobile.anxinsign.api.response.ContractTemplatesResponse;
import com.lorvatix.mobile.anxinsign.api.response.CreateContractResponse;
import com.lorvatix.mobile.anxinsign.api.response.EmptyResponse;
import com.lorvatix.mobile.anxinsign.api.response.FingerPrintResponse;
import com.lorvatix.mobile.anxinsign.api.response.GestureResponse;
import com.lorvatix.mobile.anxinsign.api.response.GetLoginInfoResponse;
import com.lorvatix.mobile.anxinsign.api.response.GetRandomResponse;
import com.lorvatix.mobile.anxinsign.api.response.GetUserInfoResponse;
import com.lorvatix.mobile.anxinsign.api.response.IdCardOcrResponse;
import com.lorvatix.mobile.anxinsign.api.response.OrderInfosResponse;
import com.lorvatix.mobile.anxinsign.api.response.InvoiceOrderResponse;
import com.lorvatix.mobile.anxinsign.api.response.LoginInfoResponse;
import com.lorvatix.mobile.anxinsign.api.response.LoginValidationResponse;
import com.lorvatix.mobile.anxinsign.api.response.OrderInfoResponse;
import com.lorvatix.mobile.anxinsign.api.response.PasswordValidationResponse;
import com.lorvatix.mobile.anxinsign.api.response.PaymentResponse;
import com.lorvatix.mobile.anxinsign.api.response.PlatBindingsResponse;
import com.lorvatix.mobile.anxinsign.api.response.ProductsResponse;
import com.lorvatix.mobile.anxinsign.api.response.PushServiceResponse;
import com.lorvatix.mobile.anxinsign.api.response.RandomNumberResponse;
import com.lorvatix.mobile.anxinsign.api.response.SingleOrderResponse;
import com.lorvatix.mobile.anxinsign.api.response.UserDeviceResponse;
import com.lorvatix.mobile.anxinsign.api.response.UserInfoResponse;
import com.lorvatix.mobile.anxinsign.api.response.UserInfoWithDevicesResponse;
import com.lorvatix.mobile.anxinsign.api.response.UserSealResponse;
import com.lorvatix.mobile.anxinsign.api.response.UserSealsResponse;
import com.lorvatix.mobile.anxinsign.api.response.AnxinShieldResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AnxinSignService {

    /**
     * 实名认证
     *
     * @return
     */
    @POST("/APPServer/txCode/2011/transaction")
    Flowable<BaseResponse> authenticate(@Body RealNameAuthRequest request);

    /**
     * 获取应用库里的个人用户信息
     *
     * @param requestBody
     * @return
     */
    @POST("/APPServer/txCode/2013/transaction")
    Flowable<GetUserInfoResponse> getUserInfo(@Body BaseRequest requestBody);

    /**
     * 添加用户印章
     *
     * @return
     */
    @POST("/APPServer/txCode/2021/transaction")
    Flowable<UserSealResponse> addUserSeal(@Body UserSealBody userSealBody);

    /**
     * 删除用户印章
     *
     * @return
     */
    @POST("/APPServer/txCode/2022/transaction")
    Flowable<BaseResponse> deleteUserSeal(@Body UserSealBody userSealBody);

    /**
     * 查询用户印章列表
     *
     * @return
     */
    @POST("/APPServer/txCode/2023/transaction")
    Flowable<UserSealsResponse> getUserSeals(@Body BaseRequest requestBody);

    /**
     * 快速注册接口
     *
     * @param personRegistRequest
     * @return
     */
    @POST("/APPServer/txCode/2001/transaction")
    Flowable<BaseResponse> register(@Body PersonRegistRequest personRegistRequest);

    /**
     * 重置密码
     *
     * @return
     */
    @POST("/APPServer/txCode/2109/transaction")
    Flowable<BaseResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * 获取用户信息和登录设备的信息
     *
     * @param requestBody
     * @return
     */
    @POST("/APPServer/txCode/2012/transaction")
    Flowable<GetLoginInfoResponse> getLoginInfo(@Body BaseRequest requestBody);

    /**
     * 一键登录验证
     *
     * @param requestBody
     * @return
     */
    @POST("/APPServer/txCode/2103/transaction")
    Flowable<LoginValidationResponse> verifyFreeLoginToken(@Body BaseRequest requestBody);

    /**
     * 更换手机号码
     *
     * @param request
     * @return
     */
    @POST("/APPServer/txCode/2107/transaction")
    Flowable<BaseResponse> changePhone(@Body ModifyMobilePhoneBody request);

    /**
     * 请求验证码
     *
     * @param request
     * @return
     */
    @POST("/APPServer/txCode/2121/transaction")
    Flowable<BaseResponse> requestSmsCode(@Body CheckCodeVerifyBody request);

    /**
     * 验证验证码
     *
     * @param request
     * @return
     */
    @POST("/APPServer/txCode/2122/transaction")
    Flowable<CheckCodeResponse> verifySmsCode(@Body CheckCodeBody request);

    /**
     * 登录口令验证
     *
     * @param passwordValidationBody
     * @return
     */
    @POST("/APPServer/txCode/2102/transaction")
    Flowable<PasswordValidationResponse> verifyPassword(@Body PasswordValidationBody passwordValidationBody);

    /**
     * 登录口令修改
     *
     * @param setNewPasswordBody
     * @return
     */
    @POST("/APPServer/txCode/2104/transaction")
    Flowable<BaseResponse> changeLoginPassword(@Body ResetPasswordBody setNewPasswordBody);

    /**
     * 设置或修改手势密码
     *
     * @param gestureBody
     * @return
     */
    @POST("/APPServer/txCode/2143/transaction")
    Flowable<BaseResponse> setSwipeLock(@Body GestureBody gestureBody);

    /**
     * 验证手势密码
     *
     * @param gestureVerifyBody
     * @return
     */
    @POST("/APPServer/txCode/2144/transaction")
    Flowable<BaseResponse> verifySwipeLock(@Body GestureVerifyBody gestureVerifyBody);

    /**
     * 查询手势密码设置
     *
     * @param requestBody
     * @return
     */
    @POST("/APPServer/txCode/2149/transaction")
    Flowable<GestureResponse> getSwipeLockSetting(@Body BaseRequest requestBody);

    /**
     * 上传合同
     *
     * @param multipartData
     * @param file
     * @return
     */
    @Multipart
    @POST("/APPServer/txCode/2209/transaction")
    Flowable<CreateContractResponse> uploadContract(@Part("data") RequestBody multipartData, @Part MultipartBody.Part file);

    /**
     * 添加合同
     *
     * @param createContractBody
     * @return
     */
    @POST("/APPServer/txCode/2201/transaction")
    Flowable<CreateContractResponse> addContract(@Body CreateContractBody createContractBody);

    /**
     * 锁定合同
     *
     * @param lcontractBody
     * @return
     */
    @POST("/APPServer/txCode/2207/transaction")
    Flowable<BaseResponse> lockContract(@Body ContractBody lcontractBody);

    /**
     * 解锁合同
     *
     * @param lcontractBody
     * @return
     */
    @POST("/APPServer/txCode/2208/transaction")
    Flowable<BaseResponse> unlockContract(@Body ContractBody lcontractBody);

    /**
     * 查询合同详情
     *
     * @param contractQueryBody
     * @return
     */
    @POST("/APPServer/txCode/2206/transaction")
    Flowable<ContractResponse> getContractDetails(@Body ContractQueryBody contractQueryBody);

    /**
     * 查询合同列表
     *
     * @param contractQueryRequest
     * @return
     */
    @POST("/APPServer/txCode/2210/transaction")
    Flowable<ContractQueryResponse> queryContracts(@Body ContractQueryRequest contractQueryRequest);

    /**
     * 下载合同
     *
     * @param range
     * @param contractDownloadRequest
     * @return
     */
    @Streaming
    @POST("/APPServer/txCode/2202/transaction")
    Flowable<Response<ResponseBody>> downloadContract(@Header("RANGE") String range, @Body ContractDownloadBody contractDownloadRequest);


    /**
     * 签署合同
     *
     * @param signContractRequest
     * @return
     */
    @POST("/APPServer/txCode/2203/transaction")
    Flowable<BaseResponse> signContract(@Body SignContractBody signContractRequest);

    /**
     * 拒签合同
     *
     * @param signRefuseRequest
     * @return
     */
    @POST("/APPServer/txCode/2204/transaction")
    Flowable<BaseResponse> refuseSign(@Body SignRefuseRequest signRefuseRequest);

    /**
     * 撤回合同
     *
     * @param signRefuseRequest
     * @return
     */
    @POST("/APPServer/txCode/2216/transaction")
    Flowable<BaseResponse> recallContract(@Body ContractListRequest signRefuseRequest);

    /**
     * 添加联系人
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2032/transaction")
    Flowable<ContactResponse> addContact(@Body ContactInfoRequest contactRequest);

    /**
     * 删除通讯录
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2033/transaction")
    Flowable<EmptyResponse> deleteContacts(@Body ContactBody contactRequest);

    /**
     * 查询个人信息
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2018/transaction")
    Flowable<LoginInfoResponse> getProfile(@Body ContactRequest contactRequest);

    /**
     * This overload sends a BaseRequest to the same transaction 2018 path as the ContactRequest
     * overload above it, and both expect a LoginInfoResponse. The compiler picks between the two
     * from the declared type of the argument at the call site, so the choice is fixed at compile
     * time rather than by the runtime object. If ContactRequest turned out to be a subtype of
     * BaseRequest, a ContactRequest variable would bind to the more specific overload. A variable
     * declared as BaseRequest would land here even if it held a ContactRequest.
     */
    @POST("/APPServer/txCode/2018/transaction")
    Flowable<LoginInfoResponse> getProfile(@Body BaseRequest baseRequest);

    /**
     * 查询通讯录
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2031/transaction")
    Flowable<ContactsResponse> getContacts(@Body ContactDetailRequest contactRequest);

    /**
     * 绑定证书
     *
     * @param certBody
     * @return
     */
    @POST("/APPServer/txCode/2301/transaction")
    Flowable<BaseResponse> bindCert(@Body CertBody certBody);

    /**
     * 解绑证书
     *
     * @param certBody
     * @return
     */
    @POST("/APPServer/txCode/2302/transaction")
    Flowable<BaseResponse> unbindCert(@Body CertBody certBody);

    /**
     * 获取证书列表
     *
     * @param certBody
     * @return
     */
    @POST("/APPServer/txCode/2303/transaction")
    Flowable<CertListResponse> getCerts(@Body BaseRequest certBody);

    /**
     * 修改邮箱
     *
     * @param changeEmailBody
     * @return
     */
    @POST("/APPServer/txCode/2110/transaction")
    Flowable<BaseResponse> changeEmail(@Body ModifyEmailBody changeEmailBody);

    /**
     * 绑定邮箱
     *
     * @param bindEmailBody
     * @return
     */
    @POST("/APPServer/txCode/2108/transaction")
    Flowable<BaseResponse> setEmail(@Body BindEmailBody bindEmailBody);

    /**
     * 发送邮箱验证码
     *
     * @param request
     * @return
     */
    @POST("/APPServer/txCode/2123/transaction")
    Flowable<BaseResponse> requestEmailCode(@Body CheckCodeVerifyBody request);

    /**
     * 验证邮箱验证码
     *
     * @param request
     * @return
     */
    @POST("/APPServer/txCode/2124/transaction")
    Flowable<CheckCodeResponse> verifyEmailCode(@Body CheckCodeBody request);

    /**
     * 上传照片
     *
     * @param uploadPhotoBody
     * @return
     */
    @POST("/APPServer/txCode/2024/transaction")
    Flowable<BaseResponse> uploadPhoto(@Body UploadPhotoBody uploadPhotoBody);

    /**
     * 修改地址
     *
     * @param uploadPhotoBody
     * @return
     */
    @POST("/APPServer/txCode/2015/transaction")
    Flowable<BaseResponse> changeAddress(@Body UserInfoDetailBody uploadPhotoBody);

    /**
     * 修改用户信息保护
     *
     * @param uploadPhotoBody
     * @return
     */
    @POST("/APPServer/txCode/2016/transaction")
    Flowable<BaseResponse> changeAccountProtection(@Body UserInfoBody uploadPhotoBody);

    /**
     * 查询账户保护
     *
     * @param baseRequest
     * @return
     */
    @POST("/APPServer/txCode/2017/transaction")
    Flowable<UserInfoResponse> getAccountSecuritySetting(@Body BaseRequest baseRequest);

    /**
     * 关联账户
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2053/transaction")
    Flowable<BaseResponse> addPlatformBinding(@Body PlatBindingInfoBody contactRequest);

    /**
     * 解除关联
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2052/transaction")
    Flowable<BaseResponse> cancelPlatformBinding(@Body PlatBindingBody contactRequest);

    /**
     * 查询关联信息
     *
     * @param contactRequest
     * @return
     */
    @POST("/APPServer/txCode/2051/transaction")
    Flowable<PlatBindingsResponse> searchPlatformBinding(@Body PlatBindingBody contactRequest);

    /**
     * 添加用户设备
     *
     * @param userDeviceBody
     * @return
     */
    @POST("/APPServer/txCode/2131/transaction")
    Flowable<UserDeviceResponse> addDevice(@Body UserDeviceBody userDeviceBody);

    /**
     * 删除用户设备信息
     *
     * @param userDeviceBody
     * @return
     */
    @POST("/APPServer/txCode/2132/transaction")
    Flowable<BaseResponse> deleteUserDevice(@Body UserDeviceQueryBody userDeviceBody);

    /**
     * 查询用户设备信息
     *
     * @param baseRequest
     * @return
     */
    @POST("/APPServer/txCode/2133/transaction")
    Flowable<UserInfoWithDevicesResponse> getUserDevices(@Body BaseRequest baseRequest);

    /**
     * 重置签署口令
     *
     * @param signPasswordBody
     * @return
     */
    @POST("/APPServer/txCode/2113/transaction")
    Flowable<BaseResponse> resetSignPassword(@Body SignPasswordBody signPasswordBody);

    /**
     * 设置签署口令
     *
     * @param setNewPasswordBody
     * @return
     */
    @POST("/APPServer/txCode/2105/transaction")
    Flowable<BaseResponse> setSignPassword(@Body SetNewPasswordBody setNewPasswordBody);

    /**
     * 验证签署口令
     *
     * @param checkSignPasswordBody
     * @return
     */
    @POST("/APPServer/txCode/2106/transaction")
    Flowable<CheckSignPasswordResponse> verifySignPassword(@Body CheckSignPasswordBody checkSignPasswordBody);

    /**
     * 获取随机数
     *
     * @param getRandomRequest
     * @return
     */
    @POST("/APPServer/txCode/2101/transaction")
    Flowable<RandomNumberResponse> getRandom(@Body GetRandomRequest getRandomRequest);

    /**
     * 查询通知接口
     *
     * @param pushServiceRequest
     * @return
     */
    @POST("/APPServer/txCode/2114/transaction")
    Flowable<PushServiceResponse> getNotificationSetting(@Body PushServiceRequest pushServiceRequest);

    /**
     * 设置通知接口
     *
     * @param pushServiceRequest
     * @return
     */
    @POST("/APPServer/txCode/2114/transaction")
    Flowable<PushServiceResponse> setNotificationSetting(@Body PushServiceRequest pushServiceRequest);

    /**
     * 设置或修改安心盾
     *
     * @param anxindunBody
     * @return
     */
    @POST("/APPServer/txCode/2112/transaction")
    Flowable<AnxinShieldResponse> setAnxindunSetting(@Body AnxinShieldBody anxindunBody);

    /**
     * 查询安心盾
     *
     * @param anxindunBody
     * @return
     */
    @POST("/APPServer/txCode/2112/transaction")
    Flowable<AnxinShieldResponse> getAnxindunSetting(@Body AnxinShieldBody anxindunBody);

    /**
     * 获取 Ulan Key 标识
     *
     * @param loginValidationRequest
     * @return
     */
    @POST("/APPServer/txCode/2303/transaction")
    Flowable<CertsResponse> getUlanKeyIds(@Body LoginValidationRequest loginValidationRequest);

    /**
     * 获取 Ulan Key 记录
     *
     * @param baseRequest
     * @return
     */
    @POST("/APPServer/txCode/2304/transaction")
    Flowable<CertsResponse> getUlanKeyRecord(@Body LoginCheckRequest baseRequest);

    /**
     * 完成登录
     *
     * @param signCert
     * @param baseRequest
     * @return
     */
    @POST
    Flowable<BaseResponse> loginWeb(@Url String signCert, @Body BaseRequest baseRequest);

    /**
     * 设置指纹令牌
     *
     * @param tokenBinding
     * @return
     */
    @POST("/APPServer/txCode/2141/transaction")
    Flowable<BaseResponse> setFingerprintToken(@Body FingerPrintBody tokenBinding);

    /**
     * 验证指纹
     *
     * @param appcode
     * @return
     */
    @POST("/APPServer/txCode/2142/transaction")
    Flowable<BaseResponse> verifyFingerprintToken(@Body FingerPrintCheckBody appcode);

    /**
     * 获取指纹的密钥设置
     *
     * @param fingerPrintVerifyBody
     * @return
     */
    @POST("/APPServer/txCode/2148/transaction")
    Flowable<FingerPrintResponse> getFingerprintSetting(@Body FingerPrintVerifyBody fingerPrintVerifyBody);

    /**
     * 获取人脸识别结果
     *
     * @param baseRequest
     * @return
     */
    @POST("/APPServer/txCode/2062/transaction")
    Flowable<GetRandomResponse> getFaceRecognitionResult(@Body LivingInfoBody baseRequest);

    /**
     * OCR 输入身份证
     *
     * @param baseRequest
     * @return
     */
    @POST("/APPServer/txCode/2061/transaction")
    Flowable<IdCardOcrResponse> getIdCardInformation(@Body IdCardOcrRequest baseRequest);

    /**
     * 查合同模板列表
     *
     * @param tokenBinding
     * @return
     */
    @POST("/APPServer/txCode/2212/transaction")
    Flowable<ContractTemplatesResponse> getContractTemplateList(@Body FilterBody tokenBinding);

    /**
     * 获取合同模板说明
     *
     * @param tokenBinding
     * @return
     */
    @POST("/APPServer/txCode/2213/transaction")
    Flowable<ContractTemplateResponse> getContractTemplateContent(@Body ContractTemplateBody tokenBinding);

    /**
    * 指定位置签署接口
    *
    * @param tokenBinding
    * @return
    */
    @POST("/APPServer/txCode/2215/transaction")
    Flowable<BaseResponse> signContractPlainText(@Body ContractAttrBody tokenBinding);

    /**
     * 查询指定合同指定位置的文字内容接口
     *
     * @param tokenBinding
     * @return
     */
    @POST("/APPServer/txCode/2214/transaction")
    Flowable<ContractAttrResponse> getContractPlainText(@Body ContractAttrQueryBody tokenBinding);

    /**
     * 查询所有价格档位
     *
     * @param productRequest
     * @return
     */
    @POST("/APPServer/txCode/2401/transaction")
    Flowable<ProductsResponse> getPrices(@Body ProductRequest productRequest);

    /**
     * 下单接口
     *
     * @param productRequest
     * @return
     */
    @POST("/APPServer/txCode/2402/transaction")
    Flowable<OrderInfoResponse> addOrder(@Body OrderInfoBody productRequest);

    /**
     * 获取支付授权信息接口
     *
     * @param paymentBody
     * @return
     */
    @POST("/APPServer/txCode/2403/transaction")
    Flowable<PaymentResponse> getPayAuth(@Body PaymentBody paymentBody);

    /**
     * 查询订单支付结果
     *
     * @param paymentBody
     * @return
     */
    @POST("/APPServer/txCode/2404/transaction")
    Flowable<SingleOrderResponse> getPayResult(@Body OrderInfoRequest paymentBody);

    /**
     * 获取订单的列表
     *
     * @param paymentBody
     * @return
     */
    @POST("/APPServer/txCode/2405/transaction")
    Flowable<InvoiceOrderResponse> getOrderInfos(@Body ProductBody paymentBody);


    /**
     * 电子发票开具
     *
     * @param paymentBody
     * @return
     */
    @POST("/APPServer/txCode/2411/transaction")
    Flowable<BaseResponse> invoice(@Body InvoiceRequest paymentBody);

    /**
     * 查询开票金额
     *
     * @param paymentBody
     * @return
     */
    @POST("/APPServer/txCode/2406/transaction")
    Flowable<OrderInfosResponse> getInvoiceAmounts(@Body BaseRequest paymentBody);

    /**
     * 检查有无应用更新
     *
     * @return
     */
    @GET("/APPServer/app/latest")
    Flowable<AppVersion> getLatestAppUpdate();

    /**
     * 下载新的安装包
     *
     * @param range
     * @param url
     * @return
     */
    @Streaming
    @GET
    Flowable<Response<ResponseBody>> downloadApk(@Url String url, @Header("RANGE") String range);

    /**
     * userId is put into the {userId} path segment, and Retrofit URL-encodes it first because the
     * Path annotation does not ask for encoded input. The bare Part annotation has no name, so the
     * MultipartBody.Part passed in must carry its own form-data headers; createFormData is one way
     * to build such a part. Returning Response<ResponseBody> means an HTTP error status still
     * reaches the subscriber as a normal item rather than as an error. The caller therefore has to
     * check the code or isSuccessful itself, and network failures still arrive through onError.
     */
    @Multipart
    @POST("/APPServer/user/{userId}/uploadLogForAndroid")
    Flowable<Response<ResponseBody>> uploadCrashLog(@Path("userId") String userId, @Part MultipartBody.Part multipartBody);
}
