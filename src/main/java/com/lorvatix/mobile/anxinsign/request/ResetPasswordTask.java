/*
 * Resets an account password from an AccountInfo. buildFlowable wraps params.bindingInfo in a
 * Flowable and turns it into a ResetPasswordRequest with RequestFactory.createResetPassword. It
 * calls service.resetPassword through flatMap, passes the reply through RxUtils.ResultTransformer
 * and maps it to an empty result.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AccountInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.request.ResetPasswordRequest;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

public class ResetPasswordTask extends BaseOperation<ResetPasswordTask.ResetPasswordParams, BaseOperation.EmptyResponse> {
   public ResetPasswordTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   public Flowable<EmptyResponse> buildFlowable(ResetPasswordParams params) {
      // Flowable.just rejects a null item with a NullPointerException, so a null bindingInfo fails
      // here, while buildFlowable runs. Building the request happens inside map, so it runs only
      // on subscription, and an exception from it arrives as an error signal.
      return Flowable.just(params.bindingInfo).map((Function<AccountInfo, ResetPasswordRequest>)RequestFactory::createResetPassword).flatMap((Function)(Function<ResetPasswordRequest, Publisher>)this.service::resetPassword).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      toResult((BaseResponse)response)
      );
   }

   /**
    * The reply body is discarded. The result is whatever getEmptyResponse returns.
    */
   private static EmptyResponse toResult(BaseResponse response) throws Exception {
      return getEmptyResponse();
   }

   /**
    * Holds the single AccountInfo the request is built from.
    */
   public static class ResetPasswordParams {
      public final AccountInfo bindingInfo;

      public ResetPasswordParams(AccountInfo bindingInfo) {
         this.bindingInfo = bindingInfo;
      }
   }
}
