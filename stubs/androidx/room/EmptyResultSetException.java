// Stand-in for androidx.room's EmptyResultSetException (room-rxjava2), which the registry doesn't serve.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
