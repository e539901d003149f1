/*
 * Binds an email address to the account. execute builds a request from the store's token and user
 * name plus the email and code from SetEmailParams, and calls setEmail. It passes the reply
 * through RxUtils.ResultTransformer, then onEmailSet writes params.email to the store through
 * setSealId and returns an empty result.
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

public class SetEmailTask extends BaseOperation<SetEmailTask.SetEmailParams, BaseOperation.EmptyResponse> {
   public SetEmailTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   public Flowable<EmptyResponse> execute(SetEmailParams params) {
      // Token and user name are read while execute runs. The store write happens only if a reply
      // gets through ResultTransformer to the map step. An error signal before that leaves the
      // store unchanged.
      return this.service.setEmail(RequestFactory.createBindEmailRequest(this.store.getToken(), this.store.getUserName(), params.email, params.code)).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      this.onEmailSet(params, (BaseResponse)response)
      );
   }

   // Stores the new address locally once the server accepted it.
   private EmptyResponse onEmailSet(SetEmailParams params, BaseResponse response) throws Exception {
      this.store.setSealId(params.email);
      return getEmptyResponse();
   }

   /**
    * Note the constructor order: code comes first, then email. Both are strings, so swapping them
    * compiles and sends each value in the other's place.
    */
   public static class SetEmailParams {
      public final String code;
      public final String email;

      public SetEmailParams(String code, String email) {
         this.code = code;
         this.email = email;
      }
   }
}
