/*
 * Static setters that assign `UlanFragment`'s key request, `UlanManager` and schedulers into its
 * non-private fields. All three must be set before the fragment's `onCreateView` and `onStart`
 * run.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import com.lorvatix.mobile.anxinsign.request.UlanKeyRequest;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

public final class UlanFragmentInjector {

  public static void injectConnectionService(UlanFragment instance,
                                             UlanKeyRequest connectionService) {
    instance.connectionService = connectionService;
  }

  public static void injectUlanManager(UlanFragment instance, UlanManager ulanManager) {
    instance.ulanManager = ulanManager;
  }

  public static void injectSchedulers(UlanFragment instance, ServiceProvider schedulers) {
    instance.schedulers = schedulers;
  }

}
