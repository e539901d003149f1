/*
 * Base for the request operations: it holds the API service, preference store and file paths that
 * each subclass passes up through its constructor. It also keeps a single shared empty-request and
 * empty-response object, so operations with no payload hand back the same instance instead of
 * allocating a new one.
 */
package com.lorvatix.mobile.anxinsign.request;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public abstract class BaseOperation<REQ, RES> {

    /**
     * Created once at class load. getEmptyRequest and getEmptyResponse always return these exact
     * objects, so comparing by identity against them holds.
     */
    private static final EmptyRequest emptyRequest = new EmptyRequest();
    private static final EmptyResponse emptyResponse = new EmptyResponse();
    @SuppressWarnings("WeakerAccess")
    protected final AnxinSignService service;
    @SuppressWarnings("WeakerAccess")
    protected final PreferenceStore store;
    @SuppressWarnings("WeakerAccess")
    protected final FilePaths settings;

    public BaseOperation(AnxinSignService service, PreferenceStore store,
                         FilePaths settings) {
        this.service = service;
        this.store = store;
        this.settings = settings;
    }

    public static EmptyRequest getEmptyRequest() {
        return emptyRequest;
    }

    public static EmptyResponse getEmptyResponse() {
        return emptyResponse;
    }

    //无参数请求与无内容响应的占位类型
    public static class EmptyRequest {
    }

    public static class EmptyResponse {
    }
}
