/*
 * Keeps the account's settings and profile in one SharedPreferences instance. Most methods read or
 * write a single fixed key, and several share one, so a write through one method shows up in
 * others (setNotifyEnabled, isBiometricEnabled and updateAutoLogin all use isSwipeLockEnable).
 * Every write goes through an Editor and apply(), which updates memory at once and saves to disk
 * in the background. saveUserInfo and saveAppConfig copy whole server objects into keys that the
 * single-key getters read back. getSecretFor, getStatusText, getLanguage and getStringOrDefault
 * store nothing; they build strings from stored values joined by CryptorUtils.getVersion(), and
 * getSecretFor then signs its strings.
 */
package com.lorvatix.mobile.anxinsign.local;

import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvatix.mobile.anxinsign.api.model.SignerInfo;
import com.lorvatix.mobile.anxinsign.api.model.UserProfile;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.html.ServerConfig;

import java.util.Date;

/**
 * Store user's configurations;
 */
public class UserPrefs implements PreferenceStore {
    private static final Class<?> logTag = UserPrefs.class;

    private final SharedPreferences prefs;
    /**
     * Mixed into both strings in getSecretFor and used nowhere else; it is never written to prefs.
     */
    private final String appKey;

    public UserPrefs(SharedPreferences prefs, String appKey) {
        this.prefs = prefs;
        this.appKey = appKey;
    }

    @Override
    public String getToken() {
        // Returns an empty string when nothing is stored, which isSessionValid treats as no
        // session; getSessionKey and getUserId read the same userId key.
        return prefs.getString("userId", "");
    }

    @Override
    public String getUserName() {
        return prefs.getString("contactId", "");
    }

    @Override
    public void setToken(String value) {
        // An empty value returns without writing, so a stored token cannot be cleared this way;
        // within this class only clearAll removes it.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userId", value);
        editor.apply();
    }

    @Override
    public void setUserName(String value) {
        // Same guard as setToken: an empty user name is ignored and the old contactId value is
        // kept.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("contactId", value);
        editor.apply();
    }

    @Override
    public String getSecretFor(String dataToBeSigned) {
        // v separates and brackets every part. With v "|", user name "u", appKey "k", token "t"
        // and data "d", data1 is "|u|k|t|d|" and data2 is "|k|t|". data2 is passed to
        // CryptorUtils.sign first and data1 second. getBytes uses the platform default charset,
        // and NO_WRAP keeps the Base64 result on one line.
        final String v = CryptorUtils.getVersion();
        final String token = getToken();
        String data1 = v + getUserName() + v + appKey + v + token + v + dataToBeSigned + v;
        String data2 = v + appKey + v + token + v;

        byte[] sign = CryptorUtils.sign(data2.getBytes(), data1.getBytes());
        return Base64Utils.encode(sign, Base64.NO_WRAP);
    }

    @Override
    public String getPhone() {
        // Falls back to "1" both when the key is missing and when an empty string is stored, as
        // setPhone does for null.
        String phone = prefs.getString("userType", "1");
        if (StringUtils.isEmpty(phone)) {
            return "1";
        }
        return phone;
    }

    @Override
    public void setPhone(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userType", StringUtils.nullToEmpty(value));
        editor.apply();
    }

    @Override
    public int getVersionCode() {
        // 0 until saveUserInfo stores the parsed sinableTimes; getSignableTimes reads the same
        // signableTime key.
        return prefs.getInt("signableTime", 0);
    }

    @Override
    public void setLoggedIn(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isSetSignPwd", value);
        editor.apply();
    }

    @Override
    public boolean isRegistered() {
        // Reads the isSetSignPwd flag that setLoggedIn writes, the same one hasSignPassword reads;
        // false until it is set.
        return prefs.getBoolean("isSetSignPwd", false);
    }

    @Override
    public void setFirstLaunch(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("deviceProtectState", value);
        editor.apply();
    }

