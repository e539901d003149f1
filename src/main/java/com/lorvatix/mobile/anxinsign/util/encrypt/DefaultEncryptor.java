/*
 * Turns the encrypted content of a SipEditText or a SwipeLockView into one string, setting the
 * server random first when one is given. Each result joins the encrypted random part,
 * CryptorUtils.getVersion() and the encrypted input, and any CodeException is logged and rethrown
 * unchecked.
 */
package com.lorvatix.mobile.anxinsign.util.encrypt;

import com.lorvatix.mobile.anxinsign.util.CryptorUtils;
import com.lorvatix.mobile.anxinsign.util.log.Logger;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipkeyboard.SipResult;
import com.lorvatix.mobile.swipelockview.SwipeLockResult;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

public class DefaultEncryptor implements Encryptor {
    @Override
    public String encryptSipText(SipEditText sipEditText) {
        try {
            SipResult sipResult = sipEditText.getEncryptData();
            return concat(sipResult.getEncryptRandomNum(), sipResult.getEncryptInput());
        } catch (CodeException e) {
            // The CodeException is logged with its stack trace and rethrown as an
            // IllegalStateException carrying the code in hex, so a code of 255 reads
            // "CodeException: 0xff".
            Logger.error(DefaultEncryptor.class, e.getLocalizedMessage(), e);
            throw new IllegalStateException("CodeException: 0x" + Integer.toHexString(e.getCode()));
        }
    }

    @Override
    public String encryptSipTextWithRandom(SipEditText sipEditText, String random) {
        // The random is set before encryptSipText calls getEncryptData, so the data read there is
        // produced after it is in place.
        sipEditText.setServerRandom(random);
        return encryptSipText(sipEditText);
    }

    @Override
    public String encryptSwipeLock(SwipeLockView swipeLockView, String random) {
        try {
            swipeLockView.setServerRandom(random);
            SwipeLockResult data = swipeLockView.getEncryptedValue();
            return concat(data.getRandomEncryptInput(), data.getEncryptInput());
        } catch (CodeException e) {
            Logger.error(DefaultEncryptor.class, e.getLocalizedMessage(), e);
            throw new IllegalStateException("CodeException: 0x" + Integer.toHexString(e.getCode()));
        }
    }

    private static String concat(String random, String encryptInput) {
        // Plain joining with no separators, so random "R", version "V" and input "X" give "RVX".
        return random + CryptorUtils.getVersion() + encryptInput;
    }
}
