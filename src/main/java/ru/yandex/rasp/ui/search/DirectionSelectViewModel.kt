/*
 * Turns the directions bus into LiveData for the direction picker. At construction it subscribes
 * to both bus streams, and every event is posted from an io thread. A directions event posts only
 * its String elements. A loaded signal posts its flag and resets the directions list to null. Both
 * subscriptions are registered through addDisposable.
 */
package ru.yandex.rasp.ui.search

import androidx.lifecycle.MutableLiveData
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.bus.DirectionsLoadedBus
import timber.log.Timber

class DirectionSelectViewModel(
    private val directionsLoadedBus: DirectionsLoadedBus
) : BaseViewModel() {

    private var directionsLiveData = MutableLiveData<List<String>?>()
    val directionsLiveDataNotNull: MutableLiveData<List<String>?> get() = directionsLiveData

    private var loadedLiveData = MutableLiveData<Boolean?>()
    val loadedLiveDataNotNull: MutableLiveData<Boolean?> get() = loadedLiveData

    init {
        observeDirections()
        observeLoaded()
    }

    private fun observeLoaded() {
        addDisposable(directionsLoadedBus.getSignalSubject()
            .observeOn(Schedulers.io())
            .subscribe({
                loadedLiveData.postValue(it)
                // Because of this reset, observers see null directions after each loaded signal
                // until the next directions event arrives.
                directionsLiveData.postValue(null)
            }, {
                Timber.e(it)
            }))
    }

    private fun observeDirections() {
        addDisposable(directionsLoadedBus.getDirectionsSubject()
            .observeOn(Schedulers.io())
            .subscribe({
                // filterIsInstance drops every element that is not a String, including nulls.
                directionsLiveData.postValue(it.filterIsInstance<String>())
            }, {
                Timber.e(it)
            }))
    }
}
