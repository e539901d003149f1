package com.lorvatix.mobile.ulantoolkit.common;

import com.lorvatix.mobile.ulantoolkit.util.ToolkitLogger;

/**
 * Exception
 *
 * 异常类。Toolkit中所有接口方法抛出异常都为CodeException。
 */
public class CodeException extends Exception {

    /**
     * Changing this value stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = -2304702934157860618L;

    /**
     * 成功，无错误
     */
    public static final int CFCA_OK = 0;

    /**
     * 操作失败
     */
    public static final int CFCA_FAIL = -1;

    /**
     * 参数错误
     */
    public static final int CFCA_ERROR_INVALID_PARAMETER = 545685505;

    /**
     * 运行时异常
     */
    public static final int CFCA_ERROR_INTERNAL_RUNTIME = 545693697;

    /**
     * 秘钥正忙
     */
    public static final int CFCA_ERROR_KEY_BUSY = 545693698;

    /**
     * 证书类型错误
     */
    public static final int CFCA_ERROR_DATA_WRONG_CERT_TYPE = 545710081;

    /**
     * 超时
     */
    public static final int CFCA_ERROR_SCAN_TIMEOUT = 545689601;

    /**
     * 已经连接，重复请求连接
     */
    public static final int CFCA_ERROR_ALREADY_CONNECTION = 545689602;

    /**
     * 连接失败
     */
    public static final int CFCA_ERROR_BLE_CONNECTION = 545689603;

    /**
     * 通讯错误
     */
    public static final int CFCA_ERROR_BLE_COMMUNICATION = 545689604;

    /**
     * 断开连接
     */
    public static final int CFCA_ERROR_BLE_DISCONNECTED = 545689605;

    /**
     * OtG连接失败
     */
    public static final int CFCA_ERROR_OTG_CONNECTION = 545701889;


    /**
     * 当前手机不支持蓝牙
     */
    public static final int CFCA_ERROR_BLE_IS_NOT_SUPPORTED = 545705985;

    /**
     * 当前手机不支持OTG
     */
    public static final int CFCA_ERROR_OTG_IS_NOT_SUPPORTED = 545705986;

    /**
     * 当前手机Android版本过低
     */
    public static final int CFCA_ERROR_ANDROID_VERSION_IS_TOO_LOW = 545705987;

    /**
     * 当前手机不支持嵌入式设备
     */
    public static final int CFCA_ERROR_EMDEVICE_IS_NOT_SUPPORTED = 545705988;

    /**
     * 不支持更多的 KEY
     */
    public static final int CFCA_ERROR_NOT_SUPPORT_MORE_KEYS = 545705989;

    public static final String TAG = "com.lorvatix.mobile.ulantoolkit.common.CodeException";

    /**
     * 错误码
     */
    private int code;

    /**
     * Constructs a CodeException with a ErrorCode
     *
     * @param errorCode errorCode
     */
    public CodeException(int errorCode) {
        super();
        this.code = errorCode;
        // Each construction is logged here, even if the exception is never thrown.
        LogError(this);
    }

    /**
     * Constructs a CodeException with a ErrorCode and a detail message
     */
    public CodeException(int errorCode, String message) {
        super(message);
        this.code = errorCode;
        LogError(this);
    }

    /**
     * Constructs a CodeException with a ErrorCode, a detail message and a
     * Throwable
     */
    public CodeException(int errorCode, String message, Throwable throwable) {
        super(message, throwable);
        this.code = errorCode;
        LogError(this);
    }

    /**
     * Constructs a CodeException with a ErrorCode and a Throwable
     */
    public CodeException(int errorCode, Throwable throwable) {
        // Throwable(Throwable) takes the cause's toString() as the message, or null if the cause
        // is null.
        super(throwable);
        this.code = errorCode;
        LogError(this);
    }

    /**
     * 获取异常错误码code
     */
    public int getCode() {
        return code;
    }

    /**
     * Called only after code is assigned; calling it earlier would log 0.
     */
    private void LogError(CodeException exception) {
        // The code is logged in hex; CFCA_FAIL (-1) prints as 0xffffffff.
        ToolkitLogger.logMessage(TAG, "ErrorCode: " + String.format("0x%x", exception.getCode()) + "; ErrorMsg: " + exception.getMessage());
    }
}
