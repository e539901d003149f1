/*
 * Names the operations the APDU engine can start, one constant per native command, with
 * getValuesCopy handing out the full list as a fresh array.
 */
package com.lorvatix.mobile.ulantoolkit.apdu;

public enum ApduCommand {
    /**
     * 获得COS版本号
     */
    COMMAND_GET_COS_VERSION,
    /**
     * 建立加密通道
     */
    COMMAND_ENCRYPT_TRANSMIT,
    /**
     * 修改pin
     */
    COMMAND_MODIFY_PIN,
    /**
     * 获取证书
     */
    COMMAND_FETCH_CERT,
    /**
     * 获取印章
     */
    COMMAND_FETCH_SEAL,
    /**
     * 对原文签名
     */
    COMMAND_SIGN,
    /**
     * 对hash签名
     */
    COMMAND_SIGN_EXTERN_HASH,
    /**
     * 解密信封
     */
    COMMAND_DECRYPT_ENVELOPE,
    /**
     * 连接优盾
     */
    COMMAND_CONNECT,
    /**
     * 断开连接优盾
     */
    COMMAND_DISCONNECT,
    /**
     * 生成p10证书请求
     */
    COMMAND_GENERATEP10,
    /**
     *  导入证书
     */
    COMMAND_IMPORTCERT,
    /**
     *  检测pin状态
     */
    COMMAND_PINSTATE;

    /**
     * Cloning gives each caller an array it can change without touching any other caller's copy.
     */
    public static ApduCommand[] getValuesCopy() {
        return values().clone();
    }
}
