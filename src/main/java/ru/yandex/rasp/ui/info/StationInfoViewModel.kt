/*
 * Loads station details together with the user's location and exposes either the result or an
 * error code as LiveData. Construction starts the load at once with the default locale. Single.zip
 * waits for both the location request and the interactor call, then joins them into one
 * StationInfoData. postStationInfo or postError publishes the outcome, and the subscription is
 * handed to BaseViewModel through addDisposable.
 */
package ru.yandex.rasp.ui.info

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.net.SocketTimeoutException
import retrofit2.HttpException
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.data.model.marker.MetroMarker
import ru.yandex.rasp.interactors.StationInfoInteractor
import ru.yandex.rasp.model.StationInfo
import ru.yandex.rasp.model.StationInfoData
import ru.yandex.rasp.util.LocaleUtil
import timber.log.Timber

class StationInfoViewModel(
        private val interactor: StationInfoInteractor,
        private val locationManager: LocationManager,
        stationEsr: String
) : BaseViewModel() {

    private val stationInfoLiveData = MutableLiveData<StationInfoData>()
    private val errorLiveData = MutableLiveData<Int>()

    init {
        val locale = LocaleUtil.getDefaultLocaleName()
        loadStationInfo(stationEsr, locale)
    }

    val stationInfo: LiveData<StationInfoData> get() = stationInfoLiveData
    val error: LiveData<Int> get() = errorLiveData

    private fun combineStationData(
            locationData: LocationData,
            stationInfo: Pair<StationInfo, List<MetroMarker>>
    ): StationInfoData {
        return StationInfoData(stationInfo.first, stationInfo.second, locationData)
    }

    private fun postStationInfo(data: StationInfoData) {
        stationInfoLiveData.postValue(data)
    }

    /**
     * Maps failures to integer codes: a socket timeout gives 2, an HTTP 404 gives 4, and any other
     * HTTP status or exception gives 1. The error is logged first in every case.
     */
    private fun postError(e: Throwable) {
        Timber.e(e)
        when (e) {
            is SocketTimeoutException ->
                errorLiveData.postValue(2)
            is HttpException ->
                when (e.code()) {
                    404 ->
                        errorLiveData.postValue(4)
                    else ->
                        errorLiveData.postValue(1)
                }
            else ->
                errorLiveData.postValue(1)
        }
    }

    fun loadStationInfo(esrCode: String, language: String) {
        // If either source fails, zip fails and the other result is dropped, so a location error
        // also hides the station info. postValue delivers to observers whichever thread the
        // sources finish on.
        addDisposable(Single.zip(
                locationManager.requestLocation(),
                interactor.getStationInfo(esrCode, language),
                BiFunction(this::combineStationData)
        )
                .subscribe(
                        { stationInfo -> postStationInfo(stationInfo) },
                        { e -> postError(e) }
                ))
    }
}
