/*
 * Sets the activity's presenter from an object cast to SwipeLockPresenter.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

public final class SwipeLockActivityInjector {
  public static void inject(SwipeLockActivity host, Object o) {
    host.presenter = (SwipeLockContract.SwipeLockPresenter) o;
  }
}
