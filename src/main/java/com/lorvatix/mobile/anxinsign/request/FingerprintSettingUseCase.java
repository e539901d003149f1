/*
 * Fetches the account's fingerprint settings from the service, copies two of its flags into the
 * preference store and emits the settings wrapped in a result. execute builds the request from the
 * stored token and user name and from the account id in the file paths. It then lifts the reply
 * through ResultTransformer and hands it to storeSetting.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.FingerprintSettings;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.FingerPrintResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class FingerprintSettingUseCase
    extends BaseOperation<BaseOperation.EmptyRequest, FingerprintSettingUseCase.FingerprintSettingResult> {

  public static class FingerprintSettingResult {

    public final FingerprintSettings setting;

    public FingerprintSettingResult(FingerprintSettings setting) {
      this.setting = setting;
    }
  }

  public FingerprintSettingUseCase(AnxinSignService service,
                                   PreferenceStore store,
                                   FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<FingerprintSettingResult> execute(final EmptyRequest request) {
    // The token, user name and account id are read when execute is called, not when the returned
    // Flowable is subscribed.
    return this.service.getFingerprintSetting(
        RequestFactory.createFingerPrintVerifyRequest(store.getToken(),
                       store.getUserName(),
                       settings.getAccountId()))
                       .lift(new ResultTransformer<>())
                       .map(this::storeSetting);
  }

  private FingerprintSettingResult storeSetting(FingerPrintResponse response) throws Exception {
    // When fingerPrint is null, nothing is written to the store and the result carries null;
    // otherwise isFingerLoginEnable goes to setVibrateEnabled and isFingerSignEnable goes to
    // setLocationEnabled.
    if (response.fingerPrint != null) {
      store.setVibrateEnabled(response.fingerPrint.isFingerLoginEnable());
      store.setLocationEnabled(response.fingerPrint.isFingerSignEnable());
    }
    return new FingerprintSettingResult(response.fingerPrint);
  }
}
