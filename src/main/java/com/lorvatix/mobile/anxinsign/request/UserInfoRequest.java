/*
 * Fetches the signed-in user's profile from the remote service and saves it locally before
 * returning it. The reply passes through RxUtils.ResultTransformer, and extractUserInfo takes its
 * userInfo field. saveUserInfo then writes the profile through the preference store and wraps it
 * in UserInfoResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.SignerInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.GetUserInfoResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class UserInfoRequest extends BaseOperation<BaseOperation.EmptyRequest, UserInfoRequest.UserInfoResult> {

    public UserInfoRequest(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<UserInfoResult> execute(EmptyRequest data) {
        return service.getUserInfo(
                RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
                .lift(new RxUtils.ResultTransformer<>())
                .map(UserInfoRequest::extractUserInfo)
                .map(this::saveUserInfo);
    }

    private static SignerInfo extractUserInfo(GetUserInfoResponse response) throws Exception {
        return response.userInfo;
    }

    // Stores the fetched user info locally before handing it on.
    private UserInfoResult saveUserInfo(SignerInfo userInfo) throws Exception {
        // The save runs inside the map, so subscribers receive the result only after it returns.
        // If the save throws, the Flowable ends with that error and no result is emitted.
        store.saveAppConfig(userInfo);
        return new UserInfoResult(userInfo);
    }

    public static class UserInfoResult {
        public final SignerInfo userInfo;

        public UserInfoResult(SignerInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
