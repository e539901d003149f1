/*
 * Gson body on BaseRequest that serializes a SignatureRequest under the JSON key "cert".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.SignatureRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertBody extends BaseRequest {
    @SerializedName("cert")
    @Expose
    public SignatureRequest cert;
}
