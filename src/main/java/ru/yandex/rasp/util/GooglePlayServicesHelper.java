/*
 * Tells whether Google Play services are usable; any status other than SUCCESS, such as missing or
 * outdated services, counts as unavailable.
 */
package ru.yandex.rasp.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class GooglePlayServicesHelper {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

}
