/*
 * Checked exception for migration failures; its four constructors pass message and cause straight
 * to Exception.
 */
package com.yandex.suggest.history;

import androidx.annotation.NonNull;

public class MigrationException extends Exception {
    public MigrationException() {
        super();
    }

    public MigrationException(@NonNull String message) {
        super(message);
    }

    public MigrationException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public MigrationException(@NonNull Throwable cause) {
        super(cause);
    }
}
