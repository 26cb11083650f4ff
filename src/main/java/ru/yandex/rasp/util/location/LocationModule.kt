/*
 * Supplies the app's location dependencies through Dagger as singletons: settings and
 * fused-location clients for Google Play services and Huawei Mobile Services, a location source
 * built from each pair, and a dialog state. The location source and the dialog state are chosen at
 * runtime by checking which service set the device offers, with Google Play services preferred.
 */
package ru.yandex.rasp.util.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import ru.yandex.rasp.util.GooglePlayServicesHelper
import ru.yandex.rasp.util.HuaweiMobileServicesHelper

@Module
class LocationModule {

    @Provides
    @Singleton
    fun provideSettingsClient(
        context: Context
    ) : SettingsClient {
        return SettingsClient(context)
    }

    @Provides
    @Singleton
    fun provideFakeLocationSource() : FakeLocationSource {
        return FakeLocationSource()
    }

    @Provides
    @Singleton
    fun provideGmsLocationSource(
        gmsSettingsClient: Provider<SettingsClient>,
        gmsFusedLocationProviderClient: Provider<FusedLocationProviderClient>
    ) : GmsLocationSource{
        // Both clients come through Provider, so they are created only when this source itself is
        // requested.
        return GmsLocationSource(gmsSettingsClient.get(), gmsFusedLocationProviderClient.get())
    }

    @Provides
    @Singleton
    fun provideLocationDialogState(
        context: Context,
        gmsLocationDialogState: Provider<GmsLocationDialogState>,
        hmsLocationDialogState: Provider<HmsLocationDialogState>
    ) : ILocationServiceDialogState? {
        // Google Play services is checked first, so a device offering both gets the GMS dialog
        // state; when neither is available the result is null and callers must handle it.
        return when {
            GooglePlayServicesHelper.isGooglePlayServicesAvailable(context) -> gmsLocationDialogState.get()
            HuaweiMobileServicesHelper.isAvailable(context) -> hmsLocationDialogState.get()
            else -> null
        }
    }

    @Provides
    @Singleton
    fun provideLocationSource(
        context: Context,
        gsmLocationSource: Provider<GmsLocationSource>,
        fakeLocationSource: Provider<FakeLocationSource>,
        hmsLocationSource: Provider<HmsLocationSource>
    ) : ILocationSource? {
        // Same order as the dialog state; Provider.get() runs only in the matching branch, so the
        // other service's source and clients are never built. The result is null when neither
        // service is available.
        return when {
            GooglePlayServicesHelper.isGooglePlayServicesAvailable(context) -> gsmLocationSource.get()
            HuaweiMobileServicesHelper.isAvailable(context) -> hmsLocationSource.get()
            else -> null
        }
    }

    @Provides
    @Singleton
    fun provideGmsFusedLocationProviderClient(context: Context)
            : FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    @Provides
    @Singleton
    fun provideHmsLocationSource(
        hmsSettingsClient: Provider<com.huawei.hms.location.SettingsClient>,
        hmsFusedLocationProviderClient: Provider<com.huawei.hms.location.FusedLocationProviderClient>
    ) : HmsLocationSource {
        // Same shape as the GMS source, using the Huawei clients provided below.
        return HmsLocationSource(hmsSettingsClient.get(), hmsFusedLocationProviderClient.get())
    }

    @Provides
    @Singleton
    fun provideHmsFusedLocationProviderClient(context: Context)
            : com.huawei.hms.location.FusedLocationProviderClient =
        com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context)

    @Provides
    @Singleton
    fun provideHmsSettingsClient(
        context: Context
    ): com.huawei.hms.location.SettingsClient {
        return com.huawei.hms.location.SettingsClient(context)
    }
}
