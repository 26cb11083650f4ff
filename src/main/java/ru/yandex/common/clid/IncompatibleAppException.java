package ru.yandex.common.clid;

/**
 * An application answered in a way this version can't read.
 */
public class IncompatibleAppException extends Exception {

    public IncompatibleAppException(final String message) {
        super(message);
    }

    public IncompatibleAppException(final Throwable cause) {
        super(cause);
    }
}
