/*
 * Every network query goes through getNetworkType, which reads the active network once per call.
 * getConnectionType, getNetworkState and isNetworkAvailable are views of that same answer.
 * isRetriableResponseCode is a separate helper for HTTP responses.
 */
package ru.yandex.searchlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The active network as the library sees it: {@link ConnectivityManager#TYPE_MOBILE},
 * {@link ConnectivityManager#TYPE_WIFI} and so on, or -1 when there is none.
 */
public final class NetworkUtil {

    public static final int NETWORK_TYPE_NONE = -1;

    private NetworkUtil() {
    }

    @Nullable
    private static NetworkInfo getActiveNetworkInfo(@NonNull final Context context) {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // A SecurityException, for example when the app may not read the network state, is treated
        // the same as having no network.
        try {
            return manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static int getNetworkType(@NonNull final Context context) {
        final NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected, such as one still connecting, counts as
        // none.
        return info != null && info.isConnected() ? info.getType() : NETWORK_TYPE_NONE;
    }

    public static int getConnectionType(@NonNull final Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkState(@NonNull final Context context) {
        return getNetworkType(context);
    }

    public static boolean isNetworkAvailable(@NonNull final Context context) {
        return getNetworkType(context) != NETWORK_TYPE_NONE;
    }

    /**
     * Server errors and throttling are worth another try; other codes are not.
     */
    public static boolean isRetriableResponseCode(final int responseCode) {
        // For example, 503, 429 and 408 are worth a retry, while 404 and 400 are not.
        return responseCode >= 500 || responseCode == 429 || responseCode == 408;
    }
}
