/*
 * Casts the given object to the search presenter type and stores it in the activity.
 */
package com.lorvatix.mobile.anxinsign.search;

public final class ActivityListenerInjector {
  public static void inject(final SearchActivity activity, Object listener) {
    activity.presenter = (SearchContract.Presenter) listener;
  }
}
