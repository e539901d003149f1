/*
 * Runs one command at a time against a certificate device reached over a ConnectManager link.
 * Public operations build an ApduRequest and call sendCommand, which under the object's lock
 * refuses work while processing is set. Otherwise it starts the ApduEngine with the command,
 * stores the caller's callback, writes the first APDU and arms a receive timeout on a Handler.
 * Replies, timeouts and disconnects come back through ToolkitConnectionListener and
 * ReceiveTimeoutTask, which read and update the package-private command, callback, processing and
 * protocol fields directly. The engine is only assigned once a connect succeeds, so commands need
 * a connection first. disconnect writes a protocol-specific close frame and then schedules a
 * DisconnectTask 100 ms later.
 */
package com.lorvatix.mobile.ulantoolkit;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.lorvatix.mobile.ulantoolkit.apdu.ApduCommand;
import com.lorvatix.mobile.ulantoolkit.apdu.ApduEngine;
import com.lorvatix.mobile.ulantoolkit.apdu.ApduRequest;
import com.lorvatix.mobile.ulantoolkit.apdu.ApduResponse;
import com.lorvatix.mobile.ulantoolkit.certificate.Certificate;
import com.lorvatix.mobile.ulantoolkit.common.CertType;
import com.lorvatix.mobile.ulantoolkit.common.CertUsage;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.common.ConnectionProps;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.ulantoolkit.common.SignParams;
import com.lorvatix.mobile.ulantoolkit.common.SymAlg;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectManager;
import com.lorvatix.mobile.ulantoolkit.envelope.CMSEnvelope;
import com.lorvatix.mobile.ulantoolkit.seal.SealImage;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;
import com.lorvatix.mobile.ulantoolkit.util.XMLParser;

import java.util.List;

/**
 * 移动证书硬件操作入口。
 * <p/>
 * 使用 {@link UlanToolkit#getInstance(Context)} 获取实例。
 * 在对外设进行操作前，应先调用 {@link #connects(List, UlanCallback)} 建立连接，
 * 可通过 {@link #isConnected()} 判断是否已经连接，不再对外设进行操作时调用
 * {@link #disconnect(UlanCallback)} 断开连接。
 */

public class UlanToolkit {

    public static final String LOG_TAG = "com.lorvatix.mobile.ulantoolkit.a";
    /**
     * Built once by getInstance and shared across the process.
     */
    private static UlanToolkit instance;
    //处理请求
    ApduEngine engine;
    ConnectManager connectionManager;
    //解析签名数据
    private XMLParser xmlParser = new XMLParser();
    DisconnectListener disconnectListener;
    /**
     * True from the moment sendCommand writes a command until the listener, a timeout or a
     * disconnect ends it; while it is true, sendCommand rejects new commands.
     */
    boolean processing = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * timeout and delayed disconnect run on that thread.
     */
    private Handler handler = new Handler();
    Context context;
    /**
     * The command whose reply is pending; the listener switches on it to shape the result.
     */
    ApduCommand command;
    ConnectType connectType;
    /**
     * Replaced by each accepted command, by connect and by disconnect, and set to null by the
     * listener after a disconnect.
     */
    UlanCallback callback;
    //连接时返回的数据
    byte[] sessionData;

    //是否为新版协议，true：新版，false：旧版
    boolean newProtocol = false;

    /**
     * A single Runnable instance, so removeCallbacks in cancelReceiveTimeout can find the one that
     * was posted.
     */
    private final Runnable receiveTimeoutTask = new ReceiveTimeoutTask(this);
    //连接状态及数据回调
    private ConnectCallback connectionListener = new ToolkitConnectionListener(this);

    private UlanToolkit(Context context, XMLParser parser) {
        this.context = context.getApplicationContext();
        if (null != parser) {
            this.xmlParser = parser;
        }
        // Gives error paths that fall back to this.callback a target before any caller has stored
        // one.
        this.callback = new DefaultCallback(this);

        // Field initializers run before the constructor body, so the manager receives the
        // already-built listener.
        this.connectionManager = ConnectManager.getInstance(context, connectionListener);
    }

