/*
 * Dagger module for the Huawei location stack. It builds the settings client and the fused
 * location client from the context, and provideLocationSource hands one of each to a new
 * HmsLocationSource. No scope annotation is shown, so each injection of the source creates fresh
 * clients through the Provider.get calls.
 */
package ru.yandex.rasp.util.location

import android.content.Context

import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.SettingsClient

import dagger.Module
import dagger.Provides

import javax.inject.Provider

@Module
class HmsLocationModule {

    @Provides
    fun provideSettingsClient(context: Context): SettingsClient = SettingsClient(context)

    @Provides
    fun provideFusedLocationClient(context: Context): FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)

    @Provides
    fun provideLocationSource(
            hmsSettingsClient: Provider<SettingsClient>,
            hmsFusedLocationProviderClient: Provider<FusedLocationProviderClient>
    ): HmsLocationSource = HmsLocationSource(
            settingsClient = hmsSettingsClient.get(),
            fusedLocationProviderClient = hmsFusedLocationProviderClient.get()
    )
}
