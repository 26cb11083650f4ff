/*
 * Provides the network and permission checks used by the delayed request check, plus the mapping
 * from library error reasons to error data.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.metrica.IIdentifierCallback;

class Util {
    /**
     * Reports true when ACCESS_NETWORK_STATE is not granted, because without it the real state
     * cannot be read. So a missing permission never yields a network error.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = true;
        if (hasNetworkPermission(context)) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives null info, which means not connected.
            isConnected = (networkInfo != null) && networkInfo.isConnected();
        }
        return isConnected;
    }

    public static boolean hasNetworkPermission(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        return checkPermission(packageManager, context.getPackageName(), "android.permission.ACCESS_NETWORK_STATE");
    }

    public static boolean checkPermission(PackageManager packageManager,
            String packageName, String permission) {
        // 0 equals PackageManager.PERMISSION_GRANTED.
        return packageManager.checkPermission(permission, packageName) == 0;
    }

    /**
     * For example, INVALID_RESPONSE gives code 2 "Parse error" and NETWORK gives code 1 "Network
     * error". Any other reason gives code 100 "Unknown". Code 2 is also used for the future's
     * timeout result.
     */
    public static StartupClientIdentifierData createErrorData(IIdentifierCallback.Reason reason) {
        String message;
        int errorCode;
        switch (reason) {
            case INVALID_RESPONSE:
                errorCode = 2;
                message = "Parse error";
                break;
            case NETWORK:
                errorCode = 1;
                message = "Network error";
                break;
            default:
                errorCode = 100;
                message = "Unknown";
        }
        return new StartupClientIdentifierDataImpl(errorCode, message);
    }
}
