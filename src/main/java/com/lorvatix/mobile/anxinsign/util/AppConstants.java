package com.lorvatix.mobile.anxinsign.util;

/**
 * App-wide constants.
 */
public class AppConstants {

  /** The Mi push topic every installation subscribes to, for messages to all users. */
  private static final String PUSH_TOPIC = "anxinsign";

  public static String getPushTopic() {
    return PUSH_TOPIC;
  }
}
