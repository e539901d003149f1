/*
 * Static builders that assemble the Gson request bodies for the service's API calls. Most methods
 * follow one pattern: create a body object, wrap the caller's userId and accessToken in a new
 * AccessTokenInfo stored as loginValidation, attach one payload object under the field for that
 * operation, and return the body. The builders near the top of the class take no token and set no
 * loginValidation. Booleans bound for string fields become "1" or "0", and an int page becomes its
 * decimal string. Each call returns a new object and keeps no state between calls, and payload
 * objects the caller passes in are stored by reference.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.AccountInfo;
import com.lorvatix.mobile.anxinsign.api.model.PlatformInfo;
import com.lorvatix.mobile.anxinsign.api.model.DeviceRegistration;
import com.lorvatix.mobile.anxinsign.api.model.GestureRequest;
import com.lorvatix.mobile.anxinsign.api.model.PasswordRequest;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.api.model.RefuseRequest;
import com.lorvatix.mobile.anxinsign.api.model.TrustedDevice;
import com.lorvatix.mobile.anxinsign.api.model.DeviceProtectRequest;
import com.lorvatix.mobile.anxinsign.api.model.SealInfo;
import com.lorvatix.mobile.anxinsign.api.model.LoginRequest2;
import com.lorvatix.mobile.anxinsign.api.model.AccessTokenInfo;
import com.lorvatix.mobile.anxinsign.api.model.AccountRequest;
import com.lorvatix.mobile.anxinsign.api.model.AddressRequest;
import com.lorvatix.mobile.anxinsign.api.model.BankCardInfo;
import com.lorvatix.mobile.anxinsign.api.model.ChangePasswordRequest;
import com.lorvatix.mobile.anxinsign.api.model.ChangePhoneRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContactQuery;
import com.lorvatix.mobile.anxinsign.api.model.ContactUserIdRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContractNoRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractQuery;
import com.lorvatix.mobile.anxinsign.api.model.ContractSignInfo;
import com.lorvatix.mobile.anxinsign.api.model.DeviceSignRequest;
import com.lorvatix.mobile.anxinsign.api.model.GestureSettings;
import com.lorvatix.mobile.anxinsign.api.model.IdCardImage;
import com.lorvatix.mobile.anxinsign.api.model.InvoiceInfo;
import com.lorvatix.mobile.anxinsign.api.model.LivingVerifyRequest;
import com.lorvatix.mobile.anxinsign.api.model.LoginRequest;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.api.model.OrderInfo;
import com.lorvatix.mobile.anxinsign.api.model.PageRequest;
import com.lorvatix.mobile.anxinsign.api.model.PaymentRequest;
import com.lorvatix.mobile.anxinsign.api.model.PersonRegisterRequest;
import com.lorvatix.mobile.anxinsign.api.model.PlatformCheckRequest;
import com.lorvatix.mobile.anxinsign.api.model.ProductInfo;
import com.lorvatix.mobile.anxinsign.api.model.ProfilePhotoRequest;
import com.lorvatix.mobile.anxinsign.api.model.SessionRequest;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.api.model.SignPasswordRequest;
import com.lorvatix.mobile.anxinsign.api.model.SignatureRequest;
import com.lorvatix.mobile.anxinsign.api.model.TemplateIdRequest;
import com.lorvatix.mobile.anxinsign.api.model.TransactionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求工具类
 * 可以根据不同的功能，构建不同的请求体内容
 */

public final class RequestFactory {

    /**
     * Builds the registration body with no token; the four arguments go straight into a
     * PersonRegisterRequest stored under personRegist.
     */
    public static PersonRegistRequest createPersonRegist(boolean disabledCheckCode, String mobilePhone, String email, String sealPassword) {
        PersonRegistRequest request = new PersonRegistRequest();
        request.personRegist = new PersonRegisterRequest(disabledCheckCode, mobilePhone, email, sealPassword);
        return request;
    }

    /**
     * Returns a check-code body: an AccountRequest with leading flag true holding contactUserId,
     * phone and account type. createContractQueryAlt builds the same type with the flag false.
     */
    public static CheckCodeVerifyBody createContractQuery(String contactUserId, String mobilePhone, String accountType) {
        CheckCodeVerifyBody request = new CheckCodeVerifyBody();
        request.checkCode = new AccountRequest(true, contactUserId, mobilePhone, accountType);
        return request;
    }