    @Override
    public boolean isNotifyEnabled() {
        return prefs.getBoolean("deviceProtectState", false);
    }

    @Override
    public void setPassword(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("address", StringUtils.nullToEmpty(value));
        editor.apply();
    }

    @Override
    public String getEmail() {
        return prefs.getString("email", "");
    }

    @Override
    public String getSealPath() {
        return prefs.getString("userName", "");
    }

    @Override
    public void setEmail(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phoneNumber", StringUtils.nullToEmpty(value));
        editor.apply();
    }

    @Override
    public String getServerUrl() {
        return prefs.getString("phoneNumber", "");
    }

    @Override
    public String getDeviceId() {
        return prefs.getString("idNo", "");
    }

    @Override
    public void setSealId(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("email", StringUtils.nullToEmpty(value));
        editor.apply();
    }

    @Override
    public String getNickname() {
        return prefs.getString("email", "");
    }

    @Override
    public String getIdCard() {
        return prefs.getString("lastLoginLocation", "");
    }

    @Override
    public long getLastSyncTime() {
        // With no stored value the current time is returned, so two calls can give different
        // results; saveUserInfo stores the parsed last login time under this key.
        return prefs.getLong("lastLoginTime", new Date().getTime());
    }

    @Override
    public void setAutoLogin(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("realNameAuthenState", value);
        editor.apply();
    }

    @Override
    public boolean isSyncRequired() {
        return prefs.getBoolean("realNameAuthenState", false);
    }

    @Override
    public String getStatusText(boolean isValidation) {
        final String token = getToken();
        final String v = CryptorUtils.getVersion();
        // The token comes first, then v, then the purpose. With token "t", v "|" and isValidation
        // true, the result is "t|loginByFinger".
        final String ft = isValidation ? "loginByFinger" : "signByFinger";
        return token + v + ft;
    }

    @Override
    public String getLanguage() {
        // Same bracketed layout as getSecretFor's data1, but with the fixed word loginByFinger and
        // no appKey, token or data: user "u" and v "|" give "|u|loginByFinger|".
        return CryptorUtils.getVersion() + getUserName() + CryptorUtils.getVersion() + "loginByFinger"
                + CryptorUtils.getVersion();
    }

    @Override
    public String getStringOrDefault(String key, String defValue) {
        // Key and defValue are joined into the string, not looked up in prefs: user "u", key "k",
        // defValue "d" and v "|" give "|u|k|d|".
        return CryptorUtils.getVersion() + getUserName() + CryptorUtils.getVersion() + key
                + CryptorUtils.getVersion() + defValue + CryptorUtils.getVersion();
    }

    @Override
    public boolean isBiometricEnabled() {
        return prefs.getBoolean("isSwipeLockEnable", false);
    }

    @Override
    public boolean updateAutoLogin(boolean defValue) {
        // Unlike isBiometricEnabled, the caller picks the value returned when isSwipeLockEnable
        // was never written.
        return prefs.getBoolean("isSwipeLockEnable", defValue);
    }

    @Override
    public void setNotifyEnabled(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isSwipeLockEnable", value);
        editor.apply();
    }

    @Override
    public boolean isPushEnabled() {
        // Defaults to true, unlike the other flags here, until setSoundEnabled stores false.
        return prefs.getBoolean("isShowSwipeLockTrack", true);
    }

    @Override
    public void setSoundEnabled(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShowSwipeLockTrack", value);
        editor.apply();
    }

    @Override
    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("userId");
        editor.remove("userType");
        editor.remove("contactId");
        editor.remove("realNameAuthenState");
        editor.remove("userName");
        editor.remove("phoneNumber");
        editor.remove("idNo");
        editor.remove("email");
        editor.remove("certDN");
        editor.remove("address");
        editor.remove("deviceProtectState");
        editor.remove("isSetSignPwd");
        editor.remove("signableTime");
        editor.remove("isUpdateLoginByFingerPublicKey");
        editor.remove("isUpdateSignByFingerPublicKey");
        editor.remove("showHintDialog");
        editor.remove("isShowSwipeLockTrack");
        editor.remove("isSwipeLockEnable");
        editor.remove("lastLoginLocation");
        editor.remove("lastLoginTime");
        editor.remove("idTypeCode");
        editor.remove("operatorName");
        editor.remove("operatorIdTypeCode");
        editor.remove("operatorIdNo");
        editor.remove("purchasedTimes");

