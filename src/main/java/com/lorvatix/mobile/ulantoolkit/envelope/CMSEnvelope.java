package com.lorvatix.mobile.ulantoolkit.envelope;

import com.lorvatix.mobile.sipcryptor.JniResult;

/**
 * 制作数字信封（CMS EnvelopedData），由 libBLEKey 实现
 */
public final class CMSEnvelope {

    /**
     * @param certType    证书类型 {@link com.lorvatix.mobile.ulantoolkit.common.CertType#getValue()}
     * @param derCertData 接收方DER编码证书
     * @param symAlg      对称算法 {@link com.lorvatix.mobile.ulantoolkit.common.SymAlg#getValue()}
     * @return code 为 0 时 value 为DER编码的信封
     */
    public static native JniResult<byte[]> encryptToEnvelope(byte[] data, int certType,
                                                             byte[] derCertData, int symAlg);

    static {
        System.loadLibrary("cfcaMLog");
        System.loadLibrary("smkernel");
        System.loadLibrary("BLEKey");
    }
}
