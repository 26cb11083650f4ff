/*
 * Chooses the location source and dialog state backed by Google Play services when those services
 * are available, and null otherwise, so callers must handle a missing implementation.
 */
package ru.yandex.rasp.util.location

import android.content.Context
import javax.inject.Provider
import ru.yandex.rasp.util.GooglePlayServicesHelper

class CommonLocationModule {

    fun provideFakeLocationSource(): FakeLocationSource {
        return FakeLocationSource()
    }

    fun provideLocationSource(
        context: Context,
        gsmLocationSource: Provider<GmsLocationSource>,
        fakeLocationSource: Provider<FakeLocationSource>
    ): ILocationSource? {
        // The Provider is asked for an instance only on the available branch, so no GMS source is
        // built on devices without the services.
        return if (GooglePlayServicesHelper.isGooglePlayServicesAvailable(context)) {
            gsmLocationSource.get()
        } else {
            null
        }
    }

    fun provideLocationServiceDialogState(
        context: Context,
        gmsLocationDialogState: Provider<GmsLocationDialogState>
    ): ILocationServiceDialogState? {
        return if (GooglePlayServicesHelper.isGooglePlayServicesAvailable(context)) {
            gmsLocationDialogState.get()
        } else {
            null
        }
    }

    companion object
}
