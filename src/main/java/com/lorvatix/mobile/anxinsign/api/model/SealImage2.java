/*
 * Plain holder for seal image bytes, seal type, seal name and a Rect region.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import android.graphics.Rect;

public class SealImage2 {

  public byte[] imageData;
  public String sealType;
  public String sealName;
  public Rect region;

}
