/*
 * Declares the ways an input widget's content becomes one encrypted string, two of them also
 * taking a server random string.
 */
package com.lorvatix.mobile.anxinsign.util.encrypt;

import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public interface Encryptor {
    String encryptSipText(SipEditText sipEditText);

    String encryptSipTextWithRandom(SipEditText sipEditText, String random);

    String encryptSwipeLock(SwipeLockView swipeLockView, String random);
}
