package com.yandex.strannik.api.exception;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Thrown if autologin needs an {@link Intent} to be opened before it can be retried.
 */
public class PassportAutoLoginRetryRequiredException extends PassportException {

    /**
     * This is the same object passed to the constructor, not a copy. getIntent() returns it too.
     */
    @NonNull
    public final Intent intent;

    public PassportAutoLoginRetryRequiredException(@NonNull Intent intent) {
        super("Opening Intent required");
        this.intent = intent;
    }

    /**
     * @return Intent that has to be opened
     */
    @NonNull
    public Intent getIntent() {
        return intent;
    }
}
