/*
 * Loads station details from RaspApiService and the station's metro markers from MarkerDao, then
 * joins them into one Pair once both finish. Server settings carried in the response are applied
 * as a side effect before the pair is built.
 */
package ru.yandex.rasp.interactors

import android.util.Pair
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.RaspApiService
import ru.yandex.rasp.data.Dao.MarkerDao
import ru.yandex.rasp.data.model.marker.MetroMarker
import ru.yandex.rasp.model.StationInfo
import ru.yandex.rasp.util.ServerSettingsInteractor

class StationInfoInteractor(
    private val api: RaspApiService,
    private val markerDao: MarkerDao,
    private val serverSettingsInteractor: ServerSettingsInteractor
) {
    companion object {
         private fun saveStationSettings(interactor: StationInfoInteractor, info: StationInfo) {
            interactor.serverSettingsInteractor.applySettings(info.settings)
        }
    }

    fun getStationInfo(esrCode: String, language: String): Single<Pair<StationInfo, List<MetroMarker>>> {
        val api: RaspApiService = api

        // The API stream must emit exactly one item, because singleOrError errors on zero or
        // several. Settings are still applied for each item that arrives before that check.
        return Single.zip(
            api.getStationInfo(esrCode, language)
                .subscribeOn(Schedulers.io())
                .doOnNext (Consumer {
                        info -> saveStationSettings(this, info)
                    }
                )
                .singleOrError(),
            loadMetroMarkers(esrCode)) {
                info, list -> Pair(info, list) }
            .subscribeOn(Schedulers.io())
    }

    private fun loadMetroMarkers(esrCode: String): Single<List<MetroMarker>> {
        val markerDao: MarkerDao = markerDao

        // This Single has no scheduler of its own and relies on the outer subscribeOn in
        // getStationInfo. A missing marker and a null or empty metro list both yield an empty
        // list.
        return Single.fromCallable {
            val marker = markerDao.getByEsrCode(esrCode)
            if (marker != null && !marker.metroMarkers.isNullOrEmpty()) {
                           marker.metroMarkers
                } else ArrayList()
        }
    }
}
