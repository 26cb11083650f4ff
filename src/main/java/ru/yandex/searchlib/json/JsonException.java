/*
 * Checked exception for JSON read and write failures, with the four usual Exception constructors.
 */
package ru.yandex.searchlib.json;

public class JsonException extends Exception {
    public JsonException() {
    }

    public JsonException(final String message) {
        super(message);
    }

    public JsonException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public JsonException(final Throwable cause) {
        super(cause);
    }
}