    /**
     * Check-code body whose LoginRequest2 leading flag is true; createUntrustedSignTask builds the
     * same shape with false, and createSignTaskWithDetails adds device fields.
     */
    public static CheckCodeBody createTrustedSignTask(String trustedTime, String contactUserId, String mobilePhone) {
        CheckCodeBody checkCodeBody = new CheckCodeBody();
        checkCodeBody.checkCode = new LoginRequest2(true, trustedTime, contactUserId, mobilePhone);
        return checkCodeBody;
    }

    /**
     * Same as createTrustedSignTask (flag true), plus device id, name and OS, through the
     * seven-argument LoginRequest2 constructor.
     */
    public static CheckCodeBody createSignTaskWithDetails(String trustedTime, String contactUserId, String mobilePhone, String deviceId, String deviceName, String deviceOs) {
        CheckCodeBody request = new CheckCodeBody();
        request.checkCode = new LoginRequest2(true, trustedTime, contactUserId, mobilePhone, deviceId, deviceName, deviceOs);
        return request;
    }

    /**
     * Random-fetch body with no token; userTypeEnum, phone, email, business licence and the
     * personal flag pass unchanged into SessionRequest.
     */
    public static GetRandomRequest createGetRandom(int userTypeEnum, String mobilePhone, String email, String businessLicense, boolean personal) {
        GetRandomRequest request = new GetRandomRequest();
        request.getRandom = new SessionRequest(userTypeEnum, mobilePhone, email, businessLicense, personal);
        return request;
    }

    /**
     * Password login body with the personal flag fixed to false; option is sent as the string "1"
     * when true and "0" when false.
     */
    public static PasswordValidationBody createAuthentication(String account, String password, boolean option) {
        PasswordValidationBody request = new PasswordValidationBody();
        request.passwordValidation = new LoginRequest(account, password, option ? "1" : "0", false);
        return request;
    }

    /**
     * Same as createAuthentication, but the caller sets the personal flag instead of it being
     * forced to false.
     */
    public static PasswordValidationBody createAuthenticationWithFlag(String account, String password, boolean option, boolean personal) {
        PasswordValidationBody request = new PasswordValidationBody();
        request.passwordValidation = new LoginRequest(account, password, option ? "1" : "0", personal);
        return request;
    }

    /**
     * User-device body with no token; the keystoreInfo boolean reaches TrustedDevice as a string,
     * so true is sent as "1" and false as "0".
     */
    public static UserDeviceBody createSignatureRequest(String deviceId, String userId, String businessLicense, String contractNo, boolean keystoreInfo) {
        UserDeviceBody request = new UserDeviceBody();
        request.userDevice = new TrustedDevice(deviceId, userId, businessLicense, contractNo, keystoreInfo ? "1" : "0");
        return request;
    }

    /**
     * Check-code body like createContractQuery, but with the AccountRequest flag false and phone,
     * email and contract number as its arguments.
     */
    public static CheckCodeVerifyBody createContractQueryAlt(String mobilePhone, String email, String contractNo) {
        CheckCodeVerifyBody request = new CheckCodeVerifyBody();
        request.checkCode = new AccountRequest(false, mobilePhone, email, contractNo);
        return request;
    }

    /**
     * Counterpart of createTrustedSignTask with the LoginRequest2 flag false; the other three
     * strings are passed the same way.
     */
    public static CheckCodeBody createUntrustedSignTask(String trustedTime, String contactUserId, String mobilePhone) {
        CheckCodeBody request = new CheckCodeBody();
        request.checkCode = new LoginRequest2(false, trustedTime, contactUserId, mobilePhone);
        return request;
    }

