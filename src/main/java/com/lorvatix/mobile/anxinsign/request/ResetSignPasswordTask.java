/*
 * Resets the signing password for the logged-in account from an AccountInfo. buildFlowable wraps
 * bindingInfo in a Flowable and maps it with toRequest, which adds the store's token and user
 * name. It sends the request with service.resetSignPassword, passes the reply through
 * RxUtils.ResultTransformer and maps it to an empty result.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.AccountInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.request.SignPasswordBody;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

public class ResetSignPasswordTask extends BaseOperation<ResetSignPasswordTask.ResetSignPasswordParams, BaseOperation.EmptyResponse> {
   public ResetSignPasswordTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   public Flowable<EmptyResponse> buildFlowable(ResetSignPasswordParams params) {
      // A null bindingInfo makes Flowable.just throw at once. Every later step runs only after
      // subscription.
      return Flowable.just(params.bindingInfo).map(this::toRequest).flatMap((Function)(Function<SignPasswordBody, Publisher>)this.service::resetSignPassword).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      toResult((BaseResponse)response)
      );
   }

   /**
    * Runs inside map, so token and user name are read at subscription time, not when buildFlowable
    * is called. A store change made between building and subscribing is therefore picked up.
    */
   private SignPasswordBody toRequest(AccountInfo bindingInfo) throws Exception {
      return RequestFactory.createResetPasswordByContact(this.store.getToken(), this.store.getUserName(), bindingInfo);
   }

   /**
    * Ignores the response and returns getEmptyResponse().
    */
   private static EmptyResponse toResult(BaseResponse response) throws Exception {
      return getEmptyResponse();
   }

   public static class ResetSignPasswordParams {
      public final AccountInfo bindingInfo;

      public ResetSignPasswordParams(AccountInfo bindingInfo) {
         this.bindingInfo = bindingInfo;
      }
   }
}
