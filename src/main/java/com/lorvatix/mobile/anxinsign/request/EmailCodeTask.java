/*
 * Asks the service to send an email code and turns a successful reply into an empty result.
 * sendEmailCode builds the request from the three fields of EmailCodeParams and passes the reply
 * through RxUtils.ResultTransformer. It then maps the reply with toResult, which ignores the reply
 * body.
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

public class EmailCodeTask extends BaseOperation<EmailCodeTask.EmailCodeParams, BaseOperation.EmptyResponse> {
   public EmailCodeTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   /**
    * The request object is built when sendEmailCode is called. accountId, target and verifyCode go
    * to createContractQueryAlt in that order.
    */
   public Flowable<EmptyResponse> sendEmailCode(EmailCodeParams params) {
      return this.service.requestEmailCode(RequestFactory.createContractQueryAlt(params.accountId, params.target, params.verifyCode)).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      toResult((BaseResponse)response)
      );
   }

   /**
    * The response is not read, so callers learn only that a reply reached this step. The value is
    * whatever getEmptyResponse returns.
    */
   private static EmptyResponse toResult(BaseResponse response) throws Exception {
      return getEmptyResponse();
   }

   /**
    * Plain holder whose fields are fixed at construction. No field is checked for null or empty
    * here.
    */
   public static class EmailCodeParams {
      public final String accountId;
      public final String target;
      public final String verifyCode;

      public EmailCodeParams(String accountId, String target, String verifyCode) {
         this.accountId = accountId;
         this.target = target;
         this.verifyCode = verifyCode;
      }
   }
}
