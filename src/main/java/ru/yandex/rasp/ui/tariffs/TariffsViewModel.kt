/*
 * Loads tariffs for a list of ids through TariffsInteractor and exposes the result as a pair of
 * lists in LiveData. The fragment reads first as one-time tariffs and second as season tickets.
 */
package ru.yandex.rasp.ui.tariffs

import androidx.lifecycle.MutableLiveData
import kotlin.Pair
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.data.model.tariff.TariffInfo
import ru.yandex.rasp.interactors.TariffsInteractor
import timber.log.Timber

class TariffsViewModel(private val interactor: TariffsInteractor) : BaseViewModel() {
    val tariffsLiveData: MutableLiveData<Pair<List<TariffInfo>, List<TariffInfo>>> = MutableLiveData()

    fun loadTariffs(tariffIds: List<Long>) {
        // Ids are passed to the interactor as strings.
        val tariffsSingle = interactor.getTariffsByCategory(tariffIds.map { it.toString() })
        // On error the failure is only logged and nothing is posted, so observers keep whatever
        // they last received.
        val disposable = tariffsSingle.subscribe(this::postTariffs, this::logError)
        addDisposable(disposable)
    }

    private fun postTariffs(tariffs: Pair<List<TariffInfo>, List<TariffInfo>>) {
        // postValue may be called from any thread; observers receive the value on the main thread.
        tariffsLiveData.postValue(tariffs)
    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }
}
