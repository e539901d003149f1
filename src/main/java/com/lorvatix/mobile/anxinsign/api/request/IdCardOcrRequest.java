/*
 * Token-carrying request body with a list of ID-card images under the JSON key idCardOCR;
 * RequestFactory fills it with exactly two entries.
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.IdCardImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 识别身份证信息
 *
 */
public class IdCardOcrRequest extends BaseRequest {

    @SerializedName("idCardOCR")
    @Expose
    public List<IdCardImage> idCardOcr;

}
