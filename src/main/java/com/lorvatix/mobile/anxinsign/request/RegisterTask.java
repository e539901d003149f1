/*
 * Registers a person through the service and reports success as an empty result. register combines
 * enabled, phone and code from RegisterParams with the account id from the inherited settings
 * object. It then passes the reply through RxUtils.ResultTransformer and toResult.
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

public class RegisterTask extends BaseOperation<RegisterTask.RegisterParams, BaseOperation.EmptyResponse> {
   public RegisterTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   /**
    * settings.getAccountId() is read when register is called, not when the Flowable is subscribed,
    * so a later change to the account id does not reach a chain that is already built.
    */
   public Flowable<EmptyResponse> register(RegisterParams params) {
      return this.service.register(RequestFactory.createPersonRegist(params.enabled, params.phone, params.code, this.settings.getAccountId())).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      toResult((BaseResponse)response)
      );
   }

   /**
    * Ignores the response and returns whatever getEmptyResponse yields.
    */
   private static EmptyResponse toResult(BaseResponse response) throws Exception {
      return getEmptyResponse();
   }

   public static class RegisterParams {
      /**
       * Unlike phone and code, enabled is not final. It can be changed after construction, up to
       * the moment register reads it.
       */
      public boolean enabled;
      public final String phone;
      public final String code;

      public RegisterParams(boolean enabled, String phone, String code) {
         this.enabled = enabled;
         this.phone = phone;
         this.code = code;
      }
   }
}