    /**
     * Wraps the caller's AccountInfo as resetPassword with no token; the object is stored as
     * given, so later changes by the caller show up in the body.
     */
    public static ResetPasswordRequest createResetPassword(AccountInfo item) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.resetPassword = item;
        return request;
    }

    /**
     * Tokened body pairing loginValidation with the caller's AccountInfo under signPassword,
     * stored by reference.
     */
    public static SignPasswordBody createResetPasswordByContact(String userId, String accessToken, AccountInfo resetSignPasswordRequest) {
        SignPasswordBody request = new SignPasswordBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.signPassword = resetSignPasswordRequest;
        return request;
    }

    /**
     * Tokened real-name body; bankCardInfo is attached as given, so the caller must fill it before
     * the body is serialized.
     */
    public static RealNameAuthRequest createRealNameAuthRequest(String userId, String accessToken, BankCardInfo bankCardInfo) {
        RealNameAuthRequest request = new RealNameAuthRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.realNameAuthentication = bankCardInfo;
        return request;
    }

    /**
     * Plain BaseRequest carrying only the token and no payload.
     */
    public static BaseRequest createBaseRequest(String userId, String accessToken) {
        BaseRequest request = new BaseRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        return request;
    }

    /**
     * Fingerprint-check body: the token plus a DeviceSignRequest built from both verifyCode and
     * keystoreInfo.
     */
    public static FingerPrintCheckBody createContactWithAddress(String userId, String accessToken, String verifyCode, String keystoreInfo) {
        FingerPrintCheckBody request = new FingerPrintCheckBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.fingerPrint = new DeviceSignRequest(verifyCode, keystoreInfo);
        return request;
    }

    /**
     * Gesture-verify body; verifyCode and the two booleans go into GestureSettings in the order
     * they arrive.
     */
    public static GestureVerifyBody createFlaggedRequest(String userId, String accessToken, String verifyCode, boolean trustedTimestamp, boolean validateTokenFlag) {
        GestureVerifyBody request = new GestureVerifyBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.gesture = new GestureSettings(verifyCode, trustedTimestamp, validateTokenFlag);
        return request;

    }

    /**
     * Chooses the fingerprint registration type: forLogin true goes to
     * createLoginValidationDefault (login registration), false to createLoginValidationAlt (sign
     * registration). In those methods deviceSignature becomes verifyCode and preferSign becomes
     * keystoreInfo.
     */
    public static FingerPrintBody createLoginValidationChoice(String userId, String accessToken, String deviceSignature, boolean trustedTimestamp, String preferSign, boolean forLogin) {
        if (forLogin) {
            return createLoginValidationDefault(userId, accessToken, deviceSignature, trustedTimestamp, preferSign);
        } else {
            return createLoginValidationAlt(userId, accessToken, deviceSignature, trustedTimestamp, preferSign);
        }
    }

    /**
     * Tokened fingerprint body whose payload comes from
     * DeviceRegistration.createFingerLoginRegistration; it differs from createLoginValidationAlt
     * only in that factory call.
     */
    public static FingerPrintBody createLoginValidationDefault(String userId, String accessToken, String verifyCode, boolean trustedTimestamp, String keystoreInfo) {
        FingerPrintBody request = new FingerPrintBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.fingerPrint = DeviceRegistration.createFingerLoginRegistration(verifyCode, trustedTimestamp, keystoreInfo);
        return request;


    }

    /**
     * Tokened fingerprint body using DeviceRegistration.createFingerSignRegistration;
     * createLoginValidationChoice calls it when forLogin is false.
     */
    public static FingerPrintBody createLoginValidationAlt(String userId, String accessToken, String verifyCode, boolean trustedTimestamp, String keystoreInfo) {
        FingerPrintBody request = new FingerPrintBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.fingerPrint = DeviceRegistration.createFingerSignRegistration(verifyCode, trustedTimestamp, keystoreInfo);
        return request;
    }

    /**
     * Sign-password check body; the token argument is passed to the one-argument
     * SignPasswordRequest and is separate from accessToken.
     */
    public static CheckSignPasswordBody createTokenRequest(String userId, String accessToken, String token) {
        CheckSignPasswordBody request = new CheckSignPasswordBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.checkSignPassword = new SignPasswordRequest(token);
        return request;
    }

    /**
     * Set-new-password body using the one-argument PasswordRequest; createResetPasswordBodyRequest
     * uses the two-argument form for old and new passwords.
     */
    public static SetNewPasswordBody createSingleValueRequest(String userId, String accessToken, String password) {
        SetNewPasswordBody request = new SetNewPasswordBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.setNewPassword = new PasswordRequest(password);
        return request;
    }

    /**
     * Reset body sending old and new passwords through the two-argument PasswordRequest, still
     * under the setNewPassword field.
     */
    public static ResetPasswordBody createResetPasswordBodyRequest(String userId, String accessToken, String oldPassword, String newPassword) {
        ResetPasswordBody request = new ResetPasswordBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.setNewPassword = new PasswordRequest(oldPassword, newPassword);
        return request;
    }

    /**
     * Fingerprint-verify body using the one-argument DeviceSignRequest, unlike
     * createContactWithAddress, which also passes keystoreInfo.
     */
    public static FingerPrintVerifyBody createFingerPrintVerifyRequest(String userId, String accessToken, String verifyCode) {
        FingerPrintVerifyBody request = new FingerPrintVerifyBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.fingerPrint = new DeviceSignRequest(verifyCode);
        return request;
    }

    /**
     * The three gesture builders share GestureBody and differ only in which GestureRequest factory
     * they call; enabling takes the gesture and the password.
     */
    public static GestureBody createEnableGestureRequest(String userId, String accessToken, String gesture, String password) {
        GestureBody request = new GestureBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.gesture = GestureRequest.enableGesture(gesture, password);
        return request;
    }

    /**
     * Gesture body that only sets track visibility, through GestureRequest.setTrackVisible.
     */
    public static GestureBody createGestureTrackRequest(String userId, String accessToken, boolean visible) {
        GestureBody request = new GestureBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.gesture = GestureRequest.setTrackVisible(visible);
        return request;
    }

    /**
     * Gesture body for disabling, passing the password and the visibility flag to
     * GestureRequest.disableGesture.
     */
    public static GestureBody createDisableGestureRequest(String userId, String accessToken, String password, boolean visible) {
        GestureBody request = new GestureBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.gesture = GestureRequest.disableGesture(password, visible);
        return request;
    }

    /**
     * Only deviceId is set, to serialNo. Every other TrustedDevice field keeps whatever the
     * no-argument constructor leaves.
     */
    public static UserDeviceQueryBody createUserDeviceQueryRequest(String userId, String accessToken, String serialNo) {
        UserDeviceQueryBody request = new UserDeviceQueryBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        // userDevice has to be created before deviceId is assigned on the next line; writing
        // through a null field would throw NullPointerException.
        request.userDevice = new TrustedDevice();
        request.userDevice.deviceId = serialNo;
        return request;
    }

    /**
     * User-info body whose only payload is a DeviceProtectRequest built from the enabled flag.
     */
    public static UserInfoBody createUserInfoRequest(String userId, String accessToken, boolean enabled) {
        UserInfoBody request = new UserInfoBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.userInfo = new DeviceProtectRequest(enabled);
        return request;
    }

    /**
     * Paging body; the int page is converted to its decimal string, so page 3 is sent to
     * PageRequest as "3".
     */
    public static FilterBody createFilterRequest(String userId, String accessToken, int page) {
        FilterBody request = new FilterBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.filter = new PageRequest(Integer.toString(page));
        return request;
    }

    /**
     * Template body; the contractId argument is the value TemplateIdRequest receives.
     */
    public static ContractTemplateBody createContractTemplateRequest(String userId, String accessToken, String contractId) {
        ContractTemplateBody request = new ContractTemplateBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contractTemplate = new TemplateIdRequest(contractId);
        return request;
    }

    /**
     * Copies only contractNo from each input ContractInfo into a new ContractInfo, so the input's
     * other fields never reach the body. An empty list gives an empty array; a null list, or a
     * null element, throws NullPointerException inside the loop.
     */
    public static ContractListRequest createContractListRequestAll(String userId, String accessToken, List<ContractInfo> contracts) {
        ContractListRequest request = new ContractListRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contract = new ArrayList<>();
        for (ContractInfo contract : contracts) {
            ContractInfo info = new ContractInfo();
            info.contractNo = contract.contractNo;
            request.contract.add(info);
        }
        return request;
    }

    /**
     * Tokened contract-creation body storing the caller's ContractCreateRequest as given.
     */
    public static CreateContractBody createCreateContractRequest(String userId, String accessToken, ContractCreateRequest createContract) {
        CreateContractBody request = new CreateContractBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.createContract = createContract;
        return request;
    }

    /**
     * Tokened body attaching the caller's ContractQuery under contractQuery without changing it.
     */
    public static ContractQueryRequest createContractQueryRequest(String userId, String accessToken, ContractQuery contract) {
        ContractQueryRequest request = new ContractQueryRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contractQuery = contract;
        return request;
    }

    /**
     * Download body whose ContractNoRequest is built from the single contractNo string.
     */
    public static ContractDownloadBody createContractDownloadRequest(String userId, String accessToken, String contractNo) {
        ContractDownloadBody request = new ContractDownloadBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contractDownload = new ContractNoRequest(contractNo);
        return request;
    }

    /**
     * User-info body whose payload is an AddressRequest built from the address string.
     */
    public static UserInfoDetailBody createUserInfoDetailRequest(String userId, String accessToken, String address) {
        UserInfoDetailBody request = new UserInfoDetailBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.userInfo = new AddressRequest(address);
        return request;
    }

    /**
     * Photo upload body; profilePhoto is passed to ProfilePhotoRequest as a string.
     */
    public static UploadPhotoBody createUploadPhotoRequest(String userId, String accessToken, String profilePhoto) {
        UploadPhotoBody request = new UploadPhotoBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.uploadPhoto = new ProfilePhotoRequest(profilePhoto);
        return request;
    }

    /**
     * Seal body that sets only signImageData on a new SealInfo, while createUserSealByIdRequest
     * sets only sealId. The SealInfo has to exist before its field is assigned.
     */
    public static UserSealBody createDetailRequest(String userId, String accessToken, String signImage) {
        UserSealBody request = new UserSealBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.userSeal = new SealInfo();
        request.userSeal.signImageData = signImage;
        return request;
    }

    /**
     * Same UserSealBody shape, but it names an existing seal by sealId and leaves signImageData
     * unassigned.
     */
    public static UserSealBody createUserSealByIdRequest(String userId, String accessToken, String sealId) {
        UserSealBody request = new UserSealBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.userSeal = new SealInfo();
        request.userSeal.sealId = sealId;
        return request;
    }

    /**
     * Always adds exactly two IdCardImage entries in a fixed order: firstSideImage tagged "0" at
     * index 0, then secondSideImage tagged "1" at index 1. Both entries are added whatever the
     * image strings hold.
     */
    public static IdCardOcrRequest createIdCardOcrRequest(String userId, String accessToken, String firstSideImage, String secondSideImage) {
        IdCardOcrRequest request = new IdCardOcrRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.idCardOcr = new ArrayList<>();
        IdCardImage idCardImage1 = new IdCardImage("0", firstSideImage);
        IdCardImage idCardImage2 = new IdCardImage("1", secondSideImage);
        request.idCardOcr.add(idCardImage1);
        request.idCardOcr.add(idCardImage2);
        return request;
    }

    /**
     * Platform binding with code and name through the two-argument PlatformInfo;
     * createPlatBindingRequest passes the code alone.
     */
    public static PlatBindingBody createPairRequest(String userId, String accessToken, String platformCode, String platformName) {
        PlatBindingBody request = new PlatBindingBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.platBinding = new PlatformInfo(platformCode, platformName);
        return request;
    }

    /**
     * Binding body carrying only the platform code, through the one-argument PlatformInfo
     * constructor.
     */
    public static PlatBindingBody createPlatBindingRequest(String userId, String accessToken, String platformCode) {
        PlatBindingBody platBindingBody = new PlatBindingBody();
        platBindingBody.loginValidation = new AccessTokenInfo(userId, accessToken);
        platBindingBody.platBinding = new PlatformInfo(platformCode);
        return platBindingBody;
    }

    /**
     * Binding-info body with the same inputs as createPairRequest, wrapped in PlatformCheckRequest
     * on PlatBindingInfoBody instead.
     */
    public static PlatBindingInfoBody createPlatBindingInfoRequest(String userId, String accessToken, String platformCode, String platformName) {
        PlatBindingInfoBody request = new PlatBindingInfoBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.platBinding = new PlatformCheckRequest(platformCode, platformName);
        return request;
    }

    /**
     * Push-service body that never assigns pushService, so it carries only the token.
     */
    public static PushServiceRequest createEmptyPushRequest(String userId, String accessToken) {
        PushServiceRequest request = new PushServiceRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        return request;
    }

    /**
     * Push-service body passing the three notice flags to NoticeSettings in order: allow, voice,
     * vibrate.
     */
    public static PushServiceRequest createPushServiceRequest(String userId, String accessToken, boolean allowNotice, boolean voiceNotice, boolean vibrateNotice) {
        PushServiceRequest request = new PushServiceRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.pushService = new NoticeSettings(allowNotice, voiceNotice, vibrateNotice);
        return request;
    }

    /**
     * Product body built on ProductRequest; createProductBodyRequest builds the same ProductInfo
     * payload on ProductBody.
     */
    public static ProductRequest createProductRequest(String userId, String accessToken, int priceVersion) {
        ProductRequest request = new ProductRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.product = new ProductInfo(priceVersion);
        return request;
    }

    /**
     * Tokened contact body attaching the caller's ContactQuery as given.
     */
    public static ContactRequest createContactRequest(String userId, String accessToken, ContactQuery contact) {
        ContactRequest request = new ContactRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contact = contact;
        return request;
    }

    /**
     * Shield body attaching the caller's ShieldSignRequest under anxinShield; createEmptyRequest
     * builds the same class with no payload.
     */
    public static AnxinShieldBody createAnxinShieldRequest(String userId, String accessToken, ShieldSignRequest anxinShield) {
        AnxinShieldBody request = new AnxinShieldBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.anxinShield = anxinShield;
        return request;
    }

    /**
     * Same ProductInfo(priceVersion) payload as createProductRequest, placed on ProductBody.
     */
    public static ProductBody createProductBodyRequest(String userId, String accessToken, int priceVersion) {
        ProductBody request = new ProductBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.product = new ProductInfo(priceVersion);
        return request;
    }

    /**
     * Payment body; the software string is the only argument to TransactionRequest.
     */
    public static PaymentBody createPaymentRequest(String userId, String accessToken, String software) {
        PaymentBody request = new PaymentBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.payment = new TransactionRequest(software);
        return request;
    }

    /**
     * Order lookup body that sets only orderInfoId on a new OrderInfo.
     */
    public static OrderInfoRequest createOrderInfoRequest(String userId, String accessToken, String orderInfoId) {
        OrderInfoRequest request = new OrderInfoRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.orderInfo = new OrderInfo();
        request.orderInfo.orderInfoId = orderInfoId;
        return request;
    }

    /**
     * Order body storing the caller's PaymentRequest under orderInfo, on OrderInfoBody rather than
     * OrderInfoRequest.
     */
    public static OrderInfoBody createPaymentOrderRequest(String userId, String accessToken, PaymentRequest order) {
        OrderInfoBody request = new OrderInfoBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.orderInfo = order;
        return request;
    }

    /**
     * Token-only body on LoginValidationRequest; createLoginCheckRequest fills LoginCheckRequest
     * the same way.
     */
    public static LoginValidationRequest createLoginValidationRequest(String userId, String accessToken) {
        LoginValidationRequest request = new LoginValidationRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        return request;
    }

    /**
     * Token-only body built exactly like createLoginValidationRequest, but on LoginCheckRequest.
     */
    public static LoginCheckRequest createLoginCheckRequest(String userId, String accessToken) {
        LoginCheckRequest request = new LoginCheckRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        return request;
    }

    /**
     * Email change body; email and checkCode go into a ChangePasswordRequest under modifyEmail.
     */
    public static ModifyEmailBody createModifyEmailRequest(String userId, String accessToken, String email, String checkCode) {
        ModifyEmailBody request = new ModifyEmailBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.modifyEmail = new ChangePasswordRequest(email, checkCode);
        return request;
    }

    /**
     * Email binding body with the same ChangePasswordRequest(email, checkCode) payload, placed
     * under bindEmail.
     */
    public static BindEmailBody createBindEmailRequest(String userId, String accessToken, String email, String checkCode) {
        BindEmailBody request = new BindEmailBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.bindEmail = new ChangePasswordRequest(email, checkCode);
        return request;
    }

    /**
     * Phone change body pairing the new mobilePhone with checkCode in a ChangePhoneRequest.
     */
    public static ModifyMobilePhoneBody createModifyMobilePhoneRequest(String userId, String accessToken, String mobilePhone, String checkCode) {
        ModifyMobilePhoneBody request = new ModifyMobilePhoneBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.modifyMobilePhone = new ChangePhoneRequest(mobilePhone, checkCode);
        return request;
    }

    /**
     * Liveness body; contactUserId, mobilePhone and livingData go to LivingVerifyRequest in that
     * order.
     */
    public static LivingInfoBody createLivingInfoRequest(String userId, String accessToken, String contactUserId, String mobilePhone, String livingData) {
        LivingInfoBody request = new LivingInfoBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.livingInfo = new LivingVerifyRequest(contactUserId, mobilePhone, livingData);
        return request;
    }

    /**
     * Signing body storing the caller's SignRequest under signContract;
     * createContractAttrQueryRequest puts the same type under contractAttr.
     */
    public static SignContractBody createSignContractRequest(String userId, String accessToken, SignRequest contractToSign) {
        SignContractBody request = new SignContractBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.signContract = contractToSign;
        return request;
    }

    /**
     * Attribute query body that takes a SignRequest and stores it as contractAttr on
     * ContractAttrQueryBody.
     */
    public static ContractAttrQueryBody createContractAttrQueryRequest(String userId, String accessToken, SignRequest contractToSign) {
        ContractAttrQueryBody request = new ContractAttrQueryBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contractAttr = contractToSign;
        return request;
    }

    /**
     * Refusal body attaching the caller's RefuseRequest under signRefuse.
     */
    public static SignRefuseRequest createSignRefuseRequest(String userId, String accessToken, RefuseRequest signRefuse) {
        SignRefuseRequest request = new SignRefuseRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.signRefuse = signRefuse;
        return request;
    }

    /**
     * AnxinShieldBody with only loginValidation assigned; anxinShield is never set here.
     */
    public static AnxinShieldBody createEmptyRequest(String userId, String accessToken) {
        AnxinShieldBody request = new AnxinShieldBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        return request;
    }

    /**
     * Contract body storing the caller's ContractInfo as contract, unchanged.
     */
    public static ContractQueryBody createContractInfoQueryRequest(String userId, String accessToken, ContractInfo contractInfo) {
        ContractQueryBody request = new ContractQueryBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contract = contractInfo;
        return request;
    }

    /**
     * Tokened ContactBody carrying the caller's ContactInfo3 under contact.
     */
    public static ContactBody createDocumentRequest(String userId, String accessToken, ContactInfo3 contactInfo3) {
        ContactBody request = new ContactBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contact = contactInfo3;
        return request;
    }

    /**
     * Attribute body: a new ContractSignInfo with only contractNo and signatureOfAttr set.
     */
    public static ContractAttrBody createContractAttrRequest(String userId, String accessToken, String contractNo, String signatureOfAttr) {
        ContractAttrBody request = new ContractAttrBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contractAttr = new ContractSignInfo();
        request.contractAttr.contractNo = contractNo;
        request.contractAttr.signatureOfAttr = signatureOfAttr;
        return request;
    }

    /**
     * Contract body with a new ContractInfo holding only contractNo, the same form
     * createContractListRequestAll builds for each list entry.
     */
    public static ContractBody createContractRequest(String userId, String accessToken, String contractNo) {
        ContractBody request = new ContractBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contract = new ContractInfo();
        request.contract.contractNo = contractNo;
        return request;
    }

    /**
     * Certificate body; sn is the only argument to SignatureRequest.
     */
    public static CertBody createCertRequest(String userId, String accessToken, String sn) {
        CertBody request = new CertBody();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.cert = new SignatureRequest(sn);
        return request;
    }

    /**
     * ContactDetailRequest with contact left unassigned, carrying only the token;
     * createContactDetailRequest fills contact.
     */
    public static ContactDetailRequest createContactBlankRequest(String userId, String accessToken) {

        ContactDetailRequest request = new ContactDetailRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        return request;
    }

    /**
     * ContactDetailRequest with the caller's ContactUserIdRequest attached under contact.
     */
    public static ContactDetailRequest createContactDetailRequest(String userId, String accessToken, ContactUserIdRequest contactUserId) {
        ContactDetailRequest request = new ContactDetailRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contact = contactUserId;
        return request;
    }

    /**
     * Contact body on ContactInfoRequest with the caller's full ContactInfo attached.
     */
    public static ContactInfoRequest createContactInfoRequest(String userId, String accessToken, ContactInfo contact) {
        ContactInfoRequest request = new ContactInfoRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.contact = contact;
        return request;
    }

    /**
     * Invoice body attaching the caller's InvoiceInfo under invoice, stored by reference.
     */
    public static InvoiceRequest createInvoiceRequest(String userId, String accessToken, InvoiceInfo invoice) {
        InvoiceRequest request = new InvoiceRequest();
        request.loginValidation = new AccessTokenInfo(userId, accessToken);
        request.invoice = invoice;
        return request;
    }

}
