/*
 * Drives a command-and-reply session run by native code. start checks the request fields for the
 * chosen command and asks the native side to begin it. Callers then call transmit repeatedly,
 * passing in each reply, and get back either the next APDU to send or the final result. One shared
 * instance holds commandStarted, detailedErrors and currentCommand across these calls, so start
 * must come before transmit. resetSession clears the native session and the started flag.
 */
package com.lorvatix.mobile.ulantoolkit.apdu;

import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.ulantoolkit.common.SignFormat;

public class ApduEngine {
    private static final String TAG = ApduEngine.class.getSimpleName();

    /**
     * Set true only after a native start call returns 0, and cleared again by resetSession.
     */
    private boolean commandStarted = false;

    /**
     * Copied from each start call and passed to getErrorMessage when transmit builds a failure
     * message.
     */
    private boolean detailedErrors = false;

    private static ApduEngine instance;

    private native void initialize(String TAG);

    private native int getState();

    private native byte[] getNextApdu();

    private native int received(byte[] apdu);

    public native int getNextApduTimeout();

    private native JniResult<byte[]> getApduResult();

    private native int getCosVersion();

    private native int fetchCert(int type, int certUser);

    private native int fetchSeal(int type);

    private native int signContent(byte[] content, int type, int sigformat, int hashAlg, boolean withContent, String pin);

    private native int signExternHash(byte[] hash, int type, int hashAlg, int sigFormat, String pin);

    private native int modifyPin(String oldPin, String newPin);

    private native int decryptEnvelope(byte[] content, int type, String pin);

    private native int generateP10(int type, boolean flag, String pin, int pinLength);

    private native int importCert(int type, boolean flag, byte[] cert, int certLength);

    public native int getPinState();

    private native int encryptTransmit();

    private native String getErrorMessage(int code, boolean detailErrors);

    private native int reset();

    private ApduEngine(String tag) {
        initialize(tag);
    }

    /**
     * The tag is used only on the first call, when the instance is built; later calls return the
     * existing instance whatever tag they pass.
     */
    public static ApduEngine getInstance(String tag) {
        if (instance == null) {
            instance = new ApduEngine(tag);

        }
        return instance;
    }

