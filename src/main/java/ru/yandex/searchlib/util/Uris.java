/*
 * Query-parameter helpers for android.net.Uri. They append or replace parameters, read them as
 * strings, ints or booleans with null-safe defaults, check for web schemes and log every parameter
 * of a URI. Replacing rebuilds the query from scratch: old entries whose names are not being
 * replaced are kept, then the new ones are appended.
 */
package ru.yandex.searchlib.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Uris {

    private static final String LOG_MODULE = "[SL:Uris]";

    @NonNull
    public static Uri.Builder appendQueryParams(@NonNull final Uri.Builder builder,
                                                @Nullable final Map<String, String> extraParams) {
        // Entries are appended in the map's iteration order. Existing parameters with the same
        // name are kept, not replaced.
        if (extraParams != null && !extraParams.isEmpty()) {
            for (final Map.Entry<String, String> entry : extraParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    @NonNull
    public static Uri buildUriWithParams(@NonNull final Uri uri,
                                         @Nullable final Map<String, String> extraParams) {
        // A null map returns the same instance, while an empty map still rebuilds an equal URI.
        return extraParams != null
                ? appendQueryParams(uri.buildUpon(), extraParams).build() : uri;
    }

    @Nullable
    public static String getFirstPathSegment(@NonNull final Uri uri) {
        final List<String> pathSegments = uri.getPathSegments();
        // For the path /search/web this returns "search"; a URI with no path segments gives null.
        return pathSegments != null && !pathSegments.isEmpty() ? pathSegments.get(0) : null;
    }

    @Nullable
    public static Integer getIntQueryParameter(@NonNull final Uri uri, @NonNull final String key) {
        // A missing key returns null. A value such as "12abc" is logged when logging is on, and it
        // also returns null.
        final String value = uri.getQueryParameter(key);

        if (value == null) {
            return null;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            if (Log.isEnabled()) {
                Log.error(LOG_MODULE, "Param is not a number: " + value, e);
            }
            return null;
        }
    }

    @Nullable
    public static String getQueryParameter(@Nullable final Uri uri, @NonNull final String key) {
        return getQueryParameterOrDefault(uri, key, null);
    }

    @Nullable
    public static String getQueryParameterOrDefault(@Nullable final Uri uri,
                                                    @NonNull final String key,
                                                    @Nullable final String def) {
        // The default is used only when the URI is null. With a URI, the raw value is returned, or
        // null if the key is absent.
        return uri != null ? uri.getQueryParameter(key) : def;
    }

    public static boolean getBooleanQueryParamOrDefault(@Nullable final Uri uri,
                                                        @NonNull final String key,
                                                        final boolean def) {
        // Uri.getBooleanQueryParameter treats "false" and "0", ignoring case, as false and any
        // other present value as true.
        return uri != null ? uri.getBooleanQueryParameter(key, def) : def;
    }

    public static boolean isHttpUri(@NonNull final Uri uri) {
        final String scheme = uri.getScheme();
        // Case-insensitive, so "HTTPS" is accepted; a null scheme gives false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static void logUri(@NonNull final String prefix, @NonNull final Uri uriToLog) {
        if (Log.isEnabled()) {
            // Logs the whole URI, then one line per value, so a repeated key prints once for each
            // of its values.
            Log.debug(prefix, "Start log: [" + uriToLog.toString() + "]");

            final Set<String> args = uriToLog.getQueryParameterNames();
            for (final String key : args) {
                final List<String> valueList = uriToLog.getQueryParameters(key);
                for (final String value: valueList) {
                    Log.debug(prefix, "    " + key + " : " + value);
                }
            }

            Log.debug(prefix, "Finish log");
        }
    }

    @Nullable
    public static Uri replaceQueryParams(@Nullable final Uri uriWithParams,
                                         @NonNull final Map<String, String> newParams) {
        // Null input gives null, and an empty map returns the input unchanged.
        if (uriWithParams == null) {
            return null;
        } else if (newParams.isEmpty()) {
            return uriWithParams;
        } else {
            final Uri.Builder uriBuilder = uriWithParams.buildUpon()
                    .clearQuery();

            final Set<String> oldParamNames = uriWithParams.getQueryParameterNames();
            // An old parameter named in newParams is dropped with all its values; every other old
            // parameter keeps all its values. Example: ?a=1&b=2&b=3 with {b: 9} gives ?a=1&b=9.
            for (final String oldParamName : oldParamNames) {
                if (!newParams.containsKey(oldParamName)) {
                    final List<String> oldParamValues =
                            uriWithParams.getQueryParameters(oldParamName);
                    for (final String oldParamValue : oldParamValues) {
                        uriBuilder.appendQueryParameter(oldParamName, oldParamValue);
                    }
                }
            }

            // New parameters go after the kept ones, in the map's iteration order.
            for (final Map.Entry<String, String> newParamEntry : newParams.entrySet()) {
                uriBuilder.appendQueryParameter(newParamEntry.getKey(), newParamEntry.getValue());
            }

            return uriBuilder.build();
        }
    }

}
