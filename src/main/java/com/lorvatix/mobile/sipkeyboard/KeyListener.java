/*
 * Callback contract through which a touch keyboard reports key presses, holds, repeats and
 * releases, and the cancelling of all touches.
 */
package com.lorvatix.mobile.sipkeyboard;

interface KeyListener {

	void onKeyPressed(KeyboardKey key, boolean shiftLocked);
	void onKeyHeld(KeyboardKey key, boolean shiftLocked);
	void onKeyRepeat(KeyboardKey key);
	void onKeyReleased(KeyboardKey key);
	void onAllCancelled();

}
