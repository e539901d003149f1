/*
 * Static setters that fill the package-visible dependency fields of a UserSealsDialog, one field
 * per method. Each method only assigns, with no checks, so a null argument leaves its field null.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import com.lorvatix.mobile.anxinsign.request.UserSealsRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

public final class UserSealsDialogInjector {

  public static void injectSealsCallback(UserSealsDialog target,
      AppLockCallbacks sealsCallback) {
    // Method and parameter names differ from the fields they set: sealsCallback becomes presenter,
    // certInfo becomes sealCache, sealInfo becomes sealFileLoader and sealInfoModel becomes
    // sealsUseCase.
    target.presenter = sealsCallback;
  }

  public static void injectCertInfo(UserSealsDialog target, PreferenceStore certInfo) {
    target.sealCache = certInfo;
  }

  public static void injectSealInfo(UserSealsDialog target, FilePaths sealInfo) {
    target.sealFileLoader = sealInfo;
  }

  public static void injectRxSchedulers(UserSealsDialog target, ServiceProvider rxSchedulers) {
    target.rxSchedulers = rxSchedulers;
  }

  public static void injectSealInfoModel(UserSealsDialog target,
      UserSealsRequest sealInfoModel) {
    target.sealsUseCase = sealInfoModel;
  }

  public static void injectLoadingController(UserSealsDialog target, BitmapProcessor loadingController) {
    target.loadingController = loadingController;
  }
}
