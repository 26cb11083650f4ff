/*
 * Checked exception for an HTTP response code that execute does not accept; it keeps the code in
 * ResponseCode and builds the message from it.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public class BadResponseCodeException extends Exception {

    public BadResponseCodeException(int resultCode) {
        super("Bad response code: " + resultCode);
        ResponseCode = resultCode;
    }

    public final int ResponseCode;

    public BadResponseCodeException(final int resultCode, @NonNull final String message) {
        // With code 404 and reason "x" the message becomes "Bad response code: 404. Reason: x".
        super("Bad response code: " + resultCode + ". Reason: " + message);
        ResponseCode = resultCode;
    }

}
