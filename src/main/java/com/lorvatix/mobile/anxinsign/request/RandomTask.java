/*
 * Requests a random value from the server and emits the returned SessionRequest. fetchRandom
 * builds the request from the caller's type, name, idNumber and skipCheck plus the account id from
 * FilePaths. It passes the response through RxUtils.ResultTransformer and wraps the random field
 * in a RandomResult. EncryptPasswordTask uses it to get the value a password is encrypted with.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.SessionRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.RandomNumberResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class RandomTask extends BaseOperation<RandomTask.RandomParams, RandomTask.RandomResult> {

  public static class RandomParams {
    public final int type;
    public final String name;
    public final String idNumber;
    public final boolean skipCheck;

    /**
     * Sets skipCheck to false.
     */
    public RandomParams(int type, String name, String idNumber) {
      this(type, name, idNumber, false);
    }

    public RandomParams(int type, String name, String idNumber, boolean skipCheck) {
      this.type = type;
      this.name = name;
      this.idNumber = idNumber;
      this.skipCheck = skipCheck;
    }
  }

  public static class RandomResult {
    public final SessionRequest randomInfo;

    public RandomResult(SessionRequest randomInfo) {
      this.randomInfo = randomInfo;
    }
  }

  public RandomTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  public Flowable<RandomResult> fetchRandom(RandomParams param) {
      // Unlike the other tasks here, this request carries no stored token; the account id is read
      // from settings when fetchRandom is called, not at subscription.
      return service.getRandom(
              RequestFactory.createGetRandom(
                      param.type, param.name, param.idNumber, settings.getAccountId(), param.skipCheck))
              .lift(new RxUtils.ResultTransformer<>())
              .map(RandomTask::unwrapRandom);
  }

  private static RandomResult unwrapRandom(RandomNumberResponse randomNumberResponse)
      throws Exception {
    // A null random field is not rejected here; it is wrapped as is.
    return new RandomResult(randomNumberResponse.random);
  }
}
