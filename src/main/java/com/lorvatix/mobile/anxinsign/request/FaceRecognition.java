/*
 * Sends a liveness check for a person, identified by name, ID card number and image id, together
 * with the account's stored token and user name. It returns the reply's random field as
 * Response2.result. Two user names go into the request: the account's name from the store and the
 * one carried in Request.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.RandomInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.GetRandomResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

public class FaceRecognition extends BaseOperation<FaceRecognition.Request, FaceRecognition.Response2> {

    public FaceRecognition(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    public Flowable<Response2> fetchFaceRecognition(final Request request) {
        // All five values are read when this method runs, so a null Request throws here rather
        // than inside the stream.
        return service.getFaceRecognitionResult(RequestFactory.createLivingInfoRequest(store.getToken(), store.getUserName(), request.userName, request.idCardNumber, request.imageId))
                .lift(new ResultTransformer<>())
                .map(FaceRecognition::toResponse);
    }

    private static Response2 toResponse(GetRandomResponse response) throws Exception {
        return new Response2(response.random);
    }

    public static class Request {
        
        /**
         * The checked person's name, a separate value from the account name taken from the store.
         */
        public final String userName;
        
        public final String idCardNumber;

        public final String imageId;

        public Request(String userName, String idCardNumber, String imageId) {
            this.userName = userName;
            this.idCardNumber = idCardNumber;
            this.imageId = imageId;
        }
    }

    public static class Response2 {

        /**
         * Holds the reply's random field as is, with no check for null.
         */
        public final RandomInfo result;

        public Response2(RandomInfo result) {
            this.result = result;
        }
    }

}