    /**
     * 获取实例
     */
    public static UlanToolkit getInstance(Context context) {
        // Only the first Context is used, and the logger is initialized once with it.
        if (instance == null) {
            instance = new UlanToolkit(context, null);
            ToolkitLogger.init(context);
        }
        return instance;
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
    public static String encryptEnvelope(byte[] data, CertType pfxCertMode, byte[] derCertData,
                                         SymAlg symmetricAlg) throws CodeException {
        //参数检查
        CodeException exception = null;
        // Arguments are checked in order, and only the first missing one is reported; every case
        // uses the same code.
        if (null == data) {
            exception = new CodeException(545685505, "data is null");
        } else if (null == pfxCertMode) {
            exception = new CodeException(545685505, "certType is null");
        } else if (null == derCertData) {
            exception = new CodeException(545685505, "derCertData is null");
        } else if (null == symmetricAlg) {
            exception = new CodeException(545685505, "symAlg is null");
        }
        if (null != exception) {
            throw exception;
        }
        //调用jni层数字信封
        JniResult result = CMSEnvelope.encryptToEnvelope(data, pfxCertMode.getValue(),
                derCertData, symmetricAlg.getValue());

        // Any nonzero native result code is thrown as the exception code; on zero, the value is
        // treated as a byte array and Base64-encoded.
        if (result.getCode() != 0) {
            throw new CodeException(result.getCode(), "encrypt Envelope fail");
        } else {
            return Base64.encodeToString((byte[]) result.getValue(), Base64.DEFAULT);
        }
    }

    /**
     * 返回当前sdk的版本信息
     */
    public static String getVersion() {
        return "5.0.3.2";
    }

    /**
     * 发送指令
     *
     * @param command  操作指令
     * @param request  指令参数
     * @param callback 异步回调业务逻辑中牵扯的过程和结果
     */
    void sendCommand(ApduCommand command, ApduRequest request, UlanCallback callback) {
        synchronized (this) {
            // A busy toolkit answers only the new caller, leaving the running command and its
            // stored callback untouched.
            if (!this.processing) {
                //设置回调
                try {
                    this.command = command;
                    this.engine.start(command, request, newProtocol);

                    // A null callback keeps the stored one, so the handshake steps can pass
                    // this.callback through unchanged.
                    if (null != callback) {
                        this.callback = callback;
                    }
                } catch (CodeException e) {
                    (null != callback ? callback : this.callback).onError(e);
                    return;
                }

                // Set only after start succeeded, so a failed start leaves the toolkit free for
                // the next command.
                this.processing = true;
                // Passing null asks the engine for the first outgoing packet, since nothing has
                // been received yet.
                ApduResponse response = this.engine.transmit(null);//输出APDU指令
                this.connectionManager.send(response.getData());//写入外设
                // Armed after the write; the listener cancels it when the reply chunk arrives.
                this.startReceiveTimeout();//开始接收超时计时
            } else {
                //返回错误数据
                if (null != callback) {
                    callback.onError(new CodeException(545693698, "processing..."));
                }
            }
        }
    }

    /**
     * 接收超时任务
     * 每次发送指令开始计时
     */
    final void startReceiveTimeout() {
        // The delay is the engine's timeout for the next APDU; if it expires, ReceiveTimeoutTask
        // resets the session and reports 545689604.
        this.handler.postDelayed(this.receiveTimeoutTask, this.engine.getNextApduTimeout());
        ToolkitLogger.info(UlanToolkit.LOG_TAG, "set receiveTimeout callback");
    }

    /**
     * 接收超时任务
     * 取消计时任务
     */
    final void cancelReceiveTimeout() {
        // Removes only pending posts of this toolkit's timeout Runnable.
        this.handler.removeCallbacks(this.receiveTimeoutTask);
        ToolkitLogger.info(UlanToolkit.LOG_TAG, "remove receiveTimeout callback");
    }

    /**
     * 监听移动证书断开
     */
    public final void setDisconnectListener(DisconnectListener disconnectListener) {
        // Null is ignored, so this method cannot clear the listener.
        if (null != disconnectListener) {
            this.disconnectListener = disconnectListener;
        }
    }

    /**
     * 与移动证书断开连接
     *
     * @param callback 异步的监听回调
     */
    public final void disconnect(UlanCallback<Boolean> callback) {
        //取消接收超时计时
        cancelReceiveTimeout();
        // Setting both fields under the lock lets onDisconnected see COMMAND_DISCONNECT and answer
        // this callback with true.
        synchronized (this) {
            //记录交易过程和结果
            this.command = ApduCommand.COMMAND_DISCONNECT;
            this.callback = callback;
        }

        // The engine stays null until the first successful connect.
        if (this.engine != null) {//重置会话
            this.engine.resetSession();
        }

        if (this.connectionManager.isConnected()) {//仍处于连接状态时发送断开指令
            ToolkitLogger.info(UlanToolkit.LOG_TAG, "send close apdu");
            // OTG links get no close frame; for other links the write still requires the manager
            // to report a connection.
            if (this.connectType != ConnectType.OTG) {//OTG连接不发送断开指令

                byte[] data;
                // The close frame follows the protocol chosen during the connect handshake: 8
                // bytes for the new one, 6 for the old.
                if (this.newProtocol) {
                    //新版断开连接
                    data = new byte[]{(byte) 0xB0, (byte) 0xD1, 0, 0, 0, 0, 0, 0};
                } else {
                    data = new byte[]{(byte) 0xB0, (byte) 0xF2, 0, 0, 0, 0};
                }
                //向外设写入断开指令
                this.connectionManager.send(data);
            }
        }
        //延时执行断开任务
        handler.postDelayed(new DisconnectTask(this), 100);
    }

    /**
     * 获取证书
     *
     * @param certType     证书类型
     * @param certUsageMod 证书用途
     * @param callback     异步的监听回调
     */
    public final void fetchCertificate(CertType certType, CertUsage certUsageMod, UlanCallback<Certificate> callback) {
        ApduRequest request = new ApduRequest();
        request.certType = certType;
        request.certUsage = certUsageMod;
        this.sendCommand(ApduCommand.COMMAND_FETCH_CERT, request, callback);
    }

    /**
     * 使用移动证书内的私钥进行签名
     *
     * @param callback 异步的监听回调
     */
    public final void sign(SignParams signParams, final UlanCallback<String> callback) {
        ApduRequest request = new ApduRequest();
        request.pin = signParams.getPin();
        request.certType = signParams.getCertType();
        request.data = signParams.getData();
        request.signFormat = signParams.getSignFormat();
        request.signHash = signParams.getSignHash();
        request.externHash = signParams.isExternHash();

        // The XML parser sets the transaction flag from the raw data to be signed.
        request.transaction = this.xmlParser.isTransaction(signParams.getData());

        //根据是否外部哈希选择签名指令
        ApduCommand signCommand;
        // externHash only changes the command; the listener returns both kinds as Base64 of the
        // device data.
        if (request.externHash) {
            signCommand = ApduCommand.COMMAND_SIGN_EXTERN_HASH;
        } else {
            signCommand = ApduCommand.COMMAND_SIGN;
        }
        //签名
        this.sendCommand(signCommand, request, callback);
    }

    /**
     * 使用移动证书内私钥解开数字信封
     *
     * @param pfxCertMode 证书类型
     * @param callback    异步的监听回调
     */
    public final void decryptEnvelope(String envelopeBase64Encoded, CertType pfxCertMode, String pin, final UlanCallback<byte[]> callback) {
        ApduRequest request = new ApduRequest();
        request.pin = pin;
        request.certType = pfxCertMode;
        // A null envelope leaves envelopeData unset instead of failing here.
        if (null != envelopeBase64Encoded) {
            request.envelopeData = Base64.decode(envelopeBase64Encoded, Base64.DEFAULT);
        }

        this.sendCommand(ApduCommand.COMMAND_DECRYPT_ENVELOPE, request, callback);
    }

    /**
     * 修改pin码
     *
     * @param oldPin   旧的pin码
     * @param newPin   新的pin码
     * @param callback 异步的回调监听
     */
    public final void changePin(String oldPin, String newPin, final UlanCallback<Boolean> callback) {
        ApduRequest request = new ApduRequest();
        request.oldPin = oldPin;
        request.newPin = newPin;
        this.sendCommand(ApduCommand.COMMAND_MODIFY_PIN, request, callback);
    }

    /**
     * 连接移动证书硬件
     *
     * @param keyIds   keyIds 整个证书链的keyid
     * @param callback 异步的监听回调
     */
    public final void connects(List<String> keyIds, UlanCallback<ConnectionProps> callback) {
        CodeException codeException = null;
        // Unlike the ConnectType overload, this one checks the link first and reports an existing
        // connection through the callback.
        if (!this.connectionManager.isConnected()) {
            synchronized (this) {
                //保持会话状态
                this.command = ApduCommand.COMMAND_CONNECT;
                // The callback stored here receives ConnectionProps only after the listener's
                // handshake completes.
                this.callback = callback;
            }
            try {
                //开始连接
                this.connectionManager.connect(keyIds);
            } catch (CodeException e) {
                codeException = e;
                callback = this.callback;
            }
        } else {
            //已经连接，返回错误
            codeException = new CodeException(545689602, "connection is already established");
        }
        if (null != codeException) {
            callback.onError(codeException);
        }
    }

    /**
     * 连接移动证书硬件
     *
     * @param keyIds      keyIds 整个证书链的keyid
     * @param connectType 连接类型
     * @param callback    异步的监听回调
     */
    public final void connects(List<String> keyIds, ConnectType connectType, UlanCallback<ConnectionProps> callback) {
        // This overload has no already-connected check and goes straight to the manager.
        synchronized (this) {
            this.command = ApduCommand.COMMAND_CONNECT;
            this.callback = callback;
        }
        try {
            this.connectionManager.connect(keyIds, connectType);
        } catch (CodeException e) {
            this.callback.onError(e);
        }
    }

    /**
     * 当前SDK是否连接外设
     */
    public final boolean isConnected() {
        // Link state only; a connected toolkit may still be busy with a command.
        return this.connectionManager.isConnected();
    }

    /**
     * 无需Pin码获取pin码状态
     *
     * @param callback 异步的监听回调
     */
    public final void getPinState(UlanCallback<Boolean> callback) {
        ApduRequest request = new ApduRequest();
        // No PIN goes into the request; the listener reads the state from a byte whose offset
        // depends on the protocol.
        this.sendCommand(ApduCommand.COMMAND_PINSTATE, request, callback);
    }

    /**
     * 获取签章图片
     *
     * @param callback 异步的监听回调
     */
    public final void fetchSealImage(UlanCallback<SealImage> callback) {
        ApduRequest request = new ApduRequest();
        // The listener unwraps old-protocol data with SealDataResolver before parsing it into a
        // SealImage.
        this.sendCommand(ApduCommand.COMMAND_FETCH_SEAL, request, callback);
    }
}
