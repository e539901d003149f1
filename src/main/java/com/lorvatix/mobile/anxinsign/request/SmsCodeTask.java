/*
 * Asks the service to send an SMS code and reports success as an empty result. sendSmsCode builds
 * the request with RequestFactory.createContractQuery from the three SmsCodeParams fields and
 * calls requestSmsCode. It passes the reply through RxUtils.ResultTransformer and maps it with
 * toResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.BaseResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

public class SmsCodeTask extends BaseOperation<SmsCodeTask.SmsCodeParams, BaseOperation.EmptyResponse> {
   public SmsCodeTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   /**
    * The request is built when sendSmsCode is called, with accountId, target and verifyCode in
    * that order. Nothing here reads the store.
    */
   public Flowable<EmptyResponse> sendSmsCode(SmsCodeParams params) {
      return this.service.requestSmsCode(RequestFactory.createContractQuery(params.accountId, params.target, params.verifyCode)).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      toResult((BaseResponse)response)
      );
   }

   /**
    * The response is not read. The result is whatever getEmptyResponse returns.
    */
   private static EmptyResponse toResult(BaseResponse response) throws Exception {
      return getEmptyResponse();
   }

   /**
    * Plain holder; values are fixed at construction and not checked for null or empty.
    */
   public static class SmsCodeParams {
      public final String accountId;
      public final String target;
      public final String verifyCode;

      public SmsCodeParams(String accountId, String target, String verifyCode) {
         this.accountId = accountId;
         this.target = target;
         this.verifyCode = verifyCode;
      }
   }
}
