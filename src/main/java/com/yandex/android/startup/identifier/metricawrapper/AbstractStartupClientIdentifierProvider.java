/*
 * Turns an asynchronous identifier request into a blocking call. A subclass starts the request and
 * returns a future. This class then waits on that future and maps failures into error data.
 * getIdentifiers is the synchronous entry point, and it always asks for the default device-id and
 * uuid keys.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

abstract class AbstractStartupClientIdentifierProvider {
    protected abstract Future<StartupClientIdentifierData> requestIdentifiers(final Context context,
            final StartupClientIdentifierDataCallback callback,
            @NonNull List<String> supportedKeys);

    /**
     * Blocks until the future yields a value. A null future gives null. An interrupted or failed
     * wait gives error data with code 100 and the exception's message instead of throwing.
     */
    protected StartupClientIdentifierData awaitIdentifiers(Future<StartupClientIdentifierData> requestIdentifiersFuture) {
        StartupClientIdentifierData result = null;
        try {
            result = requestIdentifiersFuture != null ? requestIdentifiersFuture.get() : null;
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that get() cleared, so code higher on the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
            result = new StartupClientIdentifierDataImpl(100, ex.getMessage());
        } catch (ExecutionException ex) {
            result = new StartupClientIdentifierDataImpl(100, ex.getMessage());
        }
        return result;
    }

    private StartupClientIdentifierData fetchIdentifiers(Context context,
            @NonNull List<String> supportedKeys) {
        // The callback is null because the result comes back through the blocking wait, not
        // through a callback.
        Future<StartupClientIdentifierData> requestIdentifiersFuture =
                requestIdentifiers(context, null, supportedKeys);
        return awaitIdentifiers(requestIdentifiersFuture);
    }

    public StartupClientIdentifierData getIdentifiers(Context context) {
        return fetchIdentifiers(context,
                Constants.DEFAULT_IDENTIFIER_KEYS);
    }

}
