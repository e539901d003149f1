/*
 * Carries a status code and a value back from native methods in one object; code 0 means success,
 * and callers read the value only after isSuccess confirms that.
 */
package com.lorvatix.mobile.sipcryptor;

import com.lorvatix.mobile.util.annotation.KeepForNative;

@KeepForNative
public class JniResult<T> {

    private final int code;

    private final T value;

    @KeepForNative
    public JniResult(final int code, final T value) {
        this.code = code;
        this.value = value;
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * 若{{@link #isSuccess()}}返回true
     * 则通过此方法可获得对应的值
     *
     * @return 指定类型的值
     */
    public T getValue() {
        return this.value;
    }
}
