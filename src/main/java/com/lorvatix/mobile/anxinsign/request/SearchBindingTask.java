/*
 * Looks up a user's third-party platform bindings. searchBinding builds a pair request from the
 * store's token and user name plus userId and platformId, and calls searchPlatformBinding. It
 * passes the reply through RxUtils.ResultTransformer and maps the PlatBindingsResponse to a
 * SearchBindingResult holding its platBindings list.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ThirdPartyBinding;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.PlatBindingsResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.List;

public class SearchBindingTask extends BaseOperation<SearchBindingTask.SearchBindingParams, SearchBindingTask.SearchBindingResult> {
   public SearchBindingTask(AnxinSignService service, PreferenceStore store, FilePaths paths) {
      super(service, store, paths);
   }

   public Flowable<SearchBindingResult> searchBinding(SearchBindingParams params) {
      // Token and user name are read from the store while searchBinding runs. A later change to
      // the store does not reach a chain that is already built.
      return this.service.searchPlatformBinding(RequestFactory.createPairRequest(this.store.getToken(), this.store.getUserName(), params.userId, params.platformId)).lift(new RxUtils.ResultTransformer<>()).map((Function)(response) ->
                      toResult((PlatBindingsResponse)response)
      );
   }

   /**
    * The list reference from the response is handed on without copying. If platBindings is null,
    * bindings is null too, so callers should not assume a list is present.
    */
   private static SearchBindingResult toResult(PlatBindingsResponse response) throws Exception {
      return new SearchBindingResult(response.platBindings);
   }

   /**
    * Only the reference is final. The list itself is the one held by the response and can still be
    * modified through either reference.
    */
   public static class SearchBindingResult {
      public final List<ThirdPartyBinding> bindings;

      public SearchBindingResult(List<ThirdPartyBinding> bindings) {
         this.bindings = bindings;
      }
   }

   public static class SearchBindingParams {
      public final String userId;
      public final String platformId;

      /**
       * Both ids stay null, and those nulls go into createPairRequest as they are.
       */
      public SearchBindingParams() {
         this.userId = null;
         this.platformId = null;
      }

      /**
       * Order matters: userId comes first, platformId second. Both are strings, so a swap
       * compiles.
       */
      public SearchBindingParams(String userId, String platformId) {
         this.userId = userId;
         this.platformId = platformId;
      }
   }
}
