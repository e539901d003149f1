/*
 * Turns touch events into key notifications for registered KeyListeners. A down or move onto a key
 * releases any key held before, makes the new one pressedKey and calls holdKey, which presses it,
 * reports onKeyHeld and, for codes -2 and -7, starts a 300 ms repeat loop. An up commits
 * pressedKey through pressKey (onKeyPressed), while a cancel or sliding off all keys goes through
 * releaseKey (onKeyReleased) without a commit. Listeners live in a copy-on-write list that is
 * emptied on detach.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorvatix.mobile.util.KeyboardTouchMapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchKeyboardView extends KeyboardView
{


	/**
	 * Interval between repeats; the first repeat in holdKey waits a literal 300 ms as well.
	 */
	private final int repeatDelay = 300;
	/**
	 * Bound to the looper of the thread that constructs the view, where repeatRunnable is posted.
	 */
	private Handler handler = new Handler();
	private final List<KeyListener> listeners;
	/**
	 * Set on lift and cleared on the next down; while set, moves are ignored.
	 */
	private boolean released;
	/**
	 * Key currently held, or null when none; repeatRunnable reads it on every tick.
	 */
	private KeyboardKey pressedKey;

	public TouchKeyboardView(Context context) {
		this(context, null);
	}
	
	public TouchKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// a listener may leave during a key press (a grid field hides the keyboard once full)
		listeners = new CopyOnWriteArrayList<KeyListener>();
	}

	/**
	 * Touching the key already held returns true without notifying again.
	 */
	private boolean onTouchDown(MotionEvent event) {
		released = false;
		KeyboardKey key = findKeyAt(event);
		if(key == null) {
			return false;
		}else if(key == (pressedKey)) {
			return true;
		} else {
			cancelPressedKey();
			setPressedKey(key);
			holdKey(pressedKey);

			return true;
		}
	}

	private void setPressedKey(KeyboardKey key) {
		this.pressedKey = key;
	}

	/**
	 * Sliding off every key releases the held key; sliding onto another key switches the hold to
	 * it.
	 */
	private boolean onTouchMove(MotionEvent event) {
		if(released) {
			return false;
		}else {
			KeyboardKey key = findKeyAt(event);
			if(key == null) {
				cancelPressedKey();
				return false;
			}else if(pressedKey == key) {
				return true;
			}else {
				cancelPressedKey();
				setPressedKey(key);
				holdKey(pressedKey);
				return true;
			}
		}
	}
	/**
	 * While a key other than code 32 is held, presses it again and reschedules itself every
	 * repeatDelay; only sticky keys are redrawn and reported via onKeyRepeat. It stops once
	 * pressedKey is null or removeCallbacks is called.
	 */
	private final Runnable repeatRunnable = new Runnable() {

		@Override
		public void run() {

			if(pressedKey != null && pressedKey.getCode() != 32) {
				pressedKey.press();

				if(pressedKey.isSticky()) {
					invalidateKey(pressedKey);
					synchronized (TouchKeyboardView.this) {
						for (KeyListener listener : listeners) {
							listener.onKeyRepeat(pressedKey);
						}
					}
				}
				handler.postDelayed(this, repeatDelay);
			}

		}
	};

	/**
	 * Stops any repeat first; with a null key that is all it does.
	 */
	private void releaseKey(KeyboardKey key) {
		handler.removeCallbacks(repeatRunnable);

		if (key != null) {
			key.release();
			if(key.isSticky()) {
				invalidateKey(key);
			}
			synchronized (this) {
				for (KeyListener listener : listeners) {
					listener.onKeyReleased(key);
				}
			}
		}
	}
	private boolean onTouchUp(MotionEvent event) {
		released = true;
		final KeyboardKey key = findKeyAt(event);
		if(key == null) {
			cancelPressedKey();
			return false;
		}
		// Commits the key held since the last down or move, not the one under the lift point.
		// Lifting outside every key releases the held key without committing it.
		pressKey(pressedKey);
		setPressedKey(null);

		return true;
	}
	/**
	 * Maps the touch through KeyboardTouchMapper using the keyboard's type and size; an index
	 * outside the key list gives null.
	 */
	private KeyboardKey findKeyAt(MotionEvent event) {
		int keyIndex = KeyboardTouchMapper.keyAt(event, keyboard.getKeyboardType(), keyboard.width, keyboard.height);
		final KeyboardKey key = keyIndex < 0 || keyIndex >= keyboard.getKeys().size() ? null : keyboard.getKeys().get(keyIndex);
		return key;
	}
	/**
	 * Codes 32 and -8 are never committed here; the key is set back to unpressed before listeners
	 * get onKeyPressed.
	 */
	private void pressKey(KeyboardKey key) {
		handler.removeCallbacks(repeatRunnable);

		if (key == null || key.getCode() == 32 || key.getCode() == -8){
			return;
		}
		key.release();
		if(key.isSticky()) {
			invalidateKey(key);
		}
		synchronized (this) {
			for (KeyListener listener : listeners) {
				listener.onKeyPressed(key, isShiftLocked());
			}
		}
	}

	private void holdKey(KeyboardKey key) {
		if (key == null || key.getCode() == 32 || key.getCode() == -8){
			return;
		}
		key.press();
		if(key.isSticky()) {
			invalidateKey(key);
		}

		// Only codes -2 and -7 auto-repeat; for any other key a pending repeat from an earlier
		// hold is cancelled.
		if (key.getCode() == -2 || key.getCode() == -7) {
			handler.postDelayed(repeatRunnable, 300);
		} else {
			handler.removeCallbacks(repeatRunnable);
		}

		synchronized (this) {
			for (KeyListener listener : listeners) {
				listener.onKeyHeld(key, isShiftLocked());
			}
		}
	}
	/**
	 * Always returns true; onTouchEvent does not use the result.
	 */
	private boolean notifyAllCancelled() {
		synchronized (this) {
			for(KeyListener listener : listeners) {
				listener.onAllCancelled();
			}
		}
		return true;
	}

	private void cancelPressedKey() {
		releaseKey(pressedKey);
		setPressedKey(null);
	}

	public void addKeyListener(KeyListener listener) {
		synchronized (this) {
			listeners.add(listener);
		}
	}

	public void removeKeyListener(KeyListener listener) {
		synchronized (this) {
			listeners.remove(listener);
		}
	}

	public void removeAllKeyListeners() {
		synchronized (this) {
			listeners.clear();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Listeners are dropped on detach and must be added again if the view is reattached.
		removeAllKeyListeners();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Without a keyboard findKeyAt cannot map touches, so events are left unconsumed.
		if(keyboard == null) {
			return false;
		}

		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			return onTouchDown(event);

		case MotionEvent.ACTION_MOVE:
			return onTouchMove(event);

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			return onTouchUp(event);

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture releases the held key without committing it.
			cancelPressedKey();
			return true;

		case MotionEvent.ACTION_OUTSIDE:
			// Listeners are told of the cancel, then the event still gets the default View
			// handling.
			notifyAllCancelled();
			return super.onTouchEvent(event);

		default:
			return super.onTouchEvent(event);
		}
	}
}
