/*
 * Base class for screens with a send-code button that stays disabled during a 60-second countdown.
 * tickSeconds holds the seconds already elapsed. It is saved in instance state and restored in
 * onViewStateRestored, and a nonzero value restarts the countdown in onResume from where it
 * stopped. onPause clears the subscription, and completion or error resets the count and
 * re-enables the button. Subclasses supply the button through getSendCodeButton.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

import java.util.concurrent.TimeUnit;

public abstract class CountdownFragment extends AppFragment {

  protected CompositeDisposable disposables = new CompositeDisposable();

  protected abstract TextView getSendCodeButton();

  private long tickSeconds = 0;

  @Override
  public void onResume() {
    super.onResume();
    if (tickSeconds != 0) {
      startCountdown();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    disposables.clear();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("KEY_TICK", tickSeconds);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      tickSeconds = savedInstanceState.getLong("KEY_TICK", 0);
    }
  }

  public void startCountdown() {
    disposables.add(
        Observable.intervalRange(tickSeconds, (60L - tickSeconds), 0L, 1L, TimeUnit.SECONDS)
            .take((60L - tickSeconds))
            .map(this::toTick)
            .observeOn(serviceProvider.getNetworkService())
            .subscribe(this::updateCountdown, this::onCountdownError, this::onCountdownFinished));
  }

  private Long toTick(Long tick) throws Exception {
    return this.tickSeconds = tick;
  }

  private void updateCountdown(Long tick) throws Exception {
    getSendCodeButton().setEnabled(false);
    // Shows the seconds left after this tick: tick 0 shows 59, and the last tick, 59, shows 0.
    getSendCodeButton().setText(getString(R.string.resend, (60 - tick - 1)));
  }

  private void onCountdownError(Throwable throwable) throws Exception {
    this.tickSeconds = 0;
    getSendCodeButton().setEnabled(true);
    getSendCodeButton().setText(R.string.get_verification_code);
  }

  private void onCountdownFinished() throws Exception {
    this.tickSeconds = 0;
    getSendCodeButton().setEnabled(true);
    getSendCodeButton().setText(R.string.get_verification_code);
  }
}
