/*
 * Wraps one shared UlanToolkit in a process-wide singleton and passes each device operation to it
 * unchanged, except for connecting. The connect paths check their key id arguments, left-pad every
 * id to 16 characters with zeros and refuse to start when the toolkit already reports a link. They
 * report these cases through the callback's onError instead of throwing. The single-id connect
 * overloads wrap the id in a one-element list and reuse the list overloads. Results arrive through
 * UlanCallback, except from encryptEnvelope, isConnected and getVersion, which return directly.
 */
package com.lorvatix.mobile.ulankey;

import android.content.Context;
import android.text.TextUtils;

import com.lorvatix.mobile.ulantoolkit.DisconnectListener;
import com.lorvatix.mobile.ulantoolkit.UlanCallback;
import com.lorvatix.mobile.ulantoolkit.UlanToolkit;
import com.lorvatix.mobile.ulantoolkit.certificate.Certificate;
import com.lorvatix.mobile.ulantoolkit.common.CertType;
import com.lorvatix.mobile.ulantoolkit.common.CertUsage;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.common.ConnectionProps;
import com.lorvatix.mobile.ulantoolkit.common.SignParams;
import com.lorvatix.mobile.ulantoolkit.common.SymAlg;
import com.lorvatix.mobile.ulantoolkit.seal.SealImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前类是 {@link com.lorvatix.mobile.ulantoolkit.UlanToolkit} 的封装。
 * 使用方式：
 * <p/><pre class="brush:java;">
 *   UlanKey ulanKey = UlanKey.getInstance(context);
 *   ulanKey.setDisconnectListener(listener);
 *
 *   ulanKey.connects(Arrays.asList(keyId), new UlanCallback() {
 *      //...
 *   });
 * </pre>
 */

public class UlanKey {
    /**
     * Shared by every caller of getInstance in the process.
     */
    private static UlanKey instance;
    /**
     * Also a singleton, so every UlanKey call reaches the same toolkit state, including its busy
     * flag and stored callback.
     */
    private UlanToolkit toolkit;

    private UlanKey(Context context) {
        this.toolkit = UlanToolkit.getInstance(context);
    }

    /**
     * Returns a new list in the same order, and ids of 16 or more characters pass through
     * unchanged. A shorter id gets one leading zero plus 15 minus its length more, so the total is
     * exactly 16: for "1234" that is 1 + 11 zeros + 4 characters.
     */
    private static List<String> padKeyIds(List<String> keyIds) {
        List<String> list = new ArrayList<String>();
        for (String keyId : keyIds) {
            String resultId = keyId;
            if (keyId.length() < 16) {
                StringBuilder builder = new StringBuilder();
                builder.append("0");
                for (int i = 0; i < 15 - keyId.length(); i++) {
                    builder.append("0");
                }
                builder.append(keyId);

                resultId = builder.toString();
            }
            list.add(resultId);
        }
        return list;
    }

    /**
     * 获取实例
     */
    public static UlanKey getInstance(Context context) {
        // Only the first call's Context is used; later calls return the cached wrapper whatever
        // they pass.
        if (instance == null) {
            instance = new UlanKey(context);

        }
        return instance;
    }

    /**
     * 返回当前sdk的版本信息
     */
    public static String getVersion() {
        // Static, so it can be read before any instance or connection exists.
        return UlanToolkit.getVersion();
    }

    /**
     * 修改pin码
     *
     * @param oldPin   旧的pin码
     * @param newPin   新的pin码
     * @param callback 异步的回调监听
     */
    public void changePin(String oldPin, String newPin, final UlanCallback<Boolean> callback) {
        // If another command is still running, the toolkit rejects this one through the callback
        // rather than queueing it.
        this.toolkit.changePin(oldPin, newPin, callback);
    }

    /**
     * 连接移动证书硬件设备
     *
     * @param keyId    整个证书链的keyid
     * @param callback 异步的回调监听
     */
    public void connect(String keyId, UlanCallback<ConnectionProps> callback) {
        // TextUtils.isEmpty treats both null and "" as missing, so neither reaches the toolkit;
        // the error goes to the callback and nothing is thrown.
        if (TextUtils.isEmpty(keyId)) {//参数检查
            callback.onError(new CodeException(545685505, "keyid can not be null"));
            return;
        }

        List<String> keyIds = new ArrayList<String>();
        keyIds.add(keyId);
        // Delegating to connects gives this path the same padding and already-connected check.
        this.connects(keyIds, callback);
    }

    /**
     * 连接移动证书硬件设备
     *
     * @param keyId       整个证书链的keyid
     * @param connectType 连接方式
     * @param callback    异步的回调监听
     */
    public void connect(String keyId, ConnectType connectType, UlanCallback<ConnectionProps> callback) {
        // Same check and error as the overload without a ConnectType.
        if (TextUtils.isEmpty(keyId)) {//参数检查
            callback.onError(new CodeException(545685505, "keyid can not be null"));
            return;
        }

        List<String> keyIds = new ArrayList<String>();
        keyIds.add(keyId);
        // Keeps the chosen connectType; the list overload pads the id and checks the link.
        this.connects(keyIds, connectType, callback);
    }