    /**
     * Checks request for command, then starts it natively; throws CodeException on a missing field
     * or a nonzero native start code, otherwise marks the engine started.
     */
    public final void start(ApduCommand command, ApduRequest request, boolean detailedErrorMessage)
            throws CodeException {
        CodeException e = null;
        detailedErrors = detailedErrorMessage;
        // Stored before the checks so transmit can name the command in its result message.
        this.currentCommand = command;
        // Only the sign, modify-PIN, fetch-cert and decrypt cases check fields here; each failure
        // uses code 545685505 and a message naming the first missing field found, in the order
        // checked.
        switch (command) {
            case COMMAND_SIGN:
            case COMMAND_SIGN_EXTERN_HASH:
                if (request.certType == null) {
                    e = new CodeException(545685505, "certType is null");
                } else if (request.signHash == null) {
                    e = new CodeException(545685505, "signHash is null");
                } else if (request.pin == null || request.pin.length() == 0) {
                    e = new CodeException(545685505, "pin is null");
                } else if (request.data == null || request.data.length == 0) {
                    e = new CodeException(545685505, "data is invalid");
                } else if (request.signFormat == null) {
                    e = new CodeException(545685505, "signFormat is null");
                } else if (request.pin == null || request.pin.length() == 0) {
                    e = new CodeException(545685505, "pin is null");
                } else if (command == ApduCommand.COMMAND_SIGN_EXTERN_HASH && request.signFormat == SignFormat.P7_ATT) {
                    e = new CodeException(545685505, "signFormat is not supported");
                }
                break;
            case COMMAND_MODIFY_PIN:
                if (request.oldPin == null || request.oldPin.length() == 0 ||
                        request.newPin == null || request.newPin.length() == 0) {
                    e = new CodeException(545685505, "Invalid Parameter");
                }
                break;
            case COMMAND_FETCH_CERT:
                if (request.certType == null) {
                    e = new CodeException(545685505, "certType is null");
                } else if (request.certUsage == null) {
                    e = new CodeException(545685505, "certUsage is null");
                }
                break;
            case COMMAND_DECRYPT_ENVELOPE:
                if (request.certType == null) {
                    e = new CodeException(545685505, "certType is null");
                } else if (request.pin == null || request.pin.length() == 0) {
                    e = new CodeException(545685505, "pin is null");
                } else if (request.envelopeData == null) {
                    e = new CodeException(545685505, "envelopeData is null");
                }
                break;

        }

        if (e != null) {
            throw e;
        } else {
            int code = 0;
            switch (command) {
                case COMMAND_GET_COS_VERSION:
                    code = getCosVersion();
                    break;
                case COMMAND_FETCH_CERT:
                    code = fetchCert(request.certType.getValue(), request.certUsage.getValue());
                    break;
                case COMMAND_FETCH_SEAL:

                    // The native call always gets 0 here; no request field is read.
                    code = fetchSeal(0);
                    break;
                case COMMAND_SIGN:
                    code = signContent(request.data, request.certType.getValue(), request.signFormat.getValue(), request.signHash.getValue(), request.withContent, request.pin);
                    break;
                case COMMAND_SIGN_EXTERN_HASH:
                    code = signExternHash(request.data, request.certType.getValue(), request.signHash.getValue(), request.signFormat.getValue(), request.pin);
                    break;
                case COMMAND_ENCRYPT_TRANSMIT:
                    code = encryptTransmit();
                    break;
                case COMMAND_MODIFY_PIN:
                    code = modifyPin(request.oldPin, request.newPin);
                    break;
                case COMMAND_PINSTATE:
                    code = getPinState();
                    break;
                case COMMAND_DECRYPT_ENVELOPE:
                    code = decryptEnvelope(request.envelopeData, request.certType.getValue(), request.pin);
                    break;
                case COMMAND_GENERATEP10:
                    // The PIN length comes from the Java string, so a 6-character PIN passes 6.
                    code = generateP10(request.certType.getValue(), false, request.pin, request.pin.length());
                    break;
                case COMMAND_IMPORTCERT:
                    byte[] cert = request.data;
                    code = importCert(request.certType.getValue(), false, cert, cert.length);
                    break;

                // CONNECT and DISCONNECT land here, keep code 0 and are marked started without a
                // native call.
                default:
                    break;
            }

            // Any nonzero start code is thrown with the command name, and commandStarted keeps its
            // earlier value.
            if (code != 0) {
                throw new CodeException(code, command.name() + " start fail");
            }
            commandStarted = true;
        }
    }

    private ApduCommand currentCommand;

    /**
     * One round of the exchange: a null receipt asks for the first APDU, and a non-null receipt is
     * the reply to the previous one.
     */
    public final ApduResponse transmit(byte[] receipt) {
        ApduResponse response = new ApduResponse();
        byte[] data = null;
        // 1: result received, 2: more APDUs to exchange, 3: session error, other: error code of the result
        int code = 2;
        if (receipt != null) {
            received(receipt);
            int sessionState = getState();
            // State 2 means the session wants another APDU; it is returned with code 2.
            if (sessionState == 2) {
                data = getNextApdu();
            } else if (sessionState != 1) {
                code = 3;
            } else {
                // State 1 means the native result decides the outcome; for example result code 0
                // after a sign command gives code 1, the result bytes, and the message
                // "COMMAND_SIGN success".
                JniResult<byte[]> jniResult = getApduResult();
                int codeTmp = jniResult.getCode();
                if (codeTmp != 0) {
                    code = codeTmp;
                } else {
                    data = jniResult.getValue();
                    code = 1;
                }
                String msg = currentCommand.name();
                // A nonzero result code becomes the response code, and its text comes from the
                // native lookup, detailed when start asked for it.
                String errorMessage = codeTmp == 0 ? msg + " success" : getErrorMessage(code, detailedErrors);
                response.setMessage(errorMessage);
            }
        } else {
            // No reply yet, so code stays 2 and data is the first APDU of the started command.
            data = getNextApdu();
        }
        response.setCode(code);
        response.setData(data);

        return response;
    }

    public final boolean isStarted() {
        return commandStarted;
    }

    /**
     * Resets the native session and clears the started flag so a new start can follow.
     */
    public final void resetSession() {
        reset();
        commandStarted = false;
    }

    static {
        // Runs when the class initializes, before any native method above can be called; a missing
        // library throws UnsatisfiedLinkError at that point.
        System.loadLibrary("cfcaMLog");
        System.loadLibrary("smkernel");
        System.loadLibrary("BLEKey");
    }
}
