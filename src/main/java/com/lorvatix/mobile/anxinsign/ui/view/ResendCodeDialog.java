/*
 * Base fragment that runs a 60-second resend countdown on a button supplied by getResendButton,
 * disabling it while counting and restoring it at the end or on error. The elapsed second count
 * lives in tick, is saved with instance state and restored before onResume, which restarts an
 * interrupted countdown; onPause stops it.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseFragment;

import java.util.concurrent.TimeUnit;

public abstract class ResendCodeDialog extends BaseFragment {

  private static final String KEY_TICK = "KEY_TICK";
  private static final long RESEND_CODE_TIME = 60L;

  protected CompositeDisposable disposables = new CompositeDisposable();

  private long tick = 0;

  @Override
  public void onResume() {
    super.onResume();
    if (tick != 0) {
      startCountdown();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // clear disposes the running countdown but leaves tick, so onResume can continue from it.
    disposables.clear();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong(KEY_TICK, tick);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      tick = savedInstanceState.getLong(KEY_TICK, 0);
    }
  }

  /**
   * 开始倒计时
   */
  public void startCountdown() {
    // Emits tick, tick + 1 up to 59, one per second, starting at once; resuming at tick 42 emits
    // 18 values whose labels count from 17 down to 0.
    this.disposables.add(Observable.intervalRange(tick, RESEND_CODE_TIME - tick
          , 0, 1, TimeUnit.SECONDS)
        .take(RESEND_CODE_TIME - tick)
        .map(this::updateTick)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onTick
            , this::onCountdownError
            , this::onCountdownComplete));
  }

  private Long updateTick(Long tick) throws Exception {
    this.tick = tick;
    return tick;
  }

  private void onTick(Long countUp) throws Exception {
    getResendButton().setEnabled(false);
    // Remaining seconds: the first value 0 shows 59 and the last value 59 shows 0.
    getResendButton().setText(getString(R.string.resend, RESEND_CODE_TIME - countUp - 1));
  }

  private void onCountdownError(Throwable throwable) throws Exception {
    tick = 0;
    getResendButton().setEnabled(true);
    getResendButton().setText(R.string.get_verification_code);
  }

  private void onCountdownComplete() throws Exception {
    tick = 0;
    getResendButton().setEnabled(true);
    getResendButton().setText(R.string.get_verification_code);
  }

  protected abstract TextView getResendButton();
}
