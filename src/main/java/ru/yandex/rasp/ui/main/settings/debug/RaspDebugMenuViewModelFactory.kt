/*
 * Creates RaspDebugMenuViewModel for the lifecycle ViewModelProvider, passing along the five host
 * providers, the debug feature manager and the data sync interactor it received. It holds these
 * instances directly, so every view model it creates shares the same objects.
 */
package ru.yandex.rasp.ui.main.settings.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.yandex.rasp.datasync.DataSyncInteractor
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.network.DefaultS3ApiHostProvider
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.network.DefaultSupHostProvider
import ru.yandex.rasp.network.ExportHostProvider
import ru.yandex.rasp.network.SuburbanAppHostProvider

class RaspDebugMenuViewModelFactory(
    private val exportHostProvider: ExportHostProvider,
    private val s3ApiHostProvider: DefaultS3ApiHostProvider,
    private val sellingHostProvider: DefaultSellingHostProvider,
    private val supHostProvider: DefaultSupHostProvider,
    private val suburbanAppHostProvider: SuburbanAppHostProvider,
    private val debugFeatureManager: DebugFeatureManagerImpl,
    private val dataSyncInteractor: DataSyncInteractor
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked; the result is always a RaspDebugMenuViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RaspDebugMenuViewModel(
            exportHostProvider,
            s3ApiHostProvider,
            sellingHostProvider,
            supHostProvider,
            suburbanAppHostProvider,
            debugFeatureManager,
            dataSyncInteractor
        ) as T
    }
}
