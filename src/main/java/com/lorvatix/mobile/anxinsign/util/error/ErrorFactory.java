/*
 * Turns a server return code and message into a typed SignException. The code string is parsed to
 * an int, with -1 if it does not parse, and matched against the known codes. The three retry codes
 * also pull an attempt count out of the message and rewrite the message to include it. Any other
 * code falls back to a plain SignException.
 */
package com.lorvatix.mobile.anxinsign.util.error;

import com.lorvatix.mobile.anxinsign.util.ContractUtils;

import java.util.Locale;

public final class ErrorFactory {

    public static SignException create(String returnCode, String returnMsg) {
        int code = ContractUtils.parseIntOrDefault(returnCode, -1);
        switch (code) {
            case 20030219:
            case 31040510:
                return new UnknownErrorException(code, returnMsg);

            case 20030306:
                return new InvalidInputException(code, returnMsg);

            case 20032005:
            case 31040613:
                return new CertErrorException(code, returnMsg);

            case 31040511: {
                // A message shaped "text|n" gives 5 − n remaining attempts. For example, "Wrong
                // PIN|2", if 2 parses, gives 3 and the message "Wrong PIN, 还可输入3次".
                String[] split = splitParts(returnMsg);
                int remainingCount = remainingAttempts(split);
                String message = formatMessage(returnMsg, split);
                return new PasswordRetryException(code, remainingCount, message);
            }

            case 31040512:
                return new LockedException(code, returnMsg);

            case 31040513: {
                String[] split = splitParts(returnMsg);
                int remainingCount = remainingAttempts(split);
                String message = formatMessage(returnMsg, split);
                return new PinRetryException(code, remainingCount, message);
            }

            case 31040514:
                return new ExpiredException(code, returnMsg);

            case 31041005: {
                String[] split = splitParts(returnMsg);
                int remainingCount = remainingAttempts(split);
                String message = formatMessage(returnMsg, split);
                return new ChangeRetryException(code, remainingCount, message);
            }

            case 31041006:
                return new NetworkErrorException(code, returnMsg);

            default: {
                // A value of -1 means the code did not parse, or was literally -1. The string
                // constructor keeps the raw code text in the message, for example "msg[abc]".
                if (code == -1) {
                    return new SignException(returnCode, returnMsg);
                } else {
                    return new SignException(code, returnMsg);
                }
            }
        }
    }

    private static String[] splitParts(String message) {
        // The pipe is escaped because a bare | in a regex means alternation of empty patterns,
        // which would split between every character.
        return message.split("\\|");
    }

    private static int remainingAttempts(String[] parts) {
        final int maxCount = 5;
        // Only a two-part message yields a count. Any other shape assumes the full 5 attempts
        // remain.
        return parts.length == 2 ? maxCount - ContractUtils.parseIntOrZero(parts[1]) : 5;
    }

    private static String formatMessage(String returnMsg, String[] split) {
        String message;
        if (split.length == 2) {
            int remainingCount = remainingAttempts(split);
            message = String.format(Locale.getDefault(), "%s, 还可输入%d次", split[0], remainingCount);
        } else {
            message = returnMsg;
        }
        return message;
    }
}
