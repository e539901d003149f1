/*
 * Receives link events from the connection manager and drives the toolkit's command state machine
 * from them, reading and writing the toolkit's package-private fields directly. A successful
 * connect stores the session data and link type, gets the APDU engine and sends a COS version
 * query in the old protocol. If that query fails, the listener switches to the new protocol;
 * either way it then sends the encrypted-transmit command, and the completion of that command
 * reports ConnectionProps to the connect caller. Each received chunk cancels the receive timer and
 * goes through the engine. The chunk then finishes the current command, sends the next packet, or
 * waits with the timer rearmed.
 */
package com.lorvatix.mobile.ulantoolkit;

import android.util.Base64;

import com.lorvatix.mobile.ulantoolkit.apdu.ApduCommand;
import com.lorvatix.mobile.ulantoolkit.apdu.ApduEngine;
import com.lorvatix.mobile.ulantoolkit.apdu.ApduRequest;
import com.lorvatix.mobile.ulantoolkit.apdu.ApduResponse;
import com.lorvatix.mobile.ulantoolkit.certificate.CertificateImpl;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectType;
import com.lorvatix.mobile.ulantoolkit.common.ConnectionProps;
import com.lorvatix.mobile.ulantoolkit.connection.ConnectCallback;
import com.lorvatix.mobile.ulantoolkit.seal.SealDataResolver;
import com.lorvatix.mobile.ulantoolkit.seal.SealImage;
import com.lorvatix.mobile.ulantoolkit.seal.SealImageParser;
import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

/**
 * 连接监听回调
 */
final class ToolkitConnectionListener implements ConnectCallback {
    private UlanToolkit toolkit;

