/*
 * Gson body on BaseRequest that serializes a ContractNoRequest under the JSON key
 * "contractDownload".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ContractNoRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractDownloadBody extends BaseRequest {
    @SerializedName("contractDownload")
    @Expose
    public ContractNoRequest contractDownload;
}
