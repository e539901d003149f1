/*
 * Fetches a UserProfile through the service's getLoginInfo, saves it in the preference store and
 * emits it in a LoginInfoResult. execute builds a base request from the stored token and user
 * name, lifts the reply through ResultTransformer, takes its loginInfo and passes it to
 * saveLoginInfo.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.UserProfile;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.GetLoginInfoResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class LoginInfoUseCase
    extends BaseOperation<BaseOperation.EmptyRequest, LoginInfoUseCase.LoginInfoResult> {

  public static class LoginInfoResult {

    public final UserProfile loginInfo;

    public LoginInfoResult(UserProfile loginInfo) {
      this.loginInfo = loginInfo;
    }
  }

  public LoginInfoUseCase(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<LoginInfoResult> execute(EmptyRequest request) {
    // The request is built and getLoginInfo is called when execute runs, so the token and user
    // name read at that moment are the ones sent.
    return this.service
        .getLoginInfo(RequestFactory
            .createBaseRequest(store.getToken(), store.getUserName()))
        .lift(new ResultTransformer<>())
        .map(LoginInfoUseCase::extractLoginInfo)
        .map(this::saveLoginInfo);
  }

  private static UserProfile extractLoginInfo(GetLoginInfoResponse response) throws Exception {
    return response.loginInfo;
  }

  private LoginInfoResult saveLoginInfo(UserProfile loginInfo) throws Exception {
    // The profile is saved before the result is emitted, so subscribers already find it in the
    // store.
    this.store.saveUserInfo(loginInfo);
    return new LoginInfoResult(loginInfo);
  }
}
