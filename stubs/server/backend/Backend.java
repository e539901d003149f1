// Stand-in for the app's backend server, which cannot be had: its data and transactions (see README).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * The in-memory data and the transactions of the backend stand-in ({@link AnxinSignServer}).
 * Requests are read as JSON by the field names of the app's {@code api.request}/{@code api.model}
 * classes; answers carry {@code head}, {@code errorCode}/{@code errorMessage} on failure only (the
 * app's {@code BaseResponse.isSuccess()} is "errorCode == null") and the payload under the names
 * the app's {@code api.response} classes read. Error codes are those {@code util.error.ErrorFactory}
 * maps: 20030306 invalid input, 31040511 wrong login password ("message|failures"), 31040513 wrong
 * sign password, 31041005 wrong gesture, 31040512 locked (5 failures, or a contract locked by
 * another signer), 31040514 expired (session, code, random, gesture after 5 failures, contract),
 * 20032005 certificate/key rejected, 20030219 unknown transaction.
 *
 * <p>Contract states in lists (per user, as the home tabs ask): 1 waiting for me, 2 waiting for
 * others, 3 done, 4 refused, 5 past due; recalled contracts leave the lists. In the detail (2206)
 * the contract's own state: 1 signing, 2 refused (with its reason), 3 done, 4 past due, 5 recalled.
 *
 * <p>Methods marked "test hook" stand in for what the outside world would do (read an SMS, pay
 * through the payment app, publish an app version, show a web login QR code).
 */
public final class Backend {

    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_EMAIL = "zhangsan@example.com";
    public static final String SEED_PASSWORD = "Passw0rd1";
    public static final String SEED_SIGN_PASSWORD = "246810";
    public static final String SEED_NAME = "张三";
    public static final String SEED_ID_NO = withCheckDigit("11010519491231002");
    public static final String PEER_PHONE = "13800000002";
    public static final String PEER_NAME = "李四";
    public static final String PEER_ID_NO = withCheckDigit("44030019900101123");
    /** Registered, not yet real-name verified. */
    public static final String NEW_PHONE = "13800000003";

    static final int MAX_FAILURES = 5;
    static final long CODE_TTL = 5 * 60_000L;
    static final long VERIFIED_TTL = 30 * 60_000L;
    static final long RANDOM_TTL = 5 * 60_000L;
    static final long LOCK_TIME = 30 * 60_000L;
    static final long CONTRACT_LOCK_TIME = 5 * 60_000L;
    /** The app asks for the next page only after a full one of 20 (HomeContractListFragment, SearchFragment). */
    static final int PAGE_SIZE = 20;
    private static final byte[] PAY_KEY = "stand-in-merchant-key".getBytes(StandardCharsets.UTF_8);

    /**
     * The separator {@code CryptorUtils.getVersion()} gives in the app; it frames the text a
     * fingerprint key signs (see {@link #fingerprintTexts}).
     */
    public static String cryptoVersion = "1.0.0";

    String baseUrl;
    private final SecureRandom secureRandom = new SecureRandom();
    private int sequence = 1000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, List<Issued>> randoms = new HashMap<>();
    private final Map<String, Contract> contracts = new LinkedHashMap<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final Map<String, String> templateTexts = new HashMap<>();
    private final List<Product> products = new ArrayList<>();
    private final Map<String, String> platforms = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private final Map<String, String> webLogins = new HashMap<>();
    private final Map<String, byte[]> appFiles = new HashMap<>();
    private JsonObject appVersion;

    // ---------------------------------------------------------------- records

    static final class User {
        String userId, mobilePhone, email, password, signPassword;
        String userName, idTypeCode, idNo, address, profilePhoto;
        String userType = "1";
        boolean realName, deviceProtect, shieldOnly;
        int loginFailures, signFailures, gestureFailures;
        long lockedUntil, signLockedUntil, passwordVerifiedAt;
        String gesture;
        boolean gestureEnable, trackVisible = true;
        boolean notice = true, sound = true, shake = true;
        int signableTimes, purchasedTimes;
        boolean hadFirstPurchase;
        String lastLoginTime, lastLoginLocation, lastDeviceId, faceVerifiedIdNo;
        String signToken;
        long signTokenAt;
        final Map<String, Device> devices = new LinkedHashMap<>();
        final List<JsonObject> seals = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();
        final List<JsonObject> certs = new ArrayList<>();
        /** The key and certificate the user's seals are signed with, issued under the test CA on first use. */
        PrivateKey signKey;
        X509Certificate signCert;
        final Set<String> boundPlatforms = new LinkedHashSet<>();
        /** The Bluetooth keys issued to the user (their ids), bound or not. */
        final List<String> keyRecord = new ArrayList<>();
        /** The certificates of the bound keys, by key id, as binding read them (2301). */
        final Map<String, X509Certificate> keyCertificates = new HashMap<>();
        final List<byte[]> logs = new ArrayList<>();
        final List<byte[]> idCardImages = new ArrayList<>();
    }

    static final class Device {
        /** The public keys of the device's two fingerprint key pairs: log-in and signing (2141 says which). */
        String deviceId, deviceName, deviceSystem, publicKey, signKey;
        boolean trusted, fingerLogin, fingerSign;
    }

    static final class Contact {
        String contactId, userId, alias;
    }

    static final class Session {
        String userId;
        long at;
    }

    static final class Code {
        String value;
        long at, verifiedAt;
        int failures;
    }

    static final class Issued {
        String value;
        long at;
    }

    static final class Signer {
        String userId;
        boolean copy;
        String signTime;
    }

    static final class Contract {
        String contractNo, contractId, contractName, contractTypeCode, expiredDate, createTime, creatorId;
        String state = "signing";
        String refuseReason, lockedBy;
        long lockedUntil;
        int fileVersion = 1;
        byte[] file;
        final List<Signer> signers = new ArrayList<>();
        final Map<String, String> attrSignatures = new HashMap<>();
        /** The place and seal each signer asked the text for (2214), signed with the key (2215). */
        final Map<String, JsonObject> attrRequests = new HashMap<>();
    }

    static final class Product {
        String productCode, productType, productName, productPrice;
        boolean firstPurchase;
        int times;
    }

    static final class Order {
        String orderInfoId, userId, orderName, amount, productCode, transactionId, payedTime;
        boolean paid, invoiced;
        int times;
        boolean firstPurchase;
    }

    static final class Download {
        byte[] data;
    }

    /** A failed transaction: its code and message go back as errorCode/errorMessage. */
    static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Call {
        JsonObject call() throws ApiError;
    }

    // ---------------------------------------------------------------- keypad and gesture

    /**
     * Undoes the keypad stand-in's encryption (SipCryptor, with a server random this server
     * issued in 2101; the gesture view's encryption likewise): {@code value} is the encrypted
     * client random, {@link #cryptoVersion} and the encrypted input, as the app's DefaultEncryptor
     * joins them. Returns the plain value, or null when it is not such a ciphertext made with
     * {@code serverRandom}.
     */
    static String undoKeypad(String value, String serverRandom) {
        int at = cryptoVersion.isEmpty() ? -1 : value.indexOf(cryptoVersion);
        if (at < 0) {
            return null;
        }
        try {
            return decryptKeypad(value.substring(0, at), value.substring(at + cryptoVersion.length()),
                    serverRandom == null ? "" : serverRandom);
        } catch (Exception e) {
            return null;
        }
    }

    private static PrivateKey keypadKey;

    /** The stand-in server's private key (stubs/native/SipCryptor-server-key.pem), read once. */
    private static synchronized PrivateKey keypadKey() throws Exception {
        if (keypadKey == null) {
            String pem = new String(Files.readAllBytes(
                    Paths.get("stubs/native/SipCryptor-server-key.pem")), StandardCharsets.US_ASCII);
            keypadKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(pem, "PRIVATE KEY")));
        }
        return keypadKey;
    }

    /**
     * stubs/native/SipCryptor.c's encryption undone with the private key beside it: the client
     * random is RSA-OAEP encrypted, the AES-128-CBC key is the first 16 bytes of
     * SHA-256(server random || client random), and the IV leads the encrypted input.
     */
    public static String decryptKeypad(String encryptedClientRandom, String encryptedValue, String serverRandom)
            throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keypadKey());
        byte[] clientRandom = rsa.doFinal(Base64.getDecoder().decode(encryptedClientRandom));

        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(serverRandom.getBytes(StandardCharsets.UTF_8));
        byte[] aesKey = Arrays.copyOf(sha256.digest(clientRandom), 16);

        byte[] input = Base64.getDecoder().decode(encryptedValue);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                new IvParameterSpec(input, 0, 16));
        return new String(aes.doFinal(input, 16, input.length - 16), StandardCharsets.UTF_8);
    }

    /**
     * The plain form of a keypad value: decrypted with the first of the caller's recent randoms
     * (or none, for a value encrypted without one) that undoes it; a value in the keypad's form
     * that none undoes is refused; any other value is taken as sent (plain).
     */
    private static String plain(String value, List<String> serverRandoms) throws ApiError {
        if (value == null) {
            return null;
        }
        List<String> candidates = new ArrayList<>(serverRandoms);
        candidates.add(null);
        for (String random : candidates) {
            String decrypted = undoKeypad(value, random);
            if (decrypted != null) {
                return decrypted;
            }
        }
        if (!cryptoVersion.isEmpty() && value.contains(cryptoVersion)) {
            throw invalid("密码数据无法解密，请重新输入");
        }
        return value;
    }

    private static boolean secretMatches(String stored, String sent, List<String> serverRandoms) throws ApiError {
        return stored != null && sent != null && stored.equals(plain(sent, serverRandoms));
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JsonObject run(Call call) {
        try {
            return call.call();
        } catch (ApiError e) {
            JsonObject error = ok();
            error.addProperty("errorCode", e.code);
            error.addProperty("errorMessage", e.getMessage());
            return error;
        }
    }

    JsonObject transaction(int txCode, JsonObject body, byte[] file, String fileName) throws ApiError {
        switch (txCode) {
            case 2001: return register(o(body, "personRegist"));
            case 2011: return realNameAuth(auth(body), o(body, "realNameAuthentication"));
            case 2012: return loginInfo(auth(body));
            case 2013: return userInfo(auth(body));
            case 2015: return changeAddress(auth(body), o(body, "userInfo"));
            case 2016: return changeProtection(auth(body), o(body, "userInfo"));
            case 2017: return securitySetting(auth(body));
            case 2018: return profile(auth(body), o(body, "contact"));
            case 2021: return addSeal(auth(body), o(body, "userSeal"));
            case 2022: return deleteSeal(auth(body), o(body, "userSeal"));
            case 2023: return seals(auth(body));
            case 2024: return uploadPhoto(auth(body), o(body, "uploadPhoto"));
            case 2031: return contacts(auth(body), o(body, "contact"));
            case 2032: return addContact(auth(body), o(body, "contact"));
            case 2033: return deleteContact(auth(body), o(body, "contact"));
            case 2051: return platformBindings(auth(body), o(body, "platBinding"));
            case 2052: return cancelBinding(auth(body), o(body, "platBinding"));
            case 2053: return addBinding(auth(body), o(body, "platBinding"));
            case 2061: return idCardOcr(auth(body), body.get("idCardOCR"));
            case 2062: return faceRecognition(auth(body), o(body, "livingInfo"));
            case 2101: return random(o(body, "getRandom"));
            case 2102: return verifyPassword(o(body, "passwordValidation"));
            case 2103: return freeLogin(o(body, "loginValidation"));
            case 2104: return changePassword(auth(body), o(body, "setNewPassword"));
            case 2105: return setSignPassword(auth(body), o(body, "setNewPassword"));
            case 2106: return verifySignPassword(auth(body), o(body, "checkSignPassword"));
            case 2107: return changePhone(auth(body), o(body, "modifyMobilePhone"));
            case 2108: return changeEmail(auth(body), o(body, "bindEmail"), false);
            case 2109: return resetPassword(o(body, "resetPassword"));
            case 2110: return changeEmail(auth(body), o(body, "modifyEmail"), true);
            case 2112: return anxinShield(auth(body), body.get("anxinShield"));
            case 2113: return resetSignPassword(auth(body), o(body, "signPassword"));
            case 2114: return notification(auth(body), body.get("pushService"));
            case 2121:
            case 2123: return sendCode(o(body, "checkCode"));
            case 2122:
            case 2124: return verifyCode(o(body, "checkCode"));
            case 2131: return addDevice(o(body, "userDevice"));
            case 2132: return deleteDevice(auth(body), o(body, "userDevice"));
            case 2133: return devices(auth(body));
            case 2141: return setFingerprint(auth(body), o(body, "fingerPrint"));
            case 2142: return verifyFingerprint(auth(body), o(body, "fingerPrint"));
            case 2143: return setGesture(auth(body), o(body, "gesture"));
            case 2144: return verifyGesture(auth(body), o(body, "gesture"));
            case 2148: return fingerprintSetting(auth(body), o(body, "fingerPrint"));
            case 2149: return gestureSetting(auth(body));
            case 2201: return createContract(auth(body), o(body, "createContract"), null, null);
            case 2203: return signContract(auth(body), o(body, "signContract"));
            case 2204: return refuseContract(auth(body), o(body, "signRefuse"));
            case 2206: return contractDetail(auth(body), o(body, "contract"));
            case 2207: return lockContract(auth(body), o(body, "contract"));
            case 2208: return unlockContract(auth(body), o(body, "contract"));
            case 2209: return createContract(auth(body), o(body, "createContract"), file, fileName);
            case 2210: return queryContracts(auth(body), o(body, "contractQuery"));
            case 2212: return templates(auth(body), o(body, "filter"));
            case 2213: return template(auth(body), o(body, "contractTemplate"));
            case 2214: return contractPlainText(auth(body), o(body, "contractAttr"));
            case 2215: return signPlainText(auth(body), o(body, "contractAttr"));
            case 2216: return recallContracts(auth(body), body.get("contract"));
            case 2301: return bindCert(auth(body), o(body, "cert"));
            case 2302: return unbindCert(auth(body), o(body, "cert"));
            case 2303: return certs(auth(body), false);
            case 2304: return keyRecord(auth(body));
            case 2401: return prices(auth(body), o(body, "product"));
            case 2402: return addOrder(auth(body), o(body, "orderInfo"));
            case 2403: return payAuth(auth(body), o(body, "payment"));
            case 2404: return payResult(auth(body), o(body, "orderInfo"));
            case 2405: return orderList(auth(body));
            case 2406: return invoiceAmounts(auth(body));
            case 2411: return invoice(auth(body), o(body, "invoice"));
            default: throw new ApiError("20030219", "未知交易: " + txCode);
        }
    }

    // ---------------------------------------------------------------- sessions, randoms, codes

    private User auth(JsonObject body) throws ApiError {
        JsonObject login = o(body, "loginValidation");
        Session session = sessions.get(s(login, "accessToken"));
        if (session == null || !session.userId.equals(s(login, "userId"))) {
            throw new ApiError("31040514", "登录已失效，请重新登录");
        }
        return users.get(session.userId);
    }

    private String newSession(User user) {
        String token = hex(16);
        Session session = new Session();
        session.userId = user.userId;
        session.at = System.currentTimeMillis();
        sessions.put(token, session);
        user.lastLoginTime = now();
        user.lastLoginLocation = "127.0.0.1";
        return token;
    }

    private void endSessions(User user) {
        sessions.values().removeIf(session -> session.userId.equals(user.userId));
    }

    private User byAccount(String account) {
        if (account == null) {
            return null;
        }
        for (User user : users.values()) {
            if (account.equals(user.userId) || account.equals(user.mobilePhone) || account.equalsIgnoreCase(nz(user.email))) {
                return user;
            }
        }
        return null;
    }

    /** The randoms issued for the accounts or user in the last {@link #RANDOM_TTL}, newest first. */
    private List<String> randomsFor(String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            List<Issued> issued = key == null ? null : randoms.get(key);
            if (issued != null) {
                issued.removeIf(i -> System.currentTimeMillis() - i.at > RANDOM_TTL);
                for (int i = issued.size() - 1; i >= 0; i--) {
                    if (!values.contains(issued.get(i).value)) {
                        values.add(issued.get(i).value);
                    }
                }
            }
        }
        return values;
    }

    private List<String> randomsFor(User user) {
        return randomsFor(user.userId, user.mobilePhone, user.email);
    }

    private Issued newRandom() {
        Issued issued = new Issued();
        issued.value = hex(16);
        issued.at = System.currentTimeMillis();
        return issued;
    }

    private void issue(String key, Issued issued) {
        List<Issued> list = randoms.computeIfAbsent(key, k -> new ArrayList<>());
        list.add(issued);
        if (list.size() > 8) {
            list.remove(0);
        }
    }

    private void checkCode(String account, String value) throws ApiError {
        Code code = account == null ? null : codes.get(account.toLowerCase(Locale.ROOT));
        if (code == null) {
            throw invalid("请先获取验证码");
        }
        if (System.currentTimeMillis() - code.at > CODE_TTL) {
            codes.remove(account.toLowerCase(Locale.ROOT));
            throw new ApiError("31040514", "验证码已过期，请重新获取");
        }
        if (!code.value.equals(value)) {
            if (++code.failures >= MAX_FAILURES) {
                codes.remove(account.toLowerCase(Locale.ROOT));
                throw invalid("验证码错误次数过多，请重新获取");
            }
            throw invalid("验证码错误");
        }
        code.verifiedAt = System.currentTimeMillis();
    }

    /** Whether the account's code was checked recently (the account is proven to be the caller's). */
    private boolean recentlyVerified(String account) {
        Code code = account == null ? null : codes.get(account.toLowerCase(Locale.ROOT));
        return code != null && code.verifiedAt > 0 && System.currentTimeMillis() - code.verifiedAt < VERIFIED_TTL;
    }

    private void consumeCode(String account) {
        if (account != null) {
            codes.remove(account.toLowerCase(Locale.ROOT));
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject random(JsonObject request) throws ApiError {
        String userId = s(request, "userId");
        String phone = s(request, "mobilePhone");
        String email = s(request, "email");
        User user = byAccount(userId != null ? userId : phone != null ? phone : email);
        if (userId != null && user == null) {
            throw invalid("用户不存在");
        }
        if (user == null && phone == null && email == null) {
            throw invalid("缺少账号");
        }
        Issued issued = newRandom();
        for (String key : new String[]{userId, phone, email}) {
            if (key != null) {
                issue(key, issued);
            }
        }
        JsonObject random = new JsonObject();
        random.addProperty("random", issued.value);
        random.addProperty("mobilePhone", phone);
        random.addProperty("email", email);
        random.addProperty("deviceId", s(request, "deviceId"));
        random.addProperty("validateToken", s(request, "validateToken"));
        if (user != null) {
            if (userId == null) {
                issue(user.userId, issued);
            }
            random.addProperty("userId", user.userId);
            random.addProperty("userType", user.userType);
            if (phone == null) {
                // the account's phone, which password-free login signs (2103)
                random.addProperty("mobilePhone", user.mobilePhone);
            }
            if (s(request, "deviceId") != null) {
                user.lastDeviceId = s(request, "deviceId");
            }
        }
        return with("getRandom", random);
    }

    private JsonObject verifyPassword(JsonObject request) throws ApiError {
        User user = byAccount(s(request, "userId"));
        if (user == null) {
            throw invalid("用户不存在");
        }
        checkLoginPassword(user, s(request, "password"));
        user.passwordVerifiedAt = System.currentTimeMillis();
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("mobilePhone", user.mobilePhone);
        info.addProperty("userState", user.realName ? "1" : "0");
        info.addProperty("userType", user.userType);
        info.addProperty("deviceProtect", flag(user.deviceProtect));
        info.addProperty("authorityToken", hex(16));
        if ("1".equals(s(request, "isLogin"))) {
            info.addProperty("accessToken", newSession(user));
            Device device = user.devices.get(nz(user.lastDeviceId));
            boolean validate = user.deviceProtect && (device == null || !device.trusted);
            info.addProperty("validateToken", flag(validate));
            // "1": the app has the owner verify this new device by code before it is trusted;
            // another value: the app adds a device the account doesn't know yet (2131, with its name)
            info.addProperty("verifyType", validate ? "1" : device == null ? "0" : null);
        }
        return with("passwordValidation", info);
    }

    private void checkLoginPassword(User user, String password) throws ApiError {
        if (user.lockedUntil > System.currentTimeMillis()) {
            throw new ApiError("31040512", "登录口令错误次数过多，账户已锁定，请稍后再试");
        }
        if (!secretMatches(user.password, password, randomsFor(user))) {
            user.loginFailures++;
            if (user.loginFailures >= MAX_FAILURES) {
                user.loginFailures = 0;
                user.lockedUntil = System.currentTimeMillis() + LOCK_TIME;
                throw new ApiError("31040512", "登录口令错误次数过多，账户已锁定，请稍后再试");
            }
            throw new ApiError("31040511", "登录口令错误|" + user.loginFailures);
        }
        user.loginFailures = 0;
    }

    private void checkSignPassword(User user, String password) throws ApiError {
        if (user.signPassword == null) {
            throw invalid("请先设置签署口令");
        }
        if (user.signLockedUntil > System.currentTimeMillis()) {
            throw new ApiError("31040512", "签署口令错误次数过多，已锁定，请稍后再试");
        }
        if (!secretMatches(user.signPassword, password, randomsFor(user))) {
            user.signFailures++;
            if (user.signFailures >= MAX_FAILURES) {
                user.signFailures = 0;
                user.signLockedUntil = System.currentTimeMillis() + LOCK_TIME;
                throw new ApiError("31040512", "签署口令错误次数过多，已锁定，请稍后再试");
            }
            throw new ApiError("31040513", "签署口令错误|" + user.signFailures);
        }
        user.signFailures = 0;
    }

    /**
     * Password-free login: the app sends, in place of its access token, UserPrefs.getSecretFor of
     * the phone the random answer named: HMAC-SHA256 of "V device V user V" under the key
     * "V token V device V user V phone V" (V {@link #cryptoVersion}), for a live token of the user
     * on the device that asked for the random.
     */
    private JsonObject freeLogin(JsonObject request) throws ApiError {
        User user = users.get(nz(s(request, "userId")));
        if (user == null || !freeLoginSecrets(user).contains(s(request, "accessToken"))) {
            throw new ApiError("31040514", "登录已失效，请重新登录");
        }
        JsonObject login = new JsonObject();
        login.addProperty("userId", user.userId);
        login.addProperty("accessToken", newSession(user));
        login.addProperty("userState", user.realName ? "1" : "0");
        JsonObject finger = new JsonObject();
        Device device = user.devices.get(nz(user.lastDeviceId));
        finger.addProperty("fingerLoginEnable", flag(device != null && device.fingerLogin));
        JsonObject response = with("loginValidation", login);
        response.add("fingerPrint", finger);
        response.add("gesture", gestureStatus(user));
        return response;
    }

    private List<String> freeLoginSecrets(User user) {
        String v = cryptoVersion;
        String device = nz(user.lastDeviceId);
        List<String> secrets = new ArrayList<>();
        try {
            for (Map.Entry<String, Session> entry : sessions.entrySet()) {
                if (entry.getValue().userId.equals(user.userId)) {
                    String key = v + entry.getKey() + v + device + v + user.userId + v + user.mobilePhone + v;
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                    secrets.add(Base64.getEncoder().encodeToString(
                            mac.doFinal((v + device + v + user.userId + v).getBytes(StandardCharsets.UTF_8))));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return secrets;
    }

    private JsonObject sendCode(JsonObject request) throws ApiError {
        String account = s(request, "mobilePhone") != null ? s(request, "mobilePhone") : s(request, "email");
        if (account == null || !(isPhone(account) || isEmail(account))) {
            throw invalid("手机号或邮箱格式不正确");
        }
        Code code = new Code();
        code.value = String.format(Locale.ROOT, "%06d", secureRandom.nextInt(1_000_000));
        code.at = System.currentTimeMillis();
        codes.put(account.toLowerCase(Locale.ROOT), code);
        return ok();
    }

    private JsonObject verifyCode(JsonObject request) throws ApiError {
        String phone = s(request, "mobilePhone");
        String email = s(request, "email");
        String account = phone != null ? phone : email;
        checkCode(account, s(request, "checkCode"));
        User user = byAccount(account);
        JsonObject auth = new JsonObject();
        auth.addProperty("mobilePhone", phone);
        auth.addProperty("email", email);
        auth.addProperty("checkCode", s(request, "checkCode"));
        auth.addProperty("userState", user == null ? null : user.realName ? "1" : "0");
        Issued issued = newRandom();
        // the app sets the authority token on its keypad as the server random of the password it sets next
        issue(account, issued);
        auth.addProperty("authorityToken", issued.value);
        JsonObject response = with("checkCode", auth);
        if (user != null) {
            String deviceId = s(request, "deviceId");
            if (deviceId != null) {
                Device device = device(user, deviceId);
                device.deviceName = or(s(request, "deviceName"), device.deviceName);
                device.deviceSystem = or(s(request, "deviceSystem"), device.deviceSystem);
                user.lastDeviceId = deviceId;
            }
            JsonObject login = new JsonObject();
            login.addProperty("userId", user.userId);
            login.addProperty("accessToken", newSession(user));
            login.addProperty("userState", user.realName ? "1" : "0");
            response.add("loginValidation", login);
        }
        return response;
    }

    private JsonObject register(JsonObject request) throws ApiError {
        String phone = s(request, "mobilePhone");
        String email = s(request, "email");
        String account = phone != null ? phone : email;
        if (account == null || !(isPhone(account) || isEmail(account))) {
            throw invalid("手机号或邮箱格式不正确");
        }
        if (byAccount(account) != null) {
            throw invalid("该账号已注册");
        }
        if (!recentlyVerified(account)) {
            throw invalid("请先完成验证码验证");
        }
        String password = plain(s(request, "password"), randomsFor(account));
        if (isBlank(password)) {
            throw invalid("请设置登录口令");
        }
        User user = newUser(phone, email, password);
        if (s(request, "deviceId") != null) {
            device(user, s(request, "deviceId")).trusted = true;
        }
        consumeCode(account);
        return ok();
    }

    private JsonObject resetPassword(JsonObject request) throws ApiError {
        String account = s(request, "mobilePhone") != null ? s(request, "mobilePhone") : s(request, "email");
        User user = byAccount(account);
        if (user == null) {
            throw invalid("用户不存在");
        }
        if (!recentlyVerified(account)) {
            throw invalid("请先完成验证码验证");
        }
        if (s(request, "idNo") != null && user.idNo != null && !user.idNo.equalsIgnoreCase(s(request, "idNo"))) {
            throw invalid("证件号码不正确");
        }
        String password = plain(s(request, "password"), randomsFor(account));
        if (isBlank(password)) {
            throw invalid("请设置登录口令");
        }
        user.password = password;
        user.loginFailures = 0;
        user.lockedUntil = 0;
        consumeCode(account);
        endSessions(user);
        return ok();
    }

    private JsonObject changePassword(User user, JsonObject request) throws ApiError {
        checkLoginPassword(user, s(request, "oldPassword"));
        // the app sets the account's e-mail on its keypad as the server random of the new password
        List<String> randoms = randomsFor(user);
        randoms.add(user.email);
        String password = plain(s(request, "password"), randoms);
        if (isBlank(password)) {
            throw invalid("请设置新的登录口令");
        }
        user.password = password;
        return ok();
    }

    private JsonObject setSignPassword(User user, JsonObject request) throws ApiError {
        if (user.signPassword != null && s(request, "oldPassword") != null) {
            checkSignPassword(user, s(request, "oldPassword"));
        }
        String password = plain(s(request, "password"), randomsFor(user));
        if (isBlank(password)) {
            throw invalid("请设置签署口令");
        }
        user.signPassword = password;
        user.signFailures = 0;
        return ok();
    }

    private JsonObject verifySignPassword(User user, JsonObject request) throws ApiError {
        checkSignPassword(user, s(request, "signPassword"));
        user.signToken = hex(16);
        user.signTokenAt = System.currentTimeMillis();
        JsonObject token = new JsonObject();
        token.addProperty("validateToken", user.signToken);
        return with("checkSignPassword", token);
    }

    private JsonObject resetSignPassword(User user, JsonObject request) throws ApiError {
        if (!recentlyVerified(user.mobilePhone) && !recentlyVerified(user.email)) {
            throw invalid("请先完成验证码验证");
        }
        if (s(request, "idNo") != null && user.idNo != null && !user.idNo.equalsIgnoreCase(s(request, "idNo"))) {
            throw invalid("证件号码不正确");
        }
        String password = plain(s(request, "password"), randomsFor(user));
        if (isBlank(password)) {
            throw invalid("请设置签署口令");
        }
        user.signPassword = password;
        user.signFailures = 0;
        user.signLockedUntil = 0;
        consumeCode(user.mobilePhone);
        consumeCode(user.email);
        return ok();
    }

    private JsonObject changePhone(User user, JsonObject request) throws ApiError {
        String phone = s(request, "newMobilePhone");
        if (phone == null || !isPhone(phone)) {
            throw invalid("手机号格式不正确");
        }
        User owner = byAccount(phone);
        if (owner != null && owner != user) {
            throw invalid("该手机号已被其他账号使用");
        }
        // the new number's code was checked before (2122); the request carries the login password
        if (!recentlyVerified(phone)) {
            throw invalid("请先验证新手机号");
        }
        checkLoginPassword(user, s(request, "password"));
        consumeCode(phone);
        user.mobilePhone = phone;
        return ok();
    }

    private JsonObject changeEmail(User user, JsonObject request, boolean modify) throws ApiError {
        String email = s(request, "email");
        if (email == null || !isEmail(email)) {
            throw invalid("邮箱格式不正确");
        }
        User owner = byAccount(email);
        if (owner != null && owner != user) {
            throw invalid("该邮箱已被其他账号使用");
        }
        // the address's code was checked before (2124); a change (2110) carries the login password
        if (!recentlyVerified(email)) {
            throw invalid("请先验证邮箱");
        }
        if (modify) {
            checkLoginPassword(user, s(request, "password"));
        }
        consumeCode(email);
        user.email = email;
        return ok();
    }

    private JsonObject loginInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userName", user.userName);
        info.addProperty("mobilePhone", user.mobilePhone);
        info.addProperty("email", user.email);
        info.addProperty("lastLoginTime", user.lastLoginTime);
        info.addProperty("lastLoginLocation", user.lastLoginLocation);
        info.addProperty("sinableTimes", Integer.toString(user.signableTimes));
        info.addProperty("purchasedTimes", Integer.toString(user.purchasedTimes));
        info.addProperty("userState", user.realName ? "1" : "0");
        info.addProperty("userType", user.userType);
        return with("getLoginInfo", info);
    }

    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("userType", user.userType);
        info.addProperty("userName", user.userName);
        info.addProperty("idTypeCode", user.idTypeCode);
        info.addProperty("idNo", user.idNo);
        info.addProperty("address", user.address);
        return with("getUserInfo", info);
    }

    private JsonObject changeAddress(User user, JsonObject request) throws ApiError {
        if (s(request, "address") == null) {
            throw invalid("请填写地址");
        }
        user.address = s(request, "address");
        return ok();
    }

    private JsonObject changeProtection(User user, JsonObject request) throws ApiError {
        String protect = s(request, "deviceProtect");
        if (!"1".equals(protect) && !"0".equals(protect)) {
            throw invalid("参数错误");
        }
        user.deviceProtect = "1".equals(protect);
        if (user.deviceProtect && user.lastDeviceId != null) {
            // the device that turns protection on is the first one trusted
            device(user, user.lastDeviceId).trusted = true;
        }
        return ok();
    }

    private JsonObject securitySetting(User user) {
        JsonObject status = new JsonObject();
        status.addProperty("deviceProtect", flag(user.deviceProtect));
        status.addProperty("hasSignPassword", flag(user.signPassword != null));
        return with("getUserInfo", status);
    }

    private JsonObject profile(User user, JsonObject query) throws ApiError {
        User target = user;
        if (s(query, "contactUserId") != null) {
            target = users.get(s(query, "contactUserId"));
        } else if (s(query, "contactId") != null) {
            Contact contact = contact(user, s(query, "contactId"));
            target = contact == null ? null : users.get(contact.userId);
        }
        if (target == null) {
            throw invalid("联系人不存在");
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("profilePhoto", target.profilePhoto);
        return with("getLoginInfo", photo);
    }

    private JsonObject uploadPhoto(User user, JsonObject request) throws ApiError {
        String photo = s(request, "profilePhoto");
        if (decode(photo) == null) {
            throw invalid("头像数据无效");
        }
        user.profilePhoto = photo;
        return ok();
    }

    private JsonObject notification(User user, JsonElement settings) {
        if (settings != null && settings.isJsonObject()) {
            JsonObject set = settings.getAsJsonObject();
            user.notice = !"0".equals(s(set, "isNotice"));
            user.sound = !"0".equals(s(set, "soundNotice"));
            user.shake = !"0".equals(s(set, "shakeNotice"));
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("isNotice", flag(user.notice));
        notice.addProperty("soundNotice", flag(user.sound));
        notice.addProperty("shakeNotice", flag(user.shake));
        return with("pushService", notice);
    }

    private JsonObject anxinShield(User user, JsonElement settings) throws ApiError {
        if (settings != null && settings.isJsonObject() && s(settings.getAsJsonObject(), "signByShieldOnly") != null) {
            boolean only = "1".equals(s(settings.getAsJsonObject(), "signByShieldOnly"));
            if (only && keyCerts(user).isEmpty()) {
                throw invalid("请先绑定蓝牙签名钥匙的证书");
            }
            user.shieldOnly = only;
        }
        JsonObject shield = new JsonObject();
        shield.addProperty("signByShieldOnly", flag(user.shieldOnly));
        return with("anxinShield", shield);
    }

    // ---------------------------------------------------------------- devices, fingerprint, gesture

    private Device device(User user, String deviceId) {
        Device device = user.devices.get(deviceId);
        if (device == null) {
            device = new Device();
            device.deviceId = deviceId;
            user.devices.put(deviceId, device);
        }
        return device;
    }

    private JsonObject addDevice(JsonObject request) throws ApiError {
        User user = byAccount(s(request, "userId"));
        String deviceId = s(request, "deviceId");
        if (user == null || deviceId == null) {
            throw invalid("设备信息不完整");
        }
        boolean proven = System.currentTimeMillis() - user.passwordVerifiedAt < VERIFIED_TTL
                || recentlyVerified(user.mobilePhone) || recentlyVerified(user.email);
        if (!proven) {
            throw new ApiError("31040514", "身份验证已过期，请重新验证");
        }
        Device device = device(user, deviceId);
        device.deviceName = or(s(request, "deviceName"), device.deviceName);
        device.deviceSystem = or(s(request, "deviceSystem"), device.deviceSystem);
        device.trusted = !"0".equals(s(request, "isTrusted"));
        user.lastDeviceId = deviceId;
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", newSession(user));
        return with("userDevice", token);
    }

    private JsonObject deleteDevice(User user, JsonObject request) throws ApiError {
        String deviceId = or(s(request, "deviceId"), s(request, "serialNo"));
        Device device = deviceId == null ? null : user.devices.get(deviceId);
        if (device == null || !device.trusted) {
            throw invalid("设备不存在");
        }
        device.trusted = false;
        return ok();
    }

    private JsonObject devices(User user) {
        JsonObject protect = new JsonObject();
        protect.addProperty("deviceProtect", flag(user.deviceProtect));
        JsonArray list = new JsonArray();
        for (Device device : user.devices.values()) {
            if (device.trusted) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", user.userId);
                item.addProperty("deviceId", device.deviceId);
                item.addProperty("deviceName", device.deviceName);
                item.addProperty("deviceSystem", device.deviceSystem);
                item.addProperty("isTrusted", "1");
                list.add(item);
            }
        }
        JsonObject response = with("userInfo", protect);
        response.add("userDevices", list);
        return response;
    }

    private JsonObject setFingerprint(User user, JsonObject request) throws ApiError {
        String deviceId = s(request, "deviceId");
        if (deviceId == null) {
            throw invalid("缺少设备标识");
        }
        Device device = device(user, deviceId);
        String login = s(request, "fingerLoginEnable");
        String sign = s(request, "fingerSignEnable");
        if ("1".equals(login) || "1".equals(sign)) {
            if (publicKey(s(request, "publicKey")) == null) {
                throw new ApiError("20032005", "指纹公钥无效");
            }
            if ("1".equals(login)) {
                device.publicKey = s(request, "publicKey");
            } else {
                device.signKey = s(request, "publicKey");
            }
        }
        if (login != null) {
            device.fingerLogin = "1".equals(login);
        }
        if (sign != null) {
            device.fingerSign = "1".equals(sign);
        }
        return ok();
    }

    private JsonObject fingerprintSetting(User user, JsonObject request) {
        Device device = user.devices.get(nz(s(request, "deviceId")));
        JsonObject settings = new JsonObject();
        settings.addProperty("fingerLoginEnable", flag(device != null && device.fingerLogin));
        settings.addProperty("fingerSignEnable", flag(device != null && device.fingerSign));
        return with("fingerPrint", settings);
    }

    private JsonObject verifyFingerprint(User user, JsonObject request) throws ApiError {
        Device device = user.devices.get(nz(s(request, "deviceId")));
        if (device == null || !device.fingerLogin) {
            throw invalid("未开启指纹登录");
        }
        if (!verifyDeviceSignature(device.publicKey, s(request, "signature"), fingerprintTexts(user, "loginByFinger"))) {
            throw new ApiError("20032005", "指纹验证失败");
        }
        return ok();
    }

    /**
     * The texts a fingerprint key may have signed for the user: the app signs
     * "V name V purpose V" (UserPrefs.getLanguage / getStringOrDefault), V being
     * {@link #cryptoVersion} and name the user's id, phone, e-mail or a live access token.
     */
    private List<String> fingerprintTexts(User user, String... purpose) {
        List<String> names = new ArrayList<>();
        names.add(user.userId);
        names.add(user.mobilePhone);
        names.add(user.email);
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            if (entry.getValue().userId.equals(user.userId)) {
                names.add(entry.getKey());
            }
        }
        List<String> texts = new ArrayList<>();
        String v = cryptoVersion;
        for (String name : names) {
            if (name != null) {
                texts.add(v + name + v + String.join(v, purpose) + v);
            }
        }
        return texts;
    }

    private static boolean verifyDeviceSignature(String publicKey, String signature, List<String> texts) {
        PublicKey key = publicKey(publicKey);
        byte[] raw = decode(signature);
        if (key == null || raw == null) {
            return false;
        }
        for (String text : texts) {
            if (verifies(key, raw, text.getBytes(StandardCharsets.UTF_8))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the signature is the key's over the data (SHA-256 with ECDSA or RSA PKCS#1 v1.5). */
    private static boolean verifies(PublicKey key, byte[] signature, byte[] data) {
        try {
            Signature verifier = Signature.getInstance("EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static PublicKey publicKey(String encoded) {
        byte[] raw = decode(encoded);
        if (raw == null) {
            return null;
        }
        for (String algorithm : new String[]{"EC", "RSA"}) {
            try {
                return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(raw));
            } catch (Exception ignored) {
                // try the next algorithm
            }
        }
        return null;
    }

    private JsonObject gestureStatus(User user) {
        JsonObject gesture = new JsonObject();
        gesture.addProperty("gestureEnable", flag(user.gestureEnable));
        gesture.addProperty("trackVisible", flag(user.trackVisible));
        return gesture;
    }

    private JsonObject gestureSetting(User user) {
        return with("gesture", gestureStatus(user));
    }

    private JsonObject setGesture(User user, JsonObject request) throws ApiError {
        String enable = s(request, "gestureEnable");
        if ("1".equals(enable)) {
            String gesture = plain(s(request, "gesturePassword"), randomsFor(user));
            if (isBlank(gesture)) {
                throw invalid("请绘制手势密码");
            }
            user.gesture = gesture;
            user.gestureEnable = true;
            user.gestureFailures = 0;
        } else if ("0".equals(enable)) {
            user.gesture = null;
            user.gestureEnable = false;
        }
        if (s(request, "trackVisible") != null) {
            user.trackVisible = "1".equals(s(request, "trackVisible"));
        }
        return ok();
    }

    private JsonObject verifyGesture(User user, JsonObject request) throws ApiError {
        if (!user.gestureEnable || user.gesture == null) {
            throw new ApiError("31040514", "手势密码未开启，请使用登录口令");
        }
        if (!secretMatches(user.gesture, s(request, "gesturePassword"), randomsFor(user))) {
            user.gestureFailures++;
            if (user.gestureFailures >= MAX_FAILURES) {
                user.gestureFailures = 0;
                user.gestureEnable = false;
                user.gesture = null;
                throw new ApiError("31040514", "手势密码错误次数过多，请使用登录口令");
            }
            throw new ApiError("31041005", "手势密码错误|" + user.gestureFailures);
        }
        user.gestureFailures = 0;
        if ("1".equals(s(request, "isTurnOff"))) {
            user.gestureEnable = false;
            user.gesture = null;
        }
        return ok();
    }

    // ---------------------------------------------------------------- identity

    private JsonObject idCardOcr(User user, JsonElement images) throws ApiError {
        if (images == null || !images.isJsonArray() || images.getAsJsonArray().size() != 2) {
            throw invalid("请上传身份证正反面照片");
        }
        JsonObject result = new JsonObject();
        for (JsonElement element : images.getAsJsonArray()) {
            JsonObject image = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            byte[] data = decode(s(image, "idCardImage"));
            if (data == null) {
                throw invalid("身份证照片无效");
            }
            user.idCardImages.add(data);
            String path = "idcard/" + user.userId + "/" + (user.idCardImages.size() - 1);
            result.addProperty("0".equals(s(image, "idCardSide")) ? "frontPath" : "backPath", path);
        }
        return with("idCardOCR", result);
    }

    private JsonObject faceRecognition(User user, JsonObject request) throws ApiError {
        if (isBlank(s(request, "name")) || !isIdNo(s(request, "idNo"))) {
            throw invalid("姓名或身份证号码不正确");
        }
        if (decode(s(request, "livingData")) == null) {
            throw invalid("活体数据无效");
        }
        user.faceVerifiedIdNo = s(request, "idNo").toUpperCase(Locale.ROOT);
        makeRealName(user, s(request, "name"), user.faceVerifiedIdNo); // the app goes on to the sign password
        // the app sets this random on its keypad as the server random of that sign password
        Issued issued = newRandom();
        issue(user.userId, issued);
        JsonObject random = new JsonObject();
        random.addProperty("random", issued.value);
        return with("getRandom", random);
    }

    private JsonObject realNameAuth(User user, JsonObject card) throws ApiError {
        if (user.realName) {
            throw invalid("已完成实名认证");
        }
        String name = s(card, "name");
        String idNo = s(card, "idNo");
        if (isBlank(name) || !isIdNo(idNo)) {
            throw invalid("姓名或身份证号码不正确");
        }
        idNo = idNo.toUpperCase(Locale.ROOT);
        if (!luhn(s(card, "panNo"))) {
            throw invalid("银行卡号不正确");
        }
        if (!isPhone(nz(s(card, "mobileForBank")))) {
            throw invalid("预留手机号不正确");
        }
        if (!recentlyVerified(s(card, "mobileForBank"))) {
            throw invalid("请先验证预留手机号");
        }
        // the bank phone's authority token (2122) is the server random of the sign password the app sets next
        randoms.getOrDefault(s(card, "mobileForBank"), new ArrayList<>()).forEach(issued -> issue(user.userId, issued));
        for (User other : users.values()) {
            if (other != user && other.realName && idNo.equals(other.idNo)) {
                throw invalid("该证件已被其他账号认证");
            }
        }
        makeRealName(user, name, idNo);
        return ok();
    }

    /** Test hook: the verified name of the account, or null while it is not real-name verified. */
    public synchronized String realName(String account) {
        User user = byAccount(account);
        return user != null && user.realName ? user.userName : null;
    }

    private void makeRealName(User user, String name, String idNo) {
        user.realName = true;
        user.userName = name;
        user.idTypeCode = "0";
        user.idNo = idNo;
        JsonObject cert = new JsonObject();
        cert.addProperty("issuerDn", "CN=Stand-in CA,O=Stand-in,C=CN");
        cert.addProperty("idNo", idNo);
        cert.addProperty("dn", "CN=" + name + ",OU=" + idNo + ",C=CN");
        cert.addProperty("serialNo", hex(8));
        cert.addProperty("endTime", date("yyyyMMddHHmmss", 365 * 2));
        user.certs.add(cert);
        JsonObject seal = new JsonObject();
        seal.addProperty("sealId", "S" + (++sequence));
        seal.addProperty("signImageData", Base64.getEncoder().encodeToString(sealImage()));
        seal.addProperty("sealType", "1");
        user.seals.add(0, seal);
    }

    // ---------------------------------------------------------------- seals, certificates

    private JsonObject seals(User user) {
        JsonArray list = new JsonArray();
        user.seals.forEach(list::add);
        return with("userSeal", list);
    }

    private JsonObject addSeal(User user, JsonObject request) throws ApiError {
        if (decode(s(request, "signImageData")) == null) {
            throw invalid("印章图片无效");
        }
        JsonObject seal = new JsonObject();
        seal.addProperty("sealId", "S" + (++sequence));
        seal.addProperty("signImageData", s(request, "signImageData"));
        seal.addProperty("sealType", "2");
        user.seals.add(seal);
        return with("userSeal", seal);
    }

    private JsonObject deleteSeal(User user, JsonObject request) throws ApiError {
        JsonObject seal = seal(user, s(request, "sealId"));
        if (seal == null) {
            throw invalid("印章不存在");
        }
        user.seals.remove(seal);
        return ok();
    }

    private static JsonObject seal(User user, String sealId) {
        for (JsonObject seal : user.seals) {
            if (s(seal, "sealId").equals(sealId)) {
                return seal;
            }
        }
        return null;
    }

    private static List<JsonObject> keyCerts(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cert : user.certs) {
            if (s(cert, "keyId") != null) {
                list.add(cert);
            }
        }
        return list;
    }

    private JsonObject certs(User user, boolean keyOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject cert : keyOnly ? keyCerts(user) : user.certs) {
            list.add(cert);
        }
        return with("certs", list);
    }

    /** The issued keys not bound yet, as certificates that carry only the key id (the key record). */
    private JsonObject keyRecord(User user) {
        JsonArray list = new JsonArray();
        for (String keyId : user.keyRecord) {
            if (keyCerts(user).stream().noneMatch(cert -> keyId.equals(s(cert, "keyId")))) {
                JsonObject cert = new JsonObject();
                cert.addProperty("keyId", keyId);
                list.add(cert);
            }
        }
        return with("certs", list);
    }

    /**
     * The key's certificate in its signature: the signature itself where it is an X.509
     * certificate, else the signer's certificate of a PKCS#7 signature; null when neither.
     */
    private static X509Certificate keyCertificate(byte[] raw) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(raw)).iterator().next();
        } catch (Exception notACertificate) {
            return null;
        }
    }

    /**
     * Binds the Bluetooth key's certificate, read from the signature the key made: the key id is
     * that of the issued key its certificate names, else the first 16 hex digits of the
     * signature's SHA-256.
     */
    private JsonObject bindCert(User user, JsonObject request) throws ApiError {
        byte[] raw = decode(s(request, "signature"));
        if (raw == null) {
            throw new ApiError("20032005", "证书数据无效");
        }
        if (!user.realName) {
            throw invalid("请先完成实名认证");
        }
        String keyId = sha256Hex(raw).substring(0, 16);
        X509Certificate x509 = keyCertificate(raw);
        for (String issued : user.keyRecord) {
            if (x509 != null && x509.getSubjectX500Principal().getName().contains(issued)) {
                keyId = issued;
            }
        }
        for (JsonObject cert : keyCerts(user)) {
            if (keyId.equals(s(cert, "keyId"))) {
                throw invalid("该签名钥匙已绑定");
            }
        }
        JsonObject cert = new JsonObject();
        cert.addProperty("keyId", keyId);
        cert.addProperty("idNo", user.idNo);
        if (x509 != null) {
            user.keyCertificates.put(keyId, x509);
            cert.addProperty("issuerDn", x509.getIssuerX500Principal().getName());
            cert.addProperty("dn", x509.getSubjectX500Principal().getName());
            cert.addProperty("serialNo", x509.getSerialNumber().toString(16));
            cert.addProperty("endTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(x509.getNotAfter()));
        } else {
            cert.addProperty("issuerDn", "CN=Stand-in CA,O=Stand-in,C=CN");
            cert.addProperty("dn", "CN=" + user.userName + ",OU=" + user.idNo + ",C=CN");
            cert.addProperty("serialNo", keyId);
            cert.addProperty("endTime", date("yyyyMMddHHmmss", 365 * 2));
        }
        user.certs.add(cert);
        return ok();
    }

    private JsonObject unbindCert(User user, JsonObject request) throws ApiError {
        String value = nz(s(request, "signature"));
        byte[] raw = decode(value);
        String keyId = raw == null ? null : sha256Hex(raw).substring(0, 16);
        X509Certificate x509 = raw == null ? null : keyCertificate(raw);
        String serialNo = x509 == null ? null : x509.getSerialNumber().toString(16);
        for (JsonObject cert : keyCerts(user)) {
            if (value.equals(s(cert, "keyId")) || value.equals(s(cert, "serialNo")) || s(cert, "keyId").equals(keyId)
                    || s(cert, "serialNo").equals(serialNo)) {
                user.certs.remove(cert);
                if (keyCerts(user).isEmpty()) {
                    user.shieldOnly = false;
                }
                return ok();
            }
        }
        throw new ApiError("20032005", "证书未绑定");
    }

    // ---------------------------------------------------------------- contacts, platforms

    private static Contact contact(User user, String contactId) {
        for (Contact contact : user.contacts) {
            if (contact.contactId.equals(contactId)) {
                return contact;
            }
        }
        return null;
    }

    private JsonObject contactJson(User owner, User target) {
        JsonObject json = new JsonObject();
        String contactId = "";
        String alias = null;
        for (Contact contact : owner.contacts) {
            if (contact.userId.equals(target.userId)) {
                contactId = contact.contactId;
                alias = contact.alias;
            }
        }
        json.addProperty("contactId", contactId);
        json.addProperty("contactAlias", alias);
        json.addProperty("userName", target.userName);
        json.addProperty("identTypeCode", target.idTypeCode);
        json.addProperty("identNo", target.idNo);
        json.addProperty("email", target.email);
        json.addProperty("mobilePhone", target.mobilePhone);
        json.addProperty("userType", target.userType);
        return json;
    }

    private JsonObject contacts(User user, JsonObject query) throws ApiError {
        JsonArray list = new JsonArray();
        if (s(query, "contactUserId") != null) {
            User target = users.get(s(query, "contactUserId"));
            if (target == null || !target.realName) {
                throw invalid("用户不存在或未实名");
            }
            list.add(contactJson(user, target));
        } else {
            for (Contact contact : user.contacts) {
                list.add(contactJson(user, users.get(contact.userId)));
            }
        }
        return with("contacts", list);
    }

    private User findPerson(String userId, String name, String idNo) {
        if (userId != null) {
            return users.get(userId);
        }
        for (User user : users.values()) {
            if (user.realName && user.userName.equals(name) && user.idNo.equalsIgnoreCase(nz(idNo))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject addContact(User user, JsonObject request) throws ApiError {
        User target = findPerson(s(request, "contactUserId"), s(request, "userName"), s(request, "identNo"));
        if (target == null || !target.realName) {
            throw invalid("联系人未注册或未实名");
        }
        if (target == user) {
            throw invalid("不能添加自己为联系人");
        }
        Contact found = null;
        for (Contact contact : user.contacts) {
            if (contact.userId.equals(target.userId)) {
                found = contact;
            }
        }
        if (found == null) {
            found = new Contact();
            found.contactId = "P" + (++sequence);
            found.userId = target.userId;
            user.contacts.add(found);
        }
        if (s(request, "contactAlias") != null) {
            found.alias = s(request, "contactAlias");
        }
        JsonObject id = new JsonObject();
        id.addProperty("contactId", found.contactId);
        return with("contact", id);
    }

    private JsonObject deleteContact(User user, JsonObject request) throws ApiError {
        Contact contact = contact(user, s(request, "contactId"));
        if (contact == null) {
            throw invalid("联系人不存在");
        }
        user.contacts.remove(contact);
        return ok();
    }

    /** Test hook: the user ids of the user's contacts. */
    public synchronized List<String> contactsOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (Contact contact : users.get(userId).contacts) {
            ids.add(contact.userId);
        }
        return ids;
    }

    private JsonObject platformBindings(User user, JsonObject query) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> platform : platforms.entrySet()) {
            // asked for no platform: the user's bindings (the real-name centre's list)
            boolean all = s(query, "platId") == null && s(query, "platName") == null;
            if (all ? user.boundPlatforms.contains(platform.getKey()) : platform.getKey().equals(s(query, "platId"))
                    || platform.getValue().equals(s(query, "platName"))) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", user.userId);
                item.addProperty("platId", platform.getKey());
                item.addProperty("platName", platform.getValue());
                item.addProperty("isBind", flag(user.boundPlatforms.contains(platform.getKey())));
                list.add(item);
            }
        }
        return with("platBinding", list);
    }

    private JsonObject addBinding(User user, JsonObject request) throws ApiError {
        String platId = s(request, "platId");
        if (!platforms.containsKey(nz(platId))) {
            throw invalid("平台不存在");
        }
        String account = user.mobilePhone;
        if (!codes.containsKey(nz(account)) && user.email != null) {
            account = user.email;
        }
        checkCode(account, s(request, "checkCode"));
        consumeCode(account);
        user.boundPlatforms.add(platId);
        return ok();
    }

    private JsonObject cancelBinding(User user, JsonObject request) throws ApiError {
        if (!user.boundPlatforms.remove(nz(s(request, "platId")))) {
            throw invalid("未关联该平台");
        }
        return ok();
    }

    // ---------------------------------------------------------------- contracts

    private JsonObject templates(User user, JsonObject filter) {
        int page = Math.max(1, parseInt(s(filter, "pageNo"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(templates.size(), page * PAGE_SIZE); i++) {
            JsonObject item = templates.get(i).deepCopy();
            item.remove("contentHtml");
            list.add(item);
        }
        return with("contractTemplates", list);
    }

    private JsonObject template(String templateId) {
        for (JsonObject template : templates) {
            if (s(template, "templateId").equals(templateId)) {
                return template;
            }
        }
        return null;
    }

    private JsonObject template(User user, JsonObject request) throws ApiError {
        JsonObject template = template(s(request, "templateId"));
        if (template == null) {
            throw invalid("模板不存在");
        }
        return with("contractTemplate", template.deepCopy());
    }

    private JsonObject createContract(User user, JsonObject request, byte[] file, String fileName) throws ApiError {
        if (!user.realName) {
            throw invalid("请先完成实名认证");
        }
        JsonObject template = null;
        if (file == null) {
            template = template(s(request, "templateId"));
            if (template == null) {
                throw invalid("模板不存在");
            }
        } else if (file.length < 5 || !new String(file, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) {
            throw invalid("仅支持PDF格式的合同文件");
        }
        String expired = s(request, "expiredDate");
        if (expired == null || !expired.matches("\\d{8}") || expired.compareTo(date("yyyyMMdd", 0)) < 0) {
            throw invalid("签署截止日期无效");
        }
        Contract contract = new Contract();
        contract.creatorId = user.userId;
        contract.contractName = firstNonBlank(s(request, "contractName"),
                template != null ? s(template, "contractTitle") : fileName == null ? null : fileName.replaceAll("\\.[^.]*$", ""));
        if (isBlank(contract.contractName)) {
            throw invalid("请填写合同名称");
        }
        contract.contractTypeCode = firstNonBlank(s(request, "contractTypeCode"), template == null ? "QT" : s(template, "contractTypeCode"));
        contract.expiredDate = expired;
        contract.createTime = now();
        addSigner(contract, user.userId, false);
        JsonElement signatories = request.get("signatories");
        if (signatories != null && signatories.isJsonArray()) {
            for (JsonElement element : signatories.getAsJsonArray()) {
                JsonObject signatory = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                Contact contact = contact(user, s(signatory, "contactId"));
                User signer = contact != null ? users.get(contact.userId)
                        : findPerson(null, s(signatory, "name"), s(signatory, "idNo"));
                if (signer == null || !signer.realName) {
                    throw invalid("签署方未注册或未实名: " + nz(s(signatory, "name")));
                }
                addSigner(contract, signer.userId, "1".equals(s(signatory, "isCopy")));
            }
        }
        contract.contractNo = "C" + date("yyyyMMdd", 0) + (++sequence);
        contract.contractId = "K" + sequence;
        if (file != null) {
            contract.file = file;
        } else {
            List<String> lines = new ArrayList<>();
            lines.add(contract.contractName);
            lines.add("No. " + contract.contractNo);
            String text = templateTexts.get(s(template, "templateId"));
            JsonObject values = o(request, "investmentInfo");
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                text = text.replace("${" + entry.getKey() + "}", entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
            }
            if (text.contains("${")) {
                throw invalid("合同内容未填写完整");
            }
            for (String line : text.split("\n")) {
                lines.add(line);
            }
            for (Signer signer : contract.signers) {
                User u = users.get(signer.userId);
                lines.add((signer.copy ? "抄送: " : "签署方: ") + u.userName + " " + u.idNo);
            }
            contract.file = pdf(lines);
        }
        contracts.put(contract.contractNo, contract);
        JsonObject summary = new JsonObject();
        summary.addProperty("contractNo", contract.contractNo);
        summary.addProperty("contractName", contract.contractName);
        summary.addProperty("contractTypeCode", contract.contractTypeCode);
        summary.addProperty("expiredDate", contract.expiredDate);
        return with("createContract", summary);
    }

    private static void addSigner(Contract contract, String userId, boolean copy) {
        for (Signer signer : contract.signers) {
            if (signer.userId.equals(userId)) {
                signer.copy = signer.copy && copy;
                return;
            }
        }
        Signer signer = new Signer();
        signer.userId = userId;
        signer.copy = copy;
        contract.signers.add(signer);
    }

    private static Signer signer(Contract contract, User user) {
        for (Signer signer : contract.signers) {
            if (signer.userId.equals(user.userId)) {
                return signer;
            }
        }
        return null;
    }

    private Contract participating(User user, String contractNo) throws ApiError {
        Contract contract = contracts.get(nz(contractNo));
        if (contract == null || signer(contract, user) == null) {
            throw invalid("合同不存在");
        }
        return contract;
    }

    private boolean pastDue(Contract contract) {
        return "signing".equals(contract.state) && contract.expiredDate.compareTo(date("yyyyMMdd", 0)) < 0;
    }

    private boolean allSigned(Contract contract) {
        for (Signer signer : contract.signers) {
            if (!signer.copy && signer.signTime == null) {
                return false;
            }
        }
        return true;
    }

    /** The state the user's lists show: 1 waiting for me, 2 for others, 3 done, 4 refused, 5 past due. */
    private String listState(Contract contract, User user) {
        if ("refused".equals(contract.state)) {
            return "4";
        }
        if ("done".equals(contract.state)) {
            return "3";
        }
        if (pastDue(contract)) {
            return "5";
        }
        Signer signer = signer(contract, user);
        return !signer.copy && signer.signTime == null ? "1" : "2";
    }

    private String detailState(Contract contract) {
        if (pastDue(contract)) {
            return "4";
        }
        switch (contract.state) {
            case "refused": return "2";
            case "done": return "3";
            case "recalled": return "5";
            default: return "1";
        }
    }

    private JsonObject contractInfo(Contract contract, User user) {
        JsonObject info = new JsonObject();
        info.addProperty("contractId", contract.contractId);
        info.addProperty("contractNo", contract.contractNo);
        info.addProperty("fileId", "F" + contract.fileVersion);
        info.addProperty("contractName", contract.contractName);
        info.addProperty("fileSize", Integer.toString(contract.file.length));
        info.addProperty("contractState", listState(contract, user));
        info.addProperty("signmentState", flag(signer(contract, user).signTime != null));
        info.addProperty("createTime", contract.createTime);
        info.addProperty("willingExpired", flag("signing".equals(contract.state) && !pastDue(contract)
                && contract.expiredDate.compareTo(date("yyyyMMdd", 7)) <= 0));
        return info;
    }

    private JsonObject queryContracts(User user, JsonObject query) {
        List<Contract> found = new ArrayList<>();
        String start = digits8(s(query, "startTime"));
        String end = digits8(s(query, "endTime"));
        for (Contract contract : contracts.values()) {
            if (signer(contract, user) == null || "recalled".equals(contract.state)) {
                continue;
            }
            JsonObject info = contractInfo(contract, user);
            if (!matches(s(query, "contractState"), s(info, "contractState"))
                    || ("1".equals(s(query, "willingExpired")) && !"1".equals(s(info, "willingExpired")))
                    || (s(query, "contractName") != null && !contract.contractName.contains(s(query, "contractName")))
                    || !matches(s(query, "contractTypeCode"), contract.contractTypeCode)
                    || (s(query, "contractNo") != null && !contract.contractNo.contains(s(query, "contractNo")))
                    || (start != null && contract.createTime.substring(0, 8).compareTo(start) < 0)
                    || (end != null && contract.createTime.substring(0, 8).compareTo(end) > 0)
                    || (s(query, "signatoryName") != null && !hasSignatory(contract, s(query, "signatoryName")))) {
                continue;
            }
            found.add(contract);
        }
        found.sort((a, b) -> b.contractNo.compareTo(a.contractNo));
        int page = Math.max(1, parseInt(s(query, "pageNo"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(contractInfo(found.get(i), user));
        }
        JsonObject result = new JsonObject();
        result.add("contracts", list);
        return with("contractQuery", result);
    }

    private static boolean matches(String filter, String value) {
        return filter == null || "NULL".equals(filter) || filter.equals(value);
    }

    private boolean hasSignatory(Contract contract, String name) {
        for (Signer signer : contract.signers) {
            if (nz(users.get(signer.userId).userName).contains(name)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject contractDetail(User user, JsonObject request) throws ApiError {
        Contract contract = participating(user, s(request, "contractNo"));
        JsonObject detail = new JsonObject();
        detail.addProperty("contractNo", contract.contractNo);
        detail.addProperty("contractName", contract.contractName);
        detail.addProperty("contractState", detailState(contract));
        detail.addProperty("refuseReason", contract.refuseReason);
        detail.addProperty("createTime", contract.createTime);
        detail.addProperty("expiredDate", contract.expiredDate);
        JsonArray signatories = new JsonArray();
        for (Signer signer : contract.signers) {
            User u = users.get(signer.userId);
            JsonObject record = new JsonObject();
            record.addProperty("name", u.userName);
            record.addProperty("idNo", u.idNo);
            record.addProperty("signTime", signer.signTime);
            record.addProperty("isCopy", flag(signer.copy));
            signatories.add(record);
        }
        detail.add("signatories", signatories);
        return with("contract", detail);
    }

    /** The stored file of a contract the caller takes part in (2202). */
    synchronized byte[] contractFile(JsonObject body) throws ApiError {
        User user = auth(body);
        return participating(user, s(o(body, "contractDownload"), "contractNo")).file;
    }

    private Contract signable(User user, String contractNo) throws ApiError {
        Contract contract = participating(user, contractNo);
        if (pastDue(contract)) {
            throw new ApiError("31040514", "合同已过签署截止日期");
        }
        Signer signer = signer(contract, user);
        if (!"signing".equals(contract.state) || signer.copy || signer.signTime != null) {
            throw invalid("该合同无需您签署");
        }
        return contract;
    }

    private JsonObject lockContract(User user, JsonObject request) throws ApiError {
        Contract contract = signable(user, s(request, "contractNo"));
        if (contract.lockedBy != null && !contract.lockedBy.equals(user.userId)
                && contract.lockedUntil > System.currentTimeMillis()) {
            throw new ApiError("31040512", "合同正在被其他签署方签署，请稍后再试");
        }
        contract.lockedBy = user.userId;
        contract.lockedUntil = System.currentTimeMillis() + CONTRACT_LOCK_TIME;
        return ok();
    }

    private JsonObject unlockContract(User user, JsonObject request) throws ApiError {
        Contract contract = participating(user, s(request, "contractNo"));
        if (user.userId.equals(contract.lockedBy)) {
            contract.lockedBy = null;
        }
        return ok();
    }

    private JsonObject signContract(User user, JsonObject request) throws ApiError {
        Contract contract = signable(user, s(request, "contractNo"));
        if (!user.userId.equals(contract.lockedBy) || contract.lockedUntil < System.currentTimeMillis()) {
            throw invalid("请先锁定合同");
        }
        if (s(request, "fileId") != null && !s(request, "fileId").equals("F" + contract.fileVersion)) {
            throw invalid("合同文件已更新，请重新下载");
        }
        String signCert = s(request, "signCert");
        if (user.shieldOnly && signCert == null) {
            throw invalid("请使用蓝牙签名钥匙签署");
        }
        if (signCert != null) {
            if (keyCerts(user).isEmpty()) {
                throw new ApiError("20032005", "未绑定蓝牙签名钥匙的证书");
            }
        } else if (s(request, "fingerSignature") != null) {
            Device device = user.devices.get(nz(s(request, "deviceId")));
            if (device == null || !device.fingerSign || !verifyDeviceSignature(device.signKey, s(request, "fingerSignature"),
                    fingerprintTexts(user, contract.contractNo, "F" + contract.fileVersion))) {
                throw new ApiError("20032005", "指纹签署验证失败");
            }
        } else {
            String password = s(request, "signPassword");
            boolean token = user.signToken != null && user.signToken.equals(password)
                    && System.currentTimeMillis() - user.signTokenAt < RANDOM_TTL;
            if (!token) {
                checkSignPassword(user, password);
            }
            user.signToken = null;
        }
        return sign(user, contract, request);
    }

    /** Writes the signer's record with the seal and place of the request into the contract file. */
    private JsonObject sign(User user, Contract contract, JsonObject request) throws ApiError {
        String sealData = s(request, "signSealData");
        if (s(request, "signSealId") != null) {
            JsonObject seal = seal(user, s(request, "signSealId"));
            if (seal == null) {
                throw invalid("印章不存在");
            }
            sealData = s(seal, "signImageData");
        } else if (sealData == null && !user.seals.isEmpty()) {
            sealData = s(user.seals.get(0), "signImageData");
        }
        if (decode(sealData) == null) {
            throw invalid("请选择印章");
        }
        float height = pageHeight(contract.file);
        int page;
        float[] rect;
        try {
            // the app sends page 1 up and the place in PDF points from the page's lower left (PdfFragment.fillSignRequest)
            page = Integer.parseInt(s(request, "pageNo")) - 1;
            rect = new float[]{Float.parseFloat(s(request, "signLocationLBX")),
                    height - Float.parseFloat(s(request, "signLocationRUY")), Float.parseFloat(s(request, "signLocationRUX")),
                    height - Float.parseFloat(s(request, "signLocationLBY"))};
        } catch (RuntimeException e) {
            throw invalid("签署位置无效");
        }
        Signer signer = signer(contract, user);
        signer.signTime = now();
        String record = "\n% signed " + user.userId + " " + signer.signTime + " page " + nz(s(request, "pageNo"))
                + " at " + nz(s(request, "signLocationLBX")) + "," + nz(s(request, "signLocationLBY"))
                + "," + nz(s(request, "signLocationRUX")) + "," + nz(s(request, "signLocationRUY"))
                + " seal " + sha256Hex(decode(sealData)) + "\n%%EOF\n";
        contract.file = sealed(concat(contract.file, record.getBytes(StandardCharsets.UTF_8)), user, page, rect, decode(sealData));
        contract.fileVersion++;
        contract.lockedBy = null;
        if (allSigned(contract)) {
            contract.state = "done";
        }
        user.signableTimes = Math.max(0, user.signableTimes - 1);
        return ok();
    }

    private JsonObject refuseContract(User user, JsonObject request) throws ApiError {
        Contract contract = signable(user, s(request, "contractNo"));
        contract.state = "refused";
        contract.refuseReason = s(request, "refuseReason");
        return ok();
    }

    private JsonObject recallContracts(User user, JsonElement list) throws ApiError {
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw invalid("请选择合同");
        }
        List<Contract> recalled = new ArrayList<>();
        for (JsonElement element : list.getAsJsonArray()) {
            Contract contract = participating(user, s(element.isJsonObject() ? element.getAsJsonObject() : new JsonObject(), "contractNo"));
            if (!contract.creatorId.equals(user.userId)) {
                throw invalid("只有发起方可以撤回合同");
            }
            if (!"signing".equals(contract.state) || pastDue(contract)) {
                throw invalid("合同当前状态不可撤回");
            }
            recalled.add(contract);
        }
        for (Contract contract : recalled) {
            contract.state = "recalled";
        }
        return ok();
    }

    /** The text at a place of the contract that the signer signs (2214): number, hash, place. */
    private JsonObject contractPlainText(User user, JsonObject request) throws ApiError {
        Contract contract = participating(user, s(request, "contractNo"));
        JsonObject attr = new JsonObject();
        attr.addProperty("contractNo", contract.contractNo);
        attr.addProperty("contractHash", Base64.getEncoder().encodeToString(sha256(contract.file)));
        request.addProperty("contractHash", s(attr, "contractHash"));
        contract.attrRequests.put(user.userId, request);
        attr.addProperty("signatureOfAttr", contract.contractNo + "|" + nz(s(request, "pageNo")) + "|"
                + nz(s(request, "signLocationLBX")) + "," + nz(s(request, "signLocationLBY")) + ","
                + nz(s(request, "signLocationRUX")) + "," + nz(s(request, "signLocationRUY")));
        return with("contractAttr", attr);
    }

    private JsonObject signPlainText(User user, JsonObject request) throws ApiError {
        Contract contract = signable(user, s(request, "contractNo"));
        JsonObject attr = contract.attrRequests.remove(user.userId);
        if (attr == null || !Base64.getEncoder().encodeToString(sha256(contract.file)).equals(s(attr, "contractHash"))) {
            throw invalid("合同内容已变更，请重新获取");
        }
        if (keyCerts(user).isEmpty()) {
            throw new ApiError("20032005", "未绑定蓝牙签名钥匙的证书");
        }
        byte[] signature = decode(s(request, "signatureOfAttr"));
        if (signature == null) {
            throw invalid("签名数据无效");
        }
        // the key signs the contract hash the app had from 2214 (SHA-256 with RSA, stubs/native/BLEKey.c)
        byte[] hash = Base64.getDecoder().decode(s(attr, "contractHash"));
        if (keyCerts(user).stream().map(cert -> user.keyCertificates.get(s(cert, "keyId")))
                .noneMatch(x509 -> x509 != null && verifies(x509.getPublicKey(), signature, hash))) {
            throw new ApiError("20032005", "签名与绑定的蓝牙签名钥匙证书不符");
        }
        contract.attrSignatures.put(user.userId, s(request, "signatureOfAttr"));
        return sign(user, contract, attr);
    }

    // ---------------------------------------------------------------- purchases and invoices

    private JsonObject productJson(Product product) {
        JsonObject json = new JsonObject();
        json.addProperty("productCode", product.productCode);
        json.addProperty("productType", product.productType);
        json.addProperty("productName", product.productName);
        json.addProperty("productPrice", product.productPrice);
        json.addProperty("isFirstPurchase", flag(product.firstPurchase));
        return json;
    }

    private JsonObject prices(User user, JsonObject request) {
        String type = or(s(request, "productType"), "01");
        JsonArray list = new JsonArray();
        for (Product product : products) {
            if (product.productType.equals(type) && !(product.firstPurchase && user.hadFirstPurchase)) {
                list.add(productJson(product));
            }
        }
        JsonObject setting = new JsonObject();
        // the app keeps the first-purchase product only while this is "1" (PriceListTask.filterPriceList)
        setting.addProperty("hadFirstPurchase", flag(!user.hadFirstPurchase));
        JsonObject response = with("products", list);
        response.add("userSetting", setting);
        return response;
    }

    private JsonObject orderJson(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("orderInfoId", order.orderInfoId);
        json.addProperty("orderName", order.orderName);
        json.addProperty("amount", order.amount);
        json.addProperty("paymentState", flag(order.paid));
        json.addProperty("orderState", flag(order.paid));
        json.addProperty("payedTime", order.payedTime);
        json.addProperty("hasInvoiced", flag(order.invoiced));
        return json;
    }

    private JsonObject addOrder(User user, JsonObject request) throws ApiError {
        Product product = null;
        for (Product p : products) {
            if (p.productCode.equals(s(request, "productCode"))) {
                product = p;
            }
        }
        if (product == null || (product.firstPurchase && user.hadFirstPurchase)) {
            throw invalid("商品不存在");
        }
        if (!product.productPrice.equals(s(request, "amount"))) {
            throw invalid("订单金额与商品价格不符");
        }
        Order order = new Order();
        order.orderInfoId = "O" + date("yyyyMMdd", 0) + (++sequence);
        order.userId = user.userId;
        order.orderName = product.productName;
        order.amount = product.productPrice;
        order.productCode = product.productCode;
        order.times = product.times;
        order.firstPurchase = product.firstPurchase;
        orders.put(order.orderInfoId, order);
        return with("orderInfo", orderJson(order));
    }

    /** Test hook, stands in for the payment channel: the id of the user's newest order, or null. */
    public synchronized String lastOrder(String userId) {
        String last = null;
        for (Order order : orders.values()) {
            last = order.userId.equals(userId) ? order.orderInfoId : last;
        }
        return last;
    }

    /** Test hook: an order of the product, placed as the app does and paid; returns its id. */
    public synchronized String paidOrder(String userId, String productCode, String amount) throws ApiError {
        JsonObject request = new JsonObject();
        request.addProperty("productCode", productCode);
        request.addProperty("amount", amount);
        String id = s(o(addOrder(users.get(userId), request), "orderInfo"), "orderInfoId");
        completePayment(id);
        return id;
    }

    private Order order(User user, String orderInfoId) throws ApiError {
        Order order = orders.get(nz(orderInfoId));
        if (order == null || !order.userId.equals(user.userId)) {
            throw invalid("订单不存在");
        }
        return order;
    }

    /** Signs the parameters the payment app needs, as a merchant server does (HMAC-SHA256). */
    private JsonObject payAuth(User user, JsonObject request) throws ApiError {
        Order order = order(user, s(request, "orderInfoId"));
        if (order.paid) {
            throw invalid("订单已支付");
        }
        order.transactionId = "T" + hex(12);
        Map<String, String> params = new java.util.TreeMap<>();
        params.put("appid", "WX_APP_ID_PLACEHOLDER");
        params.put("noncestr", hex(16));
        params.put("package", "Sign=WXPay");
        params.put("partnerid", "STAND_IN_PARTNER");
        params.put("prepayid", order.transactionId);
        params.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        JsonObject authCode = new JsonObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            authCode.addProperty(entry.getKey(), entry.getValue());
        }
        authCode.addProperty("sign", hmac(text.toString()));
        JsonObject payment = new JsonObject();
        payment.addProperty("orderInfoId", order.orderInfoId);
        payment.addProperty("transactionId", order.transactionId);
        payment.add("authCode", authCode);
        return with("payment", payment);
    }

    private JsonObject payResult(User user, JsonObject request) throws ApiError {
        return with("orderInfo", orderJson(order(user, s(request, "orderInfoId"))));
    }

    private List<Order> paidOrders(User user, boolean uninvoicedOnly) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId.equals(user.userId) && order.paid && !(uninvoicedOnly && order.invoiced)) {
                list.add(order);
            }
        }
        return list;
    }

    private JsonObject orderList(User user) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (Order order : paidOrders(user, false)) {
            list.add(orderJson(order));
            total += order.invoiced ? 0 : parseInt(order.amount, 0);
        }
        JsonObject response = with("orderInfos", list);
        response.addProperty("invoiceTotalAmount", Integer.toString(total));
        return response;
    }

    private JsonObject invoiceAmounts(User user) {
        JsonArray list = new JsonArray();
        for (Order order : paidOrders(user, true)) {
            JsonObject item = orderJson(order);
            item.addProperty("orderName", "1"); // the app totals by order type here: 1 signing times
            list.add(item);
        }
        return with("orderInfos", list);
    }

    private JsonObject invoice(User user, JsonObject request) throws ApiError {
        int price = parseInt(s(request, "invoicePrice"), 0);
        int available = 0;
        for (Order order : paidOrders(user, true)) {
            available += parseInt(order.amount, 0);
        }
        if (price <= 0 || price > available) {
            throw invalid("开票金额超出可开票金额");
        }
        if (isBlank(s(request, "invoiceTitle"))) {
            throw invalid("请填写发票抬头");
        }
        if ("2".equals(s(request, "invoiceTitleType")) && isBlank(s(request, "taxpayerNo"))) {
            throw invalid("请填写纳税人识别号");
        }
        int covered = 0;
        for (Order order : paidOrders(user, true)) {
            if (covered >= price) {
                break;
            }
            order.invoiced = true;
            covered += parseInt(order.amount, 0);
        }
        JsonObject invoice = request.deepCopy();
        invoice.addProperty("userId", user.userId);
        invoices.add(invoice);
        return ok();
    }

    /** Test hook: the invoices the user requested, as sent (with their userId), oldest first. */
    public synchronized List<JsonObject> invoicesOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject invoice : invoices) {
            if (userId.equals(s(invoice, "userId"))) {
                list.add(invoice.deepCopy());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- app version, logs, web login

    synchronized JsonObject latestApp() {
        return appVersion.deepCopy();
    }

    synchronized byte[] appFile(String name) {
        return appFiles.get(name);
    }

    JsonObject uploadLog(String userId, byte[] data) throws ApiError {
        User user = users.get(userId);
        if (user == null || data == null || data.length == 0) {
            throw invalid("日志上传失败");
        }
        user.logs.add(data);
        return ok();
    }

    JsonObject confirmWebLogin(String id, JsonObject body) throws ApiError {
        User user = auth(body);
        if (!webLogins.containsKey(id) || webLogins.get(id) != null) {
            throw new ApiError("31040514", "二维码已失效");
        }
        webLogins.put(id, user.userId);
        return ok();
    }

    // ---------------------------------------------------------------- test hooks

    /** Test hook: the code last sent by SMS or e-mail to the phone number or address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        Code code = codes.get(phoneOrEmail.toLowerCase(Locale.ROOT));
        return code == null ? null : code.value;
    }

    /** Test hook, stands in for the sale of a Bluetooth key: the key is recorded for the account. */
    public synchronized void recordKey(String account, String keyId) {
        byAccount(account).keyRecord.add(keyId);
    }

    /** Test hook: the user id of a phone number or e-mail address, or null. */
    public synchronized String userId(String account) {
        User user = byAccount(account);
        return user == null ? null : user.userId;
    }

    /** Test hook, stands in for the owner turning device protection on from another device. */
    public synchronized void protectDevices(String account) {
        byAccount(account).deviceProtect = true;
    }

    /** Test hook: the ids of the account's trusted devices. */
    public synchronized List<String> trustedDevices(String account) {
        List<String> ids = new ArrayList<>();
        byAccount(account).devices.values().forEach(device -> {
            if (device.trusted) {
                ids.add(device.deviceId);
            }
        });
        return ids;
    }

    /** Test hook: the account's gesture (its grid positions, e.g. "01258"), or null while it has none. */
    public synchronized String gesture(String account) {
        return byAccount(account).gesture;
    }

    /** Test hook, stands in for the owner setting a gesture on another device. */
    public synchronized void setGesture(String account, String gesture) {
        User user = byAccount(account);
        user.gesture = gesture;
        user.gestureEnable = true;
    }

    /** Test hook: whether one of the account's devices logs in by fingerprint, with its public key. */
    public synchronized boolean fingerprintLogin(String account) {
        return byAccount(account).devices.values().stream().anyMatch(device -> device.fingerLogin && device.publicKey != null);
    }

    /** Test hook: the account's sign password, or null while it has none. */
    public synchronized String signPassword(String account) {
        return byAccount(account).signPassword;
    }

    /** Test hook, stands in for the payment channel's notice: the order is paid. */
    public synchronized void completePayment(String orderInfoId) {
        Order order = orders.get(orderInfoId);
        if (order != null && !order.paid) {
            User user = users.get(order.userId);
            order.paid = true;
            order.payedTime = now();
            user.purchasedTimes += order.times;
            user.signableTimes += order.times;
            user.hadFirstPurchase |= order.firstPurchase;
        }
    }

    /** Test hook: publishes an app version; its file is served at the returned URL. */
    public synchronized String publishApp(int versionCode, String versionName, byte[] apk, boolean force, String prompts) {
        String name = "com.lorvatix.mobile.anxinsign"; // the app downloads the file by its appId
        appFiles.put(name, apk);
        appVersion = new JsonObject();
        appVersion.addProperty("appId", name);
        appVersion.addProperty("appName", "Anxinsign");
        appVersion.addProperty("versionCode", Integer.toString(versionCode));
        appVersion.addProperty("versionName", versionName);
        appVersion.addProperty("minSupportedVersionCode", "1");
        appVersion.addProperty("sha1", digestHex("SHA-256", apk)); // what the app checks it with: CryptorUtils.hash
        appVersion.addProperty("forceUpdate", flag(force));
        appVersion.addProperty("updatePrompts", prompts);
        appVersion.addProperty("size", Integer.toString(apk.length));
        return baseUrl + "APPServer/app/download/" + name;
    }

    /** Test hook: a web login waiting for the app's confirmation; the URL goes in its QR code. */
    public synchronized String newWebLogin() {
        String id = hex(8);
        webLogins.put(id, null);
        return baseUrl + "APPServer/web/login/" + id;
    }

    /** Test hook: the user id that confirmed the web login at the URL, or null. */
    public synchronized String webLoginUser(String url) {
        return webLogins.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** Test hook: the crash logs the user uploaded, oldest first. */
    public synchronized List<byte[]> uploadedLogs(String userId) {
        User user = users.get(userId);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.logs);
    }

    /** Test hook: the stored file of a contract, or null. */
    public synchronized byte[] contractFileOf(String contractNo) {
        Contract contract = contracts.get(contractNo);
        return contract == null ? null : contract.file;
    }

    /** Test hook: a contract the first account sends the second, signed by neither yet. */
    public synchronized void addContract(String creator, String signer, String name) {
        seedContract(byAccount(creator), byAccount(signer), name, 30, false, false, null);
    }

    /** Test hook: the account turned fingerprint signing on for its device earlier (its key comes later, 2141). */
    public synchronized void enableFingerSign(String account, String deviceId) {
        device(byAccount(account), deviceId).fingerSign = true;
    }

    // ---------------------------------------------------------------- seed data

    private User newUser(String phone, String email, String password) {
        User user = new User();
        user.userId = "U" + (++sequence);
        user.mobilePhone = phone;
        user.email = email;
        user.password = password;
        users.put(user.userId, user);
        return user;
    }

    /**
     * Seed data: {@link #SEED_PHONE} (张三, real-name verified, sign password set, 10 signing
     * times), {@link #PEER_PHONE} (李四, verified), {@link #NEW_PHONE} (registered only), all with
     * login password {@link #SEED_PASSWORD}; 张三 and 李四 are each other's contacts; contracts
     * between them in each state; three templates, four products, two platforms, app version 40.
     */
    void seed() {
        User zhang = newUser(SEED_PHONE, SEED_EMAIL, SEED_PASSWORD);
        makeRealName(zhang, SEED_NAME, SEED_ID_NO);
        zhang.signPassword = SEED_SIGN_PASSWORD;
        zhang.signableTimes = 10;
        zhang.address = "北京市西城区示例路1号";
        User li = newUser(PEER_PHONE, null, SEED_PASSWORD);
        makeRealName(li, PEER_NAME, PEER_ID_NO);
        li.signPassword = SEED_SIGN_PASSWORD;
        li.signableTimes = 10;
        newUser(NEW_PHONE, null, SEED_PASSWORD);
        Contact contact = new Contact();
        contact.contactId = "P" + (++sequence);
        contact.userId = li.userId;
        zhang.contacts.add(contact);
        contact = new Contact();
        contact.contactId = "P" + (++sequence);
        contact.userId = zhang.userId;
        li.contacts.add(contact);

        addTemplate("T001", "借款合同", "JK", "出借人向借款人出借人民币${借款金额}元，借款期限${借款期限}。\n借款人应按期归还本息。",
                "借款金额", "借款期限");
        addTemplate("T002", "房屋租赁合同", "ZL", "出租人将位于${房屋地址}的房屋出租给承租人，月租金${月租金}元。",
                "房屋地址", "月租金");
        addTemplate("T003", "劳动合同", "LD", "乙方在${工作岗位}岗位工作，月工资${月工资}元，合同期限${合同期限}。",
                "工作岗位", "月工资", "合同期限");
        addProduct("FP05", "首购特惠5次", "1", 5, true);
        addProduct("P010", "10次", "10", 10, false);
        addProduct("P050", "50次", "45", 50, false);
        addProduct("P100", "100次", "80", 100, false);
        platforms.put("PL01", "开放平台示例");
        platforms.put("PL02", "电子合同云");

        seedContract(zhang, li, "借款合同（待李四签署）", 30, true, false, null);
        seedContract(li, zhang, "房屋租赁合同（待我签署）", 30, true, false, null);
        seedContract(li, zhang, "劳动合同（即将到期）", 3, true, false, null);
        seedContract(zhang, li, "借款合同（已完成）", 30, true, true, null);
        seedContract(zhang, li, "借款合同（已拒签）", 30, false, false, "条款有误");

        byte[] apk = ("PK stand-in app package, version 40\n").getBytes(StandardCharsets.UTF_8);
        publishApp(40, "4.0.0", apk, false, "当前已是最新版本");
    }

    private void seedContract(User from, User to, String name, int days, boolean fromSigned, boolean toSigned, String refuse) {
        Contract contract = new Contract();
        contract.contractNo = "C" + date("yyyyMMdd", 0) + (++sequence);
        contract.contractId = "K" + sequence;
        contract.contractName = name;
        contract.contractTypeCode = "QT";
        contract.creatorId = from.userId;
        contract.createTime = now();
        contract.expiredDate = date("yyyyMMdd", days);
        addSigner(contract, from.userId, false);
        addSigner(contract, to.userId, false);
        List<String> lines = new ArrayList<>();
        lines.add(name);
        lines.add("No. " + contract.contractNo);
        lines.add("签署方: " + from.userName + ", " + to.userName);
        contract.file = pdf(lines);
        contract.signers.get(0).signTime = fromSigned ? now() : null;
        contract.signers.get(1).signTime = toSigned ? now() : null;
        contract.file = fromSigned ? sealed(contract.file, from, 0, SEED_SEAL_RECT, decode(s(from.seals.get(0), "signImageData"))) : contract.file;
        contract.file = toSigned ? sealed(contract.file, to, 0, SEED_SEAL_RECT, decode(s(to.seals.get(0), "signImageData"))) : contract.file;
        if (refuse != null) {
            contract.state = "refused";
            contract.refuseReason = refuse;
        } else if (allSigned(contract)) {
            contract.state = "done";
        }
        contracts.put(contract.contractNo, contract);
    }

    /**
     * A template: its text with ${field} places, and the form page the app shows (contentHtml).
     * The app runs the page's getValues(), which answers android.onFinish("error") while a field
     * is empty, else android.onFinish("form:" + the fields as a JSON object), the investmentInfo
     * the contract is created with.
     */
    private void addTemplate(String id, String title, String type, String text, String... fields) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(title).append("</h3>");
        for (String field : fields) {
            html.append("<p>").append(field).append(": <input name=\"").append(field).append("\"></p>");
        }
        html.append("<script>function getValues(){var v={},inputs=document.getElementsByTagName('input');")
                .append("for(var i=0;i<inputs.length;i++){if(!inputs[i].value){android.onFinish('error');return;}")
                .append("v[inputs[i].name]=inputs[i].value;}android.onFinish('form:'+JSON.stringify(v));}</script>")
                .append("</body></html>");
        JsonObject template = new JsonObject();
        template.addProperty("templateId", id);
        template.addProperty("contractTitle", title);
        template.addProperty("contentHtml", html.toString());
        template.addProperty("contractTypeCode", type);
        templates.add(template);
        templateTexts.put(id, text);
    }

    private void addProduct(String code, String name, String price, int times, boolean first) {
        Product product = new Product();
        product.productCode = code;
        product.productType = "01";
        product.productName = name;
        product.productPrice = price;
        product.times = times;
        product.firstPurchase = first;
        products.add(product);
    }

    // ---------------------------------------------------------------- files

    /** Where the seed contracts' seals sit on their page: left, top, right, bottom (points from the top left). */
    private static final float[] SEED_SEAL_RECT = {380, 660, 540, 800};
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*-?[\\d.]+\\s+(-?[\\d.]+)\\s+-?[\\d.]+\\s+(-?[\\d.]+)\\s*\\]");

    /** The page height the app's PDF engine (stand-in) reads: the first MediaBox's. */
    private static float pageHeight(byte[] file) {
        Matcher box = MEDIA_BOX.matcher(new String(file, StandardCharsets.ISO_8859_1));
        return box.find() ? Float.parseFloat(box.group(2)) - Float.parseFloat(box.group(1)) : 842;
    }

    /**
     * The file with a seal appended as the app's PDF engine (stand-in) writes and checks one: its
     * record (page and rectangle of the place, the time, the signer's address, the seal image) and a
     * signature over every byte before it, with the signer's own certificate (see issue()).
     */
    static byte[] sealed(byte[] file, User signer, int page, float[] rect, byte[] image) {
        try {
            issue(signer);
            String header = String.format(Locale.US, "\n%%AnxinSeal %d %.2f %.2f %.2f %.2f %d %s %s", page,
                    rect[0], rect[1], rect[2], rect[3], System.currentTimeMillis(),
                    Base64.getEncoder().encodeToString(nz(signer.address).getBytes(StandardCharsets.UTF_8)),
                    Base64.getEncoder().encodeToString(image));
            byte[] signed = concat(file, header.getBytes(StandardCharsets.ISO_8859_1));
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(signer.signKey);
            rsa.update(signed);
            byte[] certificate = signer.signCert.getEncoded();
            byte[] signature = rsa.sign();
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(block);
            out.writeInt(certificate.length);
            out.write(certificate);
            out.writeInt(signature.length);
            out.write(signature);
            return concat(signed, (" " + Base64.getEncoder().encodeToString(block.toByteArray()) + "\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The test CA's key and certificate (stubs/server/test-ca.pem), read once. */
    private static PrivateKey caKey;
    private static X509Certificate ca;

    /**
     * Issues the user a signing key and certificate (their name, the app's sample organisation, their
     * e-mail) under the test CA whose certificate the app trusts (stubs/server/test-ca.pem: its key
     * and certificate), once. BouncyCastle's generator: the JDK has no public certificate builder.
     */
    @SuppressWarnings("deprecation")
    private static synchronized void issue(User user) throws Exception {
        if (user.signCert != null) {
            return;
        }
        if (caKey == null) {
            String pem = new String(Files.readAllBytes(Paths.get("stubs/server/test-ca.pem")), StandardCharsets.US_ASCII);
            caKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(pem, "PRIVATE KEY")));
            ca = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem(pem, "CERTIFICATE")));
        }
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        KeyPair pair = keys.generateKeyPair();
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.CN, or(user.userName, user.mobilePhone)).addRDN(BCStyle.O, "Anxinsign Sample");
        if (user.email != null) {
            subject.addRDN(BCStyle.EmailAddress, user.email);
        }
        X509V3CertificateGenerator certificate = new X509V3CertificateGenerator();
        certificate.setSerialNumber(new BigInteger(64, new SecureRandom()));
        certificate.setIssuerDN(ca.getSubjectX500Principal());
        certificate.setSubjectDN(new X500Principal(subject.build().getEncoded()));
        certificate.setNotBefore(new Date(System.currentTimeMillis() - 3_600_000L));
        certificate.setNotAfter(new Date(System.currentTimeMillis() + 730 * 86_400_000L));
        certificate.setPublicKey(pair.getPublic());
        certificate.setSignatureAlgorithm("SHA256withRSA");
        user.signCert = certificate.generate(caKey);
        user.signKey = pair.getPrivate();
    }

    /** The body of the PEM block of that type in the text. */
    private static byte[] pem(String text, String type) {
        String begin = "-----BEGIN " + type + "-----";
        return Base64.getMimeDecoder().decode(text.substring(text.indexOf(begin) + begin.length(),
                text.indexOf("-----END " + type + "-----")));
    }

    /** A one-page PDF holding the lines (text strings in UTF-16BE). */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder hex = new StringBuilder("FEFF");
            for (char c : line.toCharArray()) {
                hex.append(String.format("%04X", (int) c));
            }
            content.append('<').append(hex).append("> Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A round red seal image (PNG). */
    private static byte[] sealImage() {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xCC, 0x22, 0x22));
        g.fillOval(4, 4, 88, 88);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok() {
        JsonObject response = new JsonObject();
        JsonObject head = new JsonObject();
        head.addProperty("txTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
        head.addProperty("locale", "zh_CN");
        response.add("head", head);
        return response;
    }

    private static JsonObject with(String name, JsonElement payload) {
        JsonObject response = ok();
        response.add(name, payload);
        return response;
    }

    private static ApiError invalid(String message) {
        return new ApiError("20030306", message);
    }

    /** The member as a string, or null when absent, null or not a primitive. */
    static String s(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    static JsonObject o(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }

    private static String firstNonBlank(String first, String second) {
        return isBlank(first) ? second : first;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String digits8(String value) {
        String digits = value == null ? "" : value.replaceAll("\\D", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : null;
    }

    private static boolean isPhone(String value) {
        return value.matches("1\\d{10}");
    }

    private static boolean isEmail(String value) {
        return value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Mainland resident ID: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean isIdNo(String value) {
        return value != null && value.matches("\\d{17}[\\dXx]")
                && withCheckDigit(value.substring(0, 17)).equalsIgnoreCase(value);
    }

    static String withCheckDigit(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private String hex(int bytes) {
        byte[] raw = new byte[bytes];
        secureRandom.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] decode(String base64) {
        if (isBlank(base64)) {
            return null;
        }
        try {
            byte[] raw = Base64.getMimeDecoder().decode(base64);
            return raw.length == 0 ? null : raw;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(byte[] data) {
        return digestHex("SHA-256", data);
    }

    private static String digestHex(String algorithm, byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PAY_KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] joined = new byte[a.length + b.length];
        System.arraycopy(a, 0, joined, 0, a.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    private static String date(String pattern, int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(pattern, Locale.ROOT).format(calendar.getTime());
    }
}