        editor.remove("fingerprintLoginEnable");
        editor.remove("fingerprintSignEnable");
        editor.remove("defaultSealId");
        editor.remove("anxindunEnable");
        editor.apply();
    }

    @Override
    public String getSessionKey() {
        return prefs.getString("userId", "");
    }

    @Override
    public int getLoginCount() {
        return prefs.getInt("purchasedTimes", 0);
    }

    @Override
    public void saveUserInfo(UserProfile value) {
        // Each value is written even when empty, overwriting what saveAppConfig or setPhone stored
        // under the same userName and userType keys.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userName", StringUtils.nullToEmpty(value.userName));
        editor.putString("phoneNumber", StringUtils.nullToEmpty(value.mobilePhone));
        editor.putString("email", StringUtils.nullToEmpty(value.email));
        editor.putInt("signableTime", ContractUtils.parseIntOrZero(value.sinableTimes));
        editor.putInt("purchasedTimes", ContractUtils.parseIntOrZero(value.purchasedTimes));
        // lastLoginTime is parsed with the pattern yyyyMMddHHmmss and stored as epoch
        // milliseconds, the unit getLastLoginTime and getLastSyncTime return.
        editor.putLong("lastLoginTime",
                DateUtils.parseDate("yyyyMMddHHmmss", value.lastLoginTime).getTime());
        editor.putString("lastLoginLocation", StringUtils.nullToEmpty(value.lastLoginLocation));
        // Stored as whether userState equals "1"; isAuthenticated and isSyncRequired both read
        // this flag.
        editor.putBoolean("realNameAuthenState", StringUtils.isEqual(value.userState, "1"));
        editor.putString("userType", StringUtils.nullToEmpty(value.userType));
        editor.apply();
    }

    @Override
    public void saveAppConfig(SignerInfo value) {
        SharedPreferences.Editor editor = prefs.edit();
        // userType is written only when present, so a null keeps the earlier value; every other
        // field here is always written, replacing what was stored before.
        if (value.userType != null) {
            editor.putString("userType", StringUtils.nullToEmpty(value.userType));
        }
        editor.putString("userName", StringUtils.nullToEmpty(value.userName));
        editor.putString("idTypeCode", StringUtils.nullToEmpty(value.idTypeCode));
        editor.putString("idNo", StringUtils.nullToEmpty(value.idNo));
        editor.putString("operatorName", StringUtils.nullToEmpty(value.operatorName));
        editor.putString("operatorIdTypeCode", StringUtils.nullToEmpty(value.operatorIdTypeCode));
        editor.putString("operatorIdNo", StringUtils.nullToEmpty(value.operatorIdNo));
        editor.putString("address", StringUtils.nullToEmpty(value.address));
        editor.apply();
    }

    @Override
    public void setVibrateEnabled(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fingerprintLoginEnable", value);
        editor.apply();
    }

    @Override
    public boolean isVerified() {
        return prefs.getBoolean("fingerprintLoginEnable", false);
    }

    @Override
    public boolean toggleDebugMode(boolean defValue) {
        return prefs.getBoolean("fingerprintLoginEnable", defValue);
    }

    @Override
    public void setLocationEnabled(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fingerprintSignEnable", value);
        editor.apply();
    }

    @Override
    public boolean isLocked() {
        return prefs.getBoolean("fingerprintSignEnable", false);
    }

    @Override
    public void setSealPath(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored without nullToEmpty, as are IP, PORT and lastLoginAccount; getAvatarUrl and
        // getSavedSealId both read this key.
        editor.putString("defaultSealId", value);
        editor.apply();
    }

    @Override
    public String getAvatarUrl() {
        return prefs.getString("defaultSealId", "");
    }

    @Override
    public boolean isOnline() {
        return prefs.getBoolean("anxindunEnable", false);
    }

    @Override
    public void setCameraEnabled(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("anxindunEnable", value);
        editor.apply();
    }

    @Override
    public String getRealName() {
        // The default comes from ServerConfig, so until setServerUrl stores IP this follows
        // ServerConfig.getHost; getOrgName and isFirstLaunch work the same way with PORT and
        // EXTERNAL.
        return prefs.getString("IP", ServerConfig.getHost());
    }

    @Override
    public void setServerUrl(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IP", value);
        editor.apply();
    }

    @Override
    public String getOrgName() {
        return prefs.getString("PORT", ServerConfig.getPort());
    }

    @Override
    public void setDeviceId(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PORT", value);
        editor.apply();
    }

    @Override
    public boolean isFirstLaunch() {
        return prefs.getBoolean("EXTERNAL", ServerConfig.isDefaultExternal());
    }

    @Override
    public void setAgreedPolicy(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("EXTERNAL", value);
        editor.apply();
    }

    @Override
    public boolean isLoggedIn() {
        return prefs.getBoolean("notAuthenticatedGuideRead", false);
    }

    @Override
    public void setDarkMode(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notAuthenticatedGuideRead", value);
        editor.apply();
    }

    @Override
    public String getCurrentSealId() {
        return prefs.getString("lastLoginAccount", "");
    }

    @Override
    public void setNickname(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lastLoginAccount", value);
        editor.apply();
    }

    /** The account's user id (the token PasswordSignTask stores). */
    @Override
    public String getUserId() {
        return prefs.getString("userId", "");
    }

    /** The profile's mobile phone. */
    @Override
    public String getMobilePhone() {
        return prefs.getString("phoneNumber", "");
    }

    /** The address saveAppConfig keeps. */
    @Override
    public String getAddress() {
        return prefs.getString("address", "");
    }

    /** The profile's user name. */
    @Override
    public String getName() {
        return prefs.getString("userName", "");
    }

    /** The id number saveAppConfig keeps. */
    @Override
    public String getIdNo() {
        return prefs.getString("idNo", "");
    }

    /** The id type code saveAppConfig keeps. */
    @Override
    public String getIdType() {
        return prefs.getString("idTypeCode", "");
    }

    /** The profile's last login time, in milliseconds. */
    @Override
    public long getLastLoginTime() {
        return prefs.getLong("lastLoginTime", new Date().getTime());
    }

    /** The profile's last login place. */
    @Override
    public String getLastLoginPlace() {
        return prefs.getString("lastLoginLocation", "");
    }

    /** Whether the account passed real-name authentication. */
    @Override
    public boolean isAuthenticated() {
        return prefs.getBoolean("realNameAuthenState", false);
    }

    /** Whether a sign password is set. */
    @Override
    public boolean hasSignPassword() {
        return prefs.getBoolean("isSetSignPwd", false);
    }

    /** Whether new devices must be verified (account protection). */
    @Override
    public boolean isDeviceProtectionEnabled() {
        return prefs.getBoolean("deviceProtectState", false);
    }

    /** The id of the default seal. */
    @Override
    public String getSavedSealId() {
        return prefs.getString("defaultSealId", "");
    }

    /** The signings left. */
    @Override
    public int getSignableTimes() {
        return prefs.getInt("signableTime", 0);
    }

    /** Whether a login left its user id and access token (getToken, getUserName). */
    @Override
    public boolean isSessionValid() {
        // Both values must be non-empty. Since setToken and setUserName ignore empty input, within
        // this class only clearAll makes this false again once both are set.
        return !StringUtils.isEmpty(getToken()) && !StringUtils.isEmpty(getUserName());
    }
}
