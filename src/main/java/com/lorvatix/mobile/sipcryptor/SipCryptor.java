/*
 * Wraps a native input-encryption engine that is referenced by a long handle. The private
 * constructor asks native code to initialize the engine, and most public methods forward to a
 * matching native method. Most of them also log a nonzero status and rethrow it as a CodeException
 * with the same code. Instances can travel through a Parcel. A copy rebuilt from a Parcel carries
 * the same handle but is marked as not owning it, so only instances made through createInstance
 * release the native state when finalized.
 */
package com.lorvatix.mobile.sipcryptor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvatix.mobile.util.annotation.KeepForNative;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.log.MLog;

/**
 * 安全控件加解密器
 */
@KeepForNative
public class SipCryptor implements Parcelable {

    static {
        // The three libraries load once, in this order, when the class initializes, which is
        // before any native method here can run; a library that cannot be found makes class
        // initialization fail with an UnsatisfiedLinkError.
        System.loadLibrary("cfcaMLog");
        System.loadLibrary("smkernel");
        System.loadLibrary("SipCryptor");
    }

    /**
     * Java code here only copies this value to and from a Parcel; otherwise its value comes from
     * the native side, which the KeepForNative mark exposes it to.
     */
    @KeepForNative
    private long handle;

    /**
     * Travels through a Parcel together with the handle and, like it, is only copied by Java code
     * here; a null array written by writeToParcel comes back as null from createIntArray.
     */
    @KeepForNative
    private int[] mappedValues;

    /**
     * True for instances built by the private constructor and false for Parcel copies; finalize
     * releases the native state only when this is true, so a copy does not free a handle its
     * source still uses.
     */
    private boolean ownsHandle = true;

    /**
     * 初始化加密引擎
     *
     * @throws CodeException 调用底层函数错误时抛出异常
     */
    private SipCryptor() throws CodeException {
        // A nonzero status aborts construction, so createInstance returns no object whose native
        // initialization failed.
        final int initCode = this.initializeSIPHandleInner();
        if (initCode != 0) {
            MLog.traceError("initializeSIPHandle failed: " + initCode);
            throw new CodeException(initCode, "initializeSIP failed");
        }
    }

    /**
     * 构造加密引擎实例
     *
     * @return 加密引擎实例
     * @throws CodeException 初始化失败时抛出异常
     */
    public static SipCryptor createInstance(final Context context) throws CodeException {
        // The context argument is not used; each call builds a separate instance that runs its own
        // native initialization.
        return new SipCryptor();
    }

    /**
     * Reads the fields in the order writeToParcel wrote them (handle, then the int array); the
     * result shares the source's handle and does not own it.
     */
    protected SipCryptor(final Parcel source) {
        this.handle = source.readLong();
        this.mappedValues = source.createIntArray();
        this.ownsHandle = false;
    }

    /**
     * 加密输入内容
     *
     * @param version 使用0或1
     * @return 加密输入后的值
     * @throws CodeException 因调用底层而抛出异常
     */
    public String getEncryptedValue(int version) throws CodeException {
        // The native call returns the status and the string together; the string is handed out
        // only when the status is 0, and otherwise the status becomes the exception code.
        JniResult<String> encryptedValue = this.getEncryptedValueInner(version);
        if (!encryptedValue.isSuccess()) {
            MLog.traceError("getEncryptedValue failed: " + encryptedValue.getCode());
            throw new CodeException(encryptedValue.getCode(), "getEncryptedValue failed");
        }
        return encryptedValue.getValue();
    }

    /**
     * 添加乱序后的输入
     *
     * @param disorderValue 乱序后的值
     * @throws CodeException 因调用底层失败而抛出此异常
     */
    public void insertMappedValue(long disorderValue) throws CodeException {
        int insertCode = this.insertMappedValueInner(disorderValue);
        if (insertCode != 0) {
            MLog.traceError("insertMappedValue failed: " + insertCode);
            throw new CodeException(insertCode, "insertMappedValue failed");
        }
    }

    /**
     * 设置服务端随机数
     *
     * @param serverRandom 服务端随机数字符串
     * @throws CodeException 因调用加密引擎失败时抛出异常
     */
    public void setServerRandom(String serverRandom) throws CodeException {
        int setCode = this.setServerRandomInner(serverRandom);
        if (setCode != 0) {
            MLog.traceError("setServerRandom failed: " + setCode);
            throw new CodeException(setCode, "setServerRandom failed");
        }
    }

    /**
     * 删除当前最后一个字符
     *
     * @return 删除成功时返回<code>true</code>
     * @throws CodeException 因调用加密引擎失败时抛出异常
     */
    public boolean deleteCharacter() throws CodeException {
        // This never returns false: a nonzero status throws, and every other case returns true.
        int deleCode = this.deleteCharacterInner();
        if (deleCode != 0) {
            MLog.traceError("deleteCharacter failed: " + deleCode);
            throw new CodeException(deleCode, "deleteCharacter failed");
        }
        return true;
    }

