/*
 * Gson config reply whose single flag decides whether fingerprint login is on.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerLoginConfig {
    /**
     * 指纹登录开关
     * 1：开
     */
    @SerializedName(value = "fingerLoginEnable")
    @Expose
    public String fingerLoginEnable;

    /**
     * True only when the flag equals "1"; any other value means the feature is off.
     */
    public boolean isFingerLoginEnabled() {
        return StringUtils.isEqual("1", fingerLoginEnable);
    }
}
