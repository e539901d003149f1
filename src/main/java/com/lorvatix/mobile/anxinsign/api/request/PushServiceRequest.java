/*
 * Token-carrying request body with NoticeSettings under pushService; RequestFactory can leave that
 * field unassigned to send only the token.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 系统通知
 *
 */
public class PushServiceRequest extends BaseRequest {

    @SerializedName("pushService")
    @Expose
    public NoticeSettings pushService;
}
