/*
 * Static setters that hand UserSealsFragment its eight dependencies by assigning package-visible
 * fields directly, one field per method. Method and parameter names do not match the fields they
 * fill, so go by the assignment and not by the name: injectSealSorter sets sealDeleter, and
 * injectSealCallback sets imageDecoder. Nothing checks for null or for a missing call; a field
 * that no setter reached stays null.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import com.lorvatix.mobile.anxinsign.request.AddUserSealTask;
import com.lorvatix.mobile.anxinsign.request.DeleteSeal;
import com.lorvatix.mobile.anxinsign.request.UserSealsRequest;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.AppLockCallbacks;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

public final class UserSealsFragmentInjector {

  public static void injectSealListener(UserSealsFragment userSealsFragment,
                                        AppLockCallbacks sealListener) {
    userSealsFragment.sealPicker = sealListener;
  }

  public static void injectSealTypes(UserSealsFragment userSealsFragment,
                                     PreferenceStore sealTypes) {
    userSealsFragment.sealPreferences = sealTypes;
  }

  public static void injectSealFilter(UserSealsFragment userSealsFragment, FilePaths sealFilter) {
    userSealsFragment.sealFileStore = sealFilter;
  }

  public static void injectSchedulerProvider(UserSealsFragment userSealsFragment,
                                             ServiceProvider schedulerProvider) {
    userSealsFragment.schedulerProvider = schedulerProvider;
  }

  public static void injectSealRepository(UserSealsFragment userSealsFragment,
                                          UserSealsRequest sealRepository) {
    userSealsFragment.sealListUseCase = sealRepository;
  }

  public static void injectSealSorter(UserSealsFragment userSealsFragment, DeleteSeal sealSorter) {
    userSealsFragment.sealDeleter = sealSorter;
  }

  /**
   * An AddUserSealTask goes into sealImageProcessor, while injectSealCallback below puts the
   * BitmapProcessor into imageDecoder, so these two setters cannot be swapped.
   */
  public static void injectSealProvider(UserSealsFragment userSealsFragment,
                                        AddUserSealTask sealProvider) {
    userSealsFragment.sealImageProcessor = sealProvider;
  }

  public static void injectSealCallback(UserSealsFragment userSealsFragment,
      BitmapProcessor sealCallback) {
    userSealsFragment.imageDecoder = sealCallback;
  }
}
