/*
 * Gson model holding one profile photo string under the JSON key profilePhoto.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePhotoInfo {

  @SerializedName("profilePhoto")
  @Expose
  public String profilePhoto;

}
