/*
 * Factory methods that create the Google Play services location clients from a Context and combine
 * them into a GmsLocationSource.
 */
package ru.yandex.rasp.util.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import javax.inject.Provider

class GmsLocationModule {

    fun createFusedLocationClient(context: Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    fun createSettingsClient(context: Context): SettingsClient {
        return SettingsClient(context)
    }

    fun createGmsLocationSource(
        gmsSettingsClient: Provider<SettingsClient>,
        gmsFusedLocationProviderClient: Provider<FusedLocationProviderClient>
    ): GmsLocationSource {
        // Each Provider is resolved once per call, so every call builds a source around whatever
        // clients those providers hand out.
        return GmsLocationSource(
            gmsSettingsClient.get(),
            gmsFusedLocationProviderClient.get()
        )
    }
}
