/*
 * Gson body on BaseRequest carrying a ProfilePhotoRequest under the JSON key "uploadPhoto".
 */
package com.lorvatix.mobile.anxinsign.api.request;

import com.lorvatix.mobile.anxinsign.api.model.ProfilePhotoRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadPhotoBody extends BaseRequest {
    @SerializedName("uploadPhoto")
    @Expose
    public ProfilePhotoRequest uploadPhoto;
}