    /**
     * 连接移动证书硬件
     *
     * @param keyIds   整个证书链的keyid
     * @param callback 异步的监听回调
     */
    public void connects(List<String> keyIds, UlanCallback<ConnectionProps> callback) {

        // A null or empty list fails here, before padKeyIds would iterate it.
        if (null == keyIds || 0 == keyIds.size()) {//参数检查
            callback.onError(new CodeException(545685505, "keyid can not be null"));
            return;
        }
        // Padding comes before the connection check, so the toolkit only ever sees ids of at least
        // 16 characters.
        keyIds = padKeyIds(keyIds);//keyid补齐16位

        // Uses the same code and message as the toolkit's own check, so callers see one error
        // either way.
        if (this.isConnected()) {//已经连接过，直接返回
            callback.onError(new CodeException(545689602, "connection is already established"));
            return;
        }
        this.toolkit.connects(keyIds, callback);
    }

    /**
     * 连接移动证书硬件
     *
     * @param keyIds      整个证书链的keyid
     * @param connectType 连接方式
     * @param callback    异步的监听回调
     */
    public void connects(List<String> keyIds, ConnectType connectType, UlanCallback<ConnectionProps> callback) {

        if (null == keyIds || 0 == keyIds.size()) {//参数检查
            callback.onError(new CodeException(545685505, "keyid can not be null"));
            return;
        }
        keyIds = padKeyIds(keyIds);//keyid补齐16位

        // On this path it is the only already-connected check, since the toolkit overload taking a
        // ConnectType goes straight to the connection manager.
        if (this.isConnected()) {//已经连接过，直接返回
            callback.onError(new CodeException(545689602, "connection is already established"));
            return;
        }
        this.toolkit.connects(keyIds, connectType, callback);
    }

    /**
     * 使用移动证书内私钥解开数字信封
     *
     * @param pfxCertMode 证书类型
     * @param callback    异步的监听回调
     */
    public void decryptEnvelope(String envelopeBase64Encoded, CertType pfxCertMode, String pin, final UlanCallback<byte[]> callback) {
        // The toolkit Base64-decodes the envelope only when it is non-null, then runs the decrypt
        // command on the device.
        this.toolkit.decryptEnvelope(envelopeBase64Encoded, pfxCertMode, pin, callback);
    }

    /**
     * 与移动证书断开连接
     *
     * @param callback 异步的监听回调
     */
    public void disconnect(UlanCallback<Boolean> callback) {
        this.toolkit.disconnect(callback);
    }

    /**
     * 制作数字信封
     *
     * @param data         数据
     * @param pfxCertMode  证书类型
     * @param derCertData  对端公钥证书
     * @param symmetricAlg 对称算法
     * @return BASE64编码的数字信封
     */
    public String encryptEnvelope(byte[] data, CertType pfxCertMode, byte[] derCertData,
                                  SymAlg symmetricAlg) throws CodeException {

        // Static in the toolkit and does not touch the device, so it works without a connection
        // and reports failures by throwing.
        return UlanToolkit.encryptEnvelope(data, pfxCertMode, derCertData, symmetricAlg);
    }

    /**
     * 获取证书
     *
     * @param certType     证书类型
     * @param certUsageMod 证书用途
     * @param callback     异步的监听回调
     */
    public void fetchCertificate(CertType certType, CertUsage certUsageMod, UlanCallback<Certificate> callback) {
        this.toolkit.fetchCertificate(certType, certUsageMod, callback);
    }

    /**
     * 获取签章图片
     *
     * @param callback 异步的监听回调
     */
    public void fetchSealImage(UlanCallback<SealImage> callback) {
        this.toolkit.fetchSealImage(callback);

    }

    /**
     * 无需Pin码获取pin码状态
     *
     * @param callback 异步的监听回调
     */
    public void getPinState(UlanCallback<Boolean> callback) {
        this.toolkit.getPinState(callback);
    }

    /**
     * 当前SDK是否连接外设
     */
    public boolean isConnected() {
        // Reflects the connection manager's link state, not whether a command is running.
        return this.toolkit.isConnected();
    }

    /**
     * 监听移动证书断开
     */
    public void setDisconnectListener(DisconnectListener disconnectListener) {
        // The toolkit ignores null, so passing null keeps the listener that was set before.
        this.toolkit.setDisconnectListener(disconnectListener);
    }

    /**
     * 使用移动证书内的私钥进行签名
     *
     * @param callback 异步的监听回调
     */
    public void sign(SignParams signParams, final UlanCallback<String> callback) {
        // The toolkit picks the plain or external-hash sign command from
        // signParams.isExternHash().
        this.toolkit.sign(signParams, callback);
    }
}