    ToolkitConnectionListener(UlanToolkit toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public final void onDisconnected() {
        // The pending callback's outcome depends on the current command: a requested disconnect
        // succeeds with true, a drop while a command is running fails with 545689605, and a drop
        // while idle is only logged.
        if (this.toolkit.callback != null) {
            if (this.toolkit.command == ApduCommand.COMMAND_DISCONNECT) {//收到通知表明已断开连接
                this.toolkit.callback.onResult(true);
            } else if (this.toolkit.processing) {//交易还在进行，断开了连接

                CodeException exception = new CodeException(545689605, "not normally disconnected");
                this.toolkit.callback.onError(exception);
            } else {
                //此时没有交易在进行
                ToolkitLogger.info(UlanToolkit.LOG_TAG, "Disconnect and apduEngine is not processing");
            }
        }

        //全局会话状态为false
        this.toolkit.processing = false;
        // Runs on every drop, requested or not, after processing has been cleared.
        if (null != this.toolkit.disconnectListener) {//通知断开监听
            this.toolkit.disconnectListener.onDisconnected();
        }

        //清除上层callback
        this.toolkit.callback = null;
    }

    /**
     * 连接移动证书的结果回调
     *
     * @param ex 异常
     */
    @Override
    public final void onConnectResult(byte[] data, CodeException ex, ConnectType connectType) {
        // A null ex means the link is up; the device session still needs the handshake commands
        // started below.
        if (ex == null) {
            //连接时返回的数据
            this.toolkit.sessionData = data;
            //外设类型
            this.toolkit.connectType = connectType;

            //底层解释指令
            String path = this.toolkit.context.getApplicationContext().getFilesDir().getPath();
            // Obtained here, after the link is up, because the sendCommand call below starts a
            // command on it.
            this.toolkit.engine = ApduEngine.getInstance(path);

            //先按旧版协议尝试
            this.toolkit.connectionManager.setExtendedHeader(false);
            // Every connect starts in the old protocol; only a failed COS query later flips both
            // flags to the new one.
            this.toolkit.newProtocol = false;
            //获取COS版本
            this.toolkit.sendCommand(ApduCommand.COMMAND_GET_COS_VERSION, new ApduRequest(), this.toolkit.callback);
        } else if (this.toolkit.callback != null) {
            // On a connect failure nothing is stored or created, and the error goes straight to
            // the caller.
            this.toolkit.callback.onError(ex);
        }
    }

    /**
     * 接收到移动证书发送回的数据，并进行结果的回调
     */
    @Override
    public final void onDataReceived(byte[] dataSequence, Exception ex) {

        // Logged before the engine check, so chunks that are later dropped still appear in the
        // log.
        ToolkitLogger.debug("Receiving Data----->", ApduRequest.toHexString(dataSequence));

        // Cancelled on every chunk. Paths that keep waiting rearm it at the end, the handshake
        // paths rearm it through sendCommand, and the other returns leave it off.
        this.toolkit.cancelReceiveTimeout();

        //此次会话是否可继续
        if (!this.toolkit.engine.isStarted()) {
            // A chunk that arrives while the engine has no started session is dropped without any
            // callback.
            return;
        }
        //错误信息，回调至kit上层
        if (ex != null) {
            this.toolkit.processing = false;
            // Transport errors use code -1 and wrap the original exception.
            CodeException e = new CodeException(-1, ex);
            if (this.toolkit.callback != null) {
                this.toolkit.callback.onError(e);
            }
            return;
        }

        //返回数据
        ApduResponse response = this.toolkit.engine.transmit(dataSequence);
        if (response.getCode() == 1) {//指令执行完成，回调至业务层
            // Cleared before the switch so that the follow-up sendCommand in the handshake is not
            // refused as busy.
            toolkit.processing = false;
            // With no caller stored, the result is dropped and no handshake step is sent.
            if (null == this.toolkit.callback) {
                return;
            }
            //正常返回
            CodeException exception = null;
            Object result = null;
            boolean doCallback = true;
            // Locks the same monitor as sendCommand, so the command and callback fields cannot
            // change while the result is built and delivered.
            synchronized (this.toolkit) {
                switch (this.toolkit.command) {
                    case COMMAND_GET_COS_VERSION: {

                        // The old-protocol query succeeded, so the old header stays and the
                        // handshake moves on; the connect caller is answered only after encrypted
                        // transmit completes.
                        this.toolkit.newProtocol = false;
                        this.toolkit.connectionManager.setExtendedHeader(false);

                        this.toolkit.sendCommand(ApduCommand.COMMAND_ENCRYPT_TRANSMIT, new ApduRequest(),
                                this.toolkit.callback);
                        doCallback = false;
                    }
                    break;
                    case COMMAND_ENCRYPT_TRANSMIT: {//建立连接
                        // The connect result pairs the data and link type saved in
                        // onConnectResult.
                        result = new ConnectionProps(this.toolkit.sessionData, this.toolkit.connectType);
                    }
                    break;
                    case COMMAND_FETCH_CERT: {//获取证书
                        try {
                            // A parse failure becomes the callback's error instead of a result.
                            result = CertificateImpl.getInstance(response.getData());
                        } catch (CodeException e) {
                            exception = e;
                        }
                    }
                    break;
                    case COMMAND_SIGN:
                    case COMMAND_SIGN_EXTERN_HASH: {//签名
                        // Base64.DEFAULT inserts line breaks, so long signatures reach the caller
                        // as multi-line text.
                        result = Base64.encodeToString(response.getData(), Base64.DEFAULT);
                    }
                    break;
                    case COMMAND_DECRYPT_ENVELOPE:
                    case COMMAND_GENERATEP10: {
                        result = response.getData();//直接取data
                    }
                    break;
                    case COMMAND_MODIFY_PIN://修改Pin码
                    case COMMAND_IMPORTCERT: {
                        result = true;
                    }
                    break;
                    case COMMAND_PINSTATE://获取pin码的状态
                        boolean pinState;
                        // The state byte sits at a different offset per protocol: index 2 compared
                        // with 0x01 in the new one, index 0 compared with 0x00 in the old one.
                        if (this.toolkit.newProtocol) {
                            pinState = response.getData()[2] == 0x01;
                        } else {
                            pinState = response.getData()[0] == 0x00;
                        }
                        result = pinState;
                        break;
                    case COMMAND_FETCH_SEAL://获取签章图片
                        byte[] sealData;
                        if (this.toolkit.newProtocol) {
                            sealData = response.getData();
                        } else {
                            // Old-protocol seal data is first unwrapped by the resolver. If that
                            // fails, the break leaves the switch with result null, and the error
                            // is reported instead of an image.
                            boolean resolve = SealDataResolver.getInstance().resolve(response.getData());
                            if (resolve) {
                                sealData = SealDataResolver.getInstance().getSealData();
                            } else {
                                exception = new CodeException(545693697, "SealImage resolve failed");
                                break;
                            }
                        }
                        SealImage seal = SealImageParser.parse(sealData);
                        result = seal;
                        break;
                }
                // A disconnect completion gets no result here, because onDisconnected answers that
                // callback with true.
                if (this.toolkit.command != ApduCommand.COMMAND_DISCONNECT) {
                    if (doCallback) {
                        //反馈回调
                        if (null == exception) {
                            this.toolkit.callback.onResult(result);
                        } else {
                            this.toolkit.callback.onError(exception);
                        }
                    }
                }
            }
            return;
        } else if (response.getCode() == 2) {//需要分包
            //向外设发送下一包数据
            this.toolkit.connectionManager.send(response.getData());
        } else if (response.getCode() == 3) {
            //继续等待接收数据
        } else {//报错

            // Both the fallback and the error report happen under the toolkit lock, with
            // processing already cleared.
            synchronized (this.toolkit) {
                this.toolkit.processing = false;

                //获取COS版本失败时改用新版协议继续
                if (this.toolkit.command==ApduCommand.COMMAND_GET_COS_VERSION){
                    this.toolkit.connectionManager.setExtendedHeader(true);
                    this.toolkit.newProtocol = true;

                    this.toolkit.sendCommand(ApduCommand.COMMAND_ENCRYPT_TRANSMIT, new ApduRequest(),
                            this.toolkit.callback);
                    return;
                }

                // The engine's response code becomes the exception code.
                CodeException e = new CodeException(response.getCode(), response.getMessage());
                if (this.toolkit.callback != null) {
                    this.toolkit.callback.onError(e);
                }
                return;
            }
        }
        // Reached only for codes 2 and 3, when another chunk is expected.
        this.toolkit.startReceiveTimeout();
    }
}
