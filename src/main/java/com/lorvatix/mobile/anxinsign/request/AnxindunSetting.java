/*
 * Requests the shield signing setting, copies one of its flags into the PreferenceStore and
 * returns the setting in Response2. Unlike most sibling operations, it builds its request with
 * createEmptyRequest. The store write happens inside the map, so it follows only a reply that gets
 * through ResultTransformer.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ShieldSignRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.AnxinShieldResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class AnxindunSetting extends BaseOperation<BaseOperation.EmptyRequest, AnxindunSetting.Response2> {


    public AnxindunSetting(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> execute(final EmptyRequest request) {

        return service.getAnxindunSetting(RequestFactory.createEmptyRequest(store.getToken(), store.getUserName()))
                .lift(new ResultTransformer<>())
                .map(this::cacheSetting);
    }

    private Response2 cacheSetting(AnxinShieldResponse response) throws Exception {

        // A reply without anxinShield leaves the stored flag untouched and still emits a Response2
        // whose setting is null, so callers must check it.
        if (response.anxinShield != null) {
            store.setCameraEnabled(response.anxinShield.isSignByShieldOnly());
        }

        return new Response2(response.anxinShield);
    }


    public static class Response2 {

        public final ShieldSignRequest setting;

        public Response2(ShieldSignRequest setting) {
            this.setting = setting;
        }
    }

}
