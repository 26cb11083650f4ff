/*
 * Checked exception for an autologin that cannot be carried out, with ready-made messages ranging
 * from Google Play services being unavailable to no token being obtained for the accounts found.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Thrown if autologin can't be performed.
 */
public class PassportAutoLoginImpossibleException extends PassportException {

    /**
     * Each constant is meant to be passed to the string constructor, so a caller can compare
     * getMessage() against these values to tell the failure cases apart.
     */
    public final static String CAUSE_GPS_NOT_AVAILABLE = "Google play services not available";
    public final static String CAUSE_CANT_CONNECT_PLAY_SERVICES = "Can't connect to to play services";
    public final static String CAUSE_CANT_REQUEST_CREDENTIALS = "Can't request credentials from smartlock";
    public final static String CAUSE_INTERRUPTED = "Thread interrupted";
    public final static String CAUSE_ACCOUNTS_NOT_FOUND = "Accounts for auto login with provided filter not found";
    public final static String CAUSE_CANT_GET_TOKEN = "Failed perform autologin: autologin in founded accounts is disabled or can't get token";

    public PassportAutoLoginImpossibleException(@NonNull String cause) {
        super(cause);
    }

    /**
     * Keeps the throwable as cause, so no CAUSE_ message is set.
     */
    @VisibleForTesting
    public PassportAutoLoginImpossibleException(@NonNull Throwable cause) {
        super(cause);
    }
}
