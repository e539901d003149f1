/*
 * Fetches the user's gesture setting from the server, copies two of its flags into the
 * PreferenceStore and emits the setting. execute builds a base request from the stored token and
 * user name and passes the response through RxUtils.ResultTransformer. applySwipeLockSetting then
 * writes the flags before wrapping the gesture in the result.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.GestureStatus;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.GestureResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

public class SwipeLockTask
    extends BaseOperation<BaseOperation.EmptyRequest, SwipeLockTask.SwipeLockResult2> {
  public static class SwipeLockResult2 {
    public final GestureStatus swipeLock;

    public SwipeLockResult2(GestureStatus status) {
      swipeLock = status;
    }
  }

  public SwipeLockTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
    super(service, store, settings);
  }

  /**
   * The request argument is not read; the base request is built when execute is called.
   */
  public Flowable<SwipeLockResult2> execute(EmptyRequest request) {
      return service.getSwipeLockSetting(RequestFactory.createBaseRequest(store.getToken(),
              store.getUserName()))
              .lift(new RxUtils.ResultTransformer<>())
              .map(this::applySwipeLockSetting);
  }

  private SwipeLockResult2 applySwipeLockSetting(GestureResponse gestureResponse) throws Exception {
    // With a null gesture the stored preferences are left unchanged, and the result is still
    // emitted with a null swipeLock.
    if (gestureResponse.gesture != null) {
      // The store is updated before the result is emitted, so subscribers already see the new
      // values; isGestureEnable feeds the notify flag and isTrackVisible the sound flag.
      store.setNotifyEnabled(gestureResponse.gesture.isGestureEnable());
      store.setSoundEnabled(gestureResponse.gesture.isTrackVisible());
    }
    return new SwipeLockResult2(gestureResponse.gesture);
  }
}
