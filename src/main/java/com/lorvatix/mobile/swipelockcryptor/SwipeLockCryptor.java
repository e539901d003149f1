package com.lorvatix.mobile.swipelockcryptor;

import android.content.Context;

import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.swipelockview.HashDataFormatType;
import com.lorvatix.mobile.swipelockview.HashType;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;

import java.io.Serializable;
import java.security.SecureRandom;

/**
 * Gesture cryptor of SwipeLockView. The view's cells carry shuffled values (getItemTag); each value
 * is turned back into its grid position, and the positions, as the digits 0 to 8, are kept and
 * encrypted by a SipCryptor, like the keypad's characters.
 */
public class SwipeLockCryptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private final transient SipCryptor sipCryptor;

    /** The value of each grid position: a shuffle of 0 to 8. */
    private final int[] itemTags = new int[9];

    private SwipeLockCryptor(SipCryptor sipCryptor) {
        this.sipCryptor = sipCryptor;
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 9; i++) {
            int j = random.nextInt(i + 1);
            itemTags[i] = itemTags[j];
            itemTags[j] = i;
        }
    }

    public static SwipeLockCryptor createInstance(Context context) throws CodeException {
        return new SwipeLockCryptor(SipCryptor.createInstance(context));
    }

    public int[] getItemTag() {
        return itemTags.clone();
    }

    /**
     * Adds the cell whose value is given, as its grid position.
     */
    public void updateEncryptedData(int value) throws CodeException {
        for (int position = 0; position < 9; position++) {
            if (itemTags[position] == value) {
                sipCryptor.insertMappedValue(sipCryptor.getMappedValue(String.valueOf(position)));
                return;
            }
        }
        throw new CodeException(CodeException.CFCA_ERROR_INVALID_PARAMETER, "no cell has value " + value);
    }

    public void setServerRandom(String serverRandom) throws CodeException {
        sipCryptor.setServerRandom(serverRandom);
    }

    /**
     * @param algType SwipeLockView.ALGORITHM_SM2 or ALGORITHM_RSA
     */
    public void setPublicKey(int algType) {
        sipCryptor.setKeyAlgType(algType);
    }

    public void clearAllCharacters() throws CodeException {
        sipCryptor.clearAllCharacters();
    }

    public SipCryptor getHandle() {
        return sipCryptor;
    }

    public boolean checkInputValueMatch(SipCryptor other) throws CodeException {
        return sipCryptor.checkInputValueMatch(other);
    }

    /**
     * @param outputType SwipeLockView.SIPKIT_OUTPUT_VALUE_TYPE_HASH_DATA gives the SHA-1 of the
     *                   positions in Base64, the only hash and format there are; PLAIN_DATA the
     *                   positions themselves; either encrypted
     */
    public String getEncryptedValue(int outputType, HashType hashType, HashDataFormatType formatType)
            throws CodeException {
        return sipCryptor.getEncryptedValue(outputType);
    }

    public String getEncryptRandomNumber() throws CodeException {
        return sipCryptor.getEncryptedClientRandom();
    }
}
