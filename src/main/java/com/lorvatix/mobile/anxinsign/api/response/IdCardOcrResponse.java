/*
 * The JSON key is spelled "idCardOCR" in capitals while the field is idCardOcr; the object becomes
 * IdCardInfo.
 */
package com.lorvatix.mobile.anxinsign.api.response;

import com.lorvatix.mobile.anxinsign.api.model.IdCardInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdCardOcrResponse extends BaseResponse {
    @Expose
    @SerializedName("idCardOCR")
    public IdCardInfo idCardOcr;
}
