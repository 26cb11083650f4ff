/*
 * Reports whether Google Play Services is usable on the device. It returns true only when
 * GoogleApiAvailability gives ConnectionResult.SUCCESS, so missing, outdated or disabled services
 * all give false.
 */
package com.yandex.strannik.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PassportSocial {

    /**
     * Проверяет доступность Google Play Services.
     */
    public static boolean isGooglePlayServicesAvailable(@NonNull Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