    /**
     * 清空加密引擎中已经存在的字符
     *
     * @throws CodeException 因调用加密引擎失败时抛出异常
     */
    public void clearAllCharacters() throws CodeException {
        final int clearCode = this.clearAllCharactersInner();
        if (clearCode != 0) {
            MLog.traceError("clearAllCharacters failed: " + clearCode);
            throw new CodeException(clearCode, "clear failed");
        }
    }

    /**
     * 设置密钥对算法类型
     * <code>0</code> SM2
     * <code>1</code> RSA1024
     *
     * @param algType SM2或RSA1024
     */
    public void setKeyAlgType(final int algType) {
        // Unlike the other setters, a nonzero status here is only logged; nothing is thrown and
        // nothing is returned to the caller.
        final int errorCode = this.setKeyAlgTypeInner(algType);
        if (errorCode != 0) {
            MLog.traceError("setKeyAlgType failed: " + errorCode);
        }
    }

    /**
     * 设置当前输入的正则表达式
     *
     * @param matchReg 正则表达式
     * @throws CodeException 因调用底层失败而抛出此异常
     */
    public void setMatchRegex(final String matchReg) throws CodeException {
        final int errorCode = this.setMatchRegInner(matchReg);
        if (errorCode != 0) {
            MLog.traceError("setMatchRegex failed: " + errorCode);
            throw new CodeException(errorCode, "setMatchRegex failed");
        }
    }

    /**
     * 获取加密后的客户端随机数
     *
     * @return 客户端随机数
     * @throws CodeException 因调用底层失败而抛出此异常
     */
    public String getEncryptedClientRandom() throws CodeException {
        final JniResult<String> result = this.getEncryptedClientRandomInner();
        if (!result.isSuccess()) {
            MLog.traceError("getEncryptedClientRandom failed: " + result.getCode());
            throw new CodeException(result.getCode(), "getEncryptedClientRandom failed");
        }
        return result.getValue();
    }

    /**
     * 比较当前加密器与指定加密器中的输入是否一致
     */
    public boolean checkInputValueMatch(SipCryptor sipCryptor) throws CodeException {
        // The boolean comes straight from native code with no status check in Java, and the other
        // instance is passed down as it is.
        return this.checkInputValueMatchInner(sipCryptor);
    }

    /**
     * 检测指定字符串中的字符是否在正则中
     *
     * @param value 指定字符串
     * @return 若所有字符在正则中则返回true
     * @throws CodeException 因调用底层失败而抛出此异常
     */
    public boolean checkCharactersMatchReg(String value) throws CodeException {
        return this.checkCharactersMatchRegInner(value);
    }

    /**
     * 获取指定字符串中的第一个字符的原始值
     *
     * @param value 指定字符串
     * @return 值为-1表示异常
     */
    public long getMappedValue(String value) {
        // Returns before any native call for null or empty input; otherwise only the first
        // character is looked up, so "ab" maps only 'a'.
        if (value == null || value.isEmpty()) {
            return -1;
        }
        return this.getMappedValueInner(value.charAt(0));
    }

    /**
     * 主动释放Jni申请的本地内存
     */
    public void uninitializeSIPHandle() {
        // A nonzero status is only logged, so finalize can call this without a failed release
        // raising an exception.
        final int errorCode = this.uninitializeSIPHadleInner();
        if (errorCode != 0) {
            MLog.traceError("uninitializeSIPHandle failed: " + errorCode);
        }
    }

    private native boolean checkInputValueMatchInner(SipCryptor other);

    private native boolean checkCharactersMatchRegInner(String regex);

    private native JniResult<String> getEncryptedValueInner(int version);

    private native int insertMappedValueInner(long disorderValue);

    private native int setServerRandomInner(String serverRandom);

    private native int deleteCharacterInner();

    private native int clearAllCharactersInner();

    private native int setKeyAlgTypeInner(int sm2OrRsa);

    private native int setMatchRegInner(String matchReg);

    private native JniResult<String> getEncryptedClientRandomInner();

    private native int initializeSIPHandleInner();

    public native long getMappedValueInner(char ch);

    private native int uninitializeSIPHadleInner();

    @Override
    protected void finalize() throws Throwable {
        // Runs uninitializeSIPHandle when an instance that owns its handle is collected. The
        // finally block makes super.finalize run even if that call throws.
        try {
            if (this.ownsHandle) {
                this.uninitializeSIPHandle();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the raw long and the int array, not the native state behind the handle; the
        // Parcel constructor reads them back in this exact order, so the two must change together.
        dest.writeLong(this.handle);
        dest.writeIntArray(this.mappedValues);
    }

    /**
     * Creator that Android uses to rebuild instances from a Parcel; each instance it builds comes
     * from the Parcel constructor and therefore does not own its handle.
     */
    public static final Parcelable.Creator<SipCryptor> CREATOR = new Parcelable.Creator<SipCryptor>() {
        @Override
        public SipCryptor createFromParcel(Parcel source) {
            return new SipCryptor(source);
        }

        @Override
        public SipCryptor[] newArray(int size) {
            return new SipCryptor[size];
        }
    };
}
