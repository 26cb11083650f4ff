/*
 * Checked exception for history storage failures, declared by the read and write paths and caught
 * during import, with the four standard Exception constructors.
 */
package com.yandex.suggest.history;

import androidx.annotation.NonNull;

public class StorageException extends Exception {
    public StorageException() {
        super();
    }

    public StorageException(@NonNull String message) {
        super(message);
    }

    public StorageException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public StorageException(@NonNull Throwable cause) {
        super(cause);
    }
}
