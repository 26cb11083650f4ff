/*
 * Turns a response body stream into a typed response, and signals unusable content with
 * IncorrectResponseException, built from either a message or a cause.
 */
package ru.yandex.searchlib.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public interface Parser<RESP extends Response> {

    @NonNull
    RESP parse(@NonNull final InputStream inputStream)
            throws IOException, IncorrectResponseException;

    class IncorrectResponseException extends Exception {

        public IncorrectResponseException(@NonNull final String message) {
            super(message);
        }

        public IncorrectResponseException(final Throwable throwable) {
            super(throwable);
        }
    }
}
