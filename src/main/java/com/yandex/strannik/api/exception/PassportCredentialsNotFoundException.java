/*
 * Checked exception raised when no credentials were set for an environment at properties
 * initialization; the message embeds that environment's string form.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.strannik.api.PassportEnvironment;

public class PassportCredentialsNotFoundException extends PassportException {

    public PassportCredentialsNotFoundException(@NonNull PassportEnvironment environment) {
        super("Credentials were not specified at properties initialization for " + environment);
    }

    /**
     * The message is taken from the wrapped cause instead.
     */
    @VisibleForTesting
    public PassportCredentialsNotFoundException(@NonNull Throwable e) {
        super(e);
    }
}
