/*
 * Routes content provider calls and queries so each access is first recorded through WakeupLogger.
 * Each access then goes through a freshly acquired ContentProviderClient, which a finally block
 * releases. call throws when no provider matches the URI, while query only logs a warning and
 * returns null. A RemoteException caught in either method is logged and becomes a null result.
 * querySafely wraps query to also absorb the RemoteException declared on query's signature.
 */
package ru.yandex.searchlib;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;

public class ContentQueryWrapper {

    @Nullable
    public static Bundle call(@NonNull final ContentResolver resolver,
                              @NonNull final Uri uri,
                              @NonNull final String method,
                              @Nullable final String arg,
                              @Nullable final Bundle extras,
                              @NonNull final MetricaLogger metricaLogger)
            throws ContentProviderNotFoundException {
        // The wakeup is logged before the client is acquired, so it is recorded even when no
        // provider is found. The detail string joins method and arg with a space, so method "get"
        // with a null arg gives "get null".
        WakeupLogger.logWakeup(metricaLogger, uri.toString(),
                "ContentProvider.call", method + " " + arg);
        // The client is acquired on every invocation and never cached, so each call binds to and
        // releases the provider again.
        final ContentProviderClient unstableClient = resolver.acquireContentProviderClient(uri);
        if (unstableClient == null) {
            throw new ContentProviderNotFoundException("Content provider for uri " + uri + " is null");
        }
        try {
            // Returning from inside try still runs the finally block, so the client is released on
            // success, on RemoteException, and on any other exception.
            return unstableClient.call(method, arg, extras);
        } catch (RemoteException re) {
            Log.e("[SL:ContentQueryWrapper]", "Call to uri " + uri + " failed", re);
        } finally {
            releaseClient(unstableClient);
        }

        // Reached only after a RemoteException was caught and logged.
        return null;
    }

    @Nullable
    public static Cursor query(@NonNull final ContentResolver resolver,
                               @NonNull @RequiresPermission.Read final Uri uri,
                               @Nullable final String[] projection, @Nullable final String selection,
                               @Nullable final String[] selectionArgs,
                               @Nullable final String sortOrder,
                               @NonNull final MetricaLogger metricaLogger) throws RemoteException {
        WakeupLogger.logWakeup(metricaLogger, uri.toString(), "ContentProvider.query", null);
        final ContentProviderClient unstableClient = resolver.acquireContentProviderClient(uri);
        if (unstableClient != null) {
            try {
                // The caller owns the returned cursor and is responsible for closing it.
                return unstableClient.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (RemoteException re) {
                Log.e("[SL:ContentQueryWrapper]", "Query to uri " + uri + " failed", re);
            } finally {
                releaseClient(unstableClient);
            }
        } else {
            // Unlike call, a missing provider is not an exception here: the method logs a warning
            // and returns null.
            Log.w("[SL:ContentQueryWrapper]", "Unstable content provider for uri " + uri + " is null");
        }

        return null;
    }

    // Same as query, but catches RemoteException
    @Nullable
    public static Cursor querySafely(@NonNull final ContentResolver resolver,
                                     @NonNull @RequiresPermission.Read final Uri uri,
                                     @Nullable final String[] projection, @Nullable final String where,
                                     @Nullable final String[] whereArgs,
                                     @Nullable final String sortOrder,
                                     @NonNull final MetricaLogger metricaLogger) {
        try {
            return query(resolver, uri, projection, where, whereArgs, sortOrder, metricaLogger);
        } catch (RemoteException re) {
            Log.e("[SL:ContentQueryWrapper]", "Query to uri " + uri + " failed", re);
        }

        return null;
    }

    /**
     * API 24 (N) and later use close(); earlier releases fall back to the deprecated release(), so
     * both paths free the client.
     */
    private static void releaseClient(@NonNull final ContentProviderClient client) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            client.close();
        } else {
            //noinspection deprecation
            client.release();
        }
    }
}
