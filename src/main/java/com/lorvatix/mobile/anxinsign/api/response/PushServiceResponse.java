/*
 * Reply whose "pushService" JSON object is read into NoticeSettings, beside the inherited head and
 * error fields.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushServiceResponse extends BaseResponse {
    @Expose
    @SerializedName("pushService")
    public NoticeSettings pushService;
}
