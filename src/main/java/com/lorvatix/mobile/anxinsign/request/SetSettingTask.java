/*
 * Saves a shield-signing setting on the server and mirrors one flag of it in the store. execute
 * builds a request from the store's token and user name plus params.setting, and calls
 * setAnxindunSetting. It passes the reply through RxUtils.ResultTransformer, and onSettingSaved
 * then writes isSignByShieldOnly() to the store through setCameraEnabled.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.AnxinShieldResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

public class SetSettingTask extends BaseOperation<SetSettingTask.SetSettingParams, BaseOperation.EmptyResponse> {
   public SetSettingTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   public Flowable<EmptyResponse> execute(SetSettingParams params) {
      // The store write sits in the response lambda, not in execute, so building the chain
      // alone changes nothing locally.
      return this.service.setAnxindunSetting(RequestFactory.createAnxinShieldRequest(this.store.getToken(), this.store.getUserName(), params.setting)).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      this.onSettingSaved(params, (AnxinShieldResponse)response)
      );
   }

   // Stores the saved setting locally once the server accepted it.
   private EmptyResponse onSettingSaved(SetSettingParams params, AnxinShieldResponse response) throws Exception {
      // The flag comes from the request params, not from the AnxinShieldResponse, which is not
      // read. A null setting makes this line throw a NullPointerException, which the map step
      // turns into an error signal.
      this.store.setCameraEnabled(params.setting.isSignByShieldOnly());
      return getEmptyResponse();
   }

   /**
    * The same ShieldSignRequest is used twice: it is sent to the server and later read again for
    * the local flag.
    */
   public static class SetSettingParams {
      public final ShieldSignRequest setting;

      public SetSettingParams(ShieldSignRequest setting) {
         this.setting = setting;
      }
   }
}
