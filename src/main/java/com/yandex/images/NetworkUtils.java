/*
 * Reads the active network from the system ConnectivityManager and maps it to a coarse
 * ConnectionStrength. getNetworkInfo may return null and getConnectionStrength accepts null, so
 * the two can be chained without checks. Anything not recognised ends up as UNKNOWN.
 */
package com.yandex.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class NetworkUtils {

    @Nullable
    static NetworkInfo getNetworkInfo(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return queryActiveNetworkInfo(cm);
    }

    @SuppressLint("MissingPermission")
    @Nullable
    private static NetworkInfo queryActiveNetworkInfo(@Nullable ConnectivityManager cm) {
        // getSystemService can yield null, so a missing service is treated like having no active
        // network.
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * @param networkInfo
     * @return best known network type or unknown
     */
    @NonNull
    static ConnectionStrength getConnectionStrength(@Nullable NetworkInfo networkInfo) {
        // A network that is neither connected nor connecting counts as UNKNOWN, for example a
        // Wi-Fi info object in a disconnected state.
        return networkInfo != null && networkInfo.isConnectedOrConnecting()
                ? classifyConnection(networkInfo) : ConnectionStrength.UNKNOWN;
    }

    @NonNull
    private static ConnectionStrength classifyConnection(@NonNull NetworkInfo networkInfo) {
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile networks are graded by radio subtype: LTE gives MOBILE_4G, HSPA or UMTS
                // give MOBILE_3G, EDGE or GPRS give MOBILE_2G, and any subtype not listed gives
                // UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return ConnectionStrength.MOBILE_2G;

                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return ConnectionStrength.MOBILE_3G;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return ConnectionStrength.MOBILE_4G;

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return ConnectionStrength.UNKNOWN;
                }

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return ConnectionStrength.WIRELESS;

            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionStrength.ETHERNET;
        }
        // Network types not matched above, such as Bluetooth or VPN, fall through to UNKNOWN.
        return ConnectionStrength.UNKNOWN;
    }

    /**
     * UNKNOWN covers both a missing or inactive network and unrecognised network types.
     */
    public enum ConnectionStrength {
        UNKNOWN,
        MOBILE_2G,
        MOBILE_3G,
        MOBILE_4G,
        WIRELESS,
        ETHERNET
    }
}
