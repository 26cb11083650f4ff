/*
 * Checked exception that quotes the rejected track id in its message; for example, abc gives "The
 * specified trackId 'abc' is invalid."
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class PassportInvalidTrackIdException extends PassportException {

    public PassportInvalidTrackIdException(@NonNull String trackId) {
        super("The specified trackId '" + trackId + "' is invalid.");
    }

    @VisibleForTesting
    public PassportInvalidTrackIdException(@NonNull Throwable e) {
        super(e);
    }
}
