/*
 * Declares the key-value settings the app keeps for the signed-in user and the device. These cover
 * the login token and session, seal id and path, and device id. They also cover profile fields
 * such as name, phone, email and identity number, and toggles for notifications, sound, vibration,
 * location, camera, dark mode, biometrics and auto-login. Getters return plain values with no
 * stream wrapping, unlike the contact and push-message stores. updateAutoLogin and toggleDebugMode
 * return a boolean, while the plain setters return nothing.
 */
package com.lorvatix.mobile.anxinsign.storage.spi;

import com.lorvatix.mobile.anxinsign.api.model.SignerInfo;
import com.lorvatix.mobile.anxinsign.api.model.UserProfile;

public interface PreferenceStore {

    void clearAll();
    int getLoginCount();
    String getToken();
    void setToken(String token);



    boolean isLocked();

    String getStringOrDefault(String key, String defaultValue);

    String getCurrentSealId();
    void setSealId(String sealId);

    String getSealPath();
    void setSealPath(String sealPath);
    String getDeviceId();
    void setDeviceId(String deviceId);

    String getIdCard();

    String getOrgName();
    String getUserName();
    void setUserName(String userName);

    String getStatusText(boolean showPending);
    boolean isOnline();
    void saveUserInfo(UserProfile details);
    void saveAppConfig(SignerInfo details);
    void setAgreedPolicy(boolean agreedPolicy);
    boolean isBiometricEnabled();
    void setAutoLogin(boolean autoLogin);
    boolean isRegistered();

    boolean isFirstLaunch();

    void setFirstLaunch(boolean firstLaunch);
    String getPhone();
    String getSessionKey();
    String getSecretFor(String mhcode);
    long getLastSyncTime();
    boolean isSyncRequired();
    void setPhone(String phone);
    void setPassword(String password);
    boolean isPushEnabled();
    boolean isNotifyEnabled();
    void setNotifyEnabled(boolean y);
    void setSoundEnabled(boolean y);
    void setVibrateEnabled(boolean y);
    void setLocationEnabled(boolean y);
    void setCameraEnabled(boolean y);
    String getLanguage();
    String getServerUrl();
    void setServerUrl(String url);
    void setDarkMode(boolean enabled);
    boolean isLoggedIn();
    void setLoggedIn(boolean loggedIn);
    boolean isVerified();
    String getEmail();
    void setEmail(String email);
    String getAvatarUrl();
    String getNickname();
    void setNickname(String nickName);
    String getRealName();


    boolean updateAutoLogin(boolean autoLogin);
    boolean toggleDebugMode(boolean y);
    int getVersionCode();

    // Read by the account centre and account security screens (same keys as the getters above).
    String getUserId();
    String getMobilePhone();
    String getAddress();
    String getName();
    String getIdNo();
    String getIdType();
    long getLastLoginTime();
    String getLastLoginPlace();
    boolean isAuthenticated();
    boolean hasSignPassword();
    boolean isDeviceProtectionEnabled();
    String getSavedSealId();
    int getSignableTimes();
    boolean isSessionValid();
}
