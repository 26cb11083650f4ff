/*
 * Sends a trip search for a route and date to RaspApiService. It adds the transfer setting from
 * Prefs, a fixed list of selling flows and the accepted barcode formats, and returns the service's
 * Observable unchanged.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Observable
import ru.yandex.rasp.api.RaspApiService
import ru.yandex.rasp.api.request.Transfer
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.model.TripsResponse
import ru.yandex.rasp.util.preferences.Prefs

class TripsRemoteRepository (
        private val raspApiService: RaspApiService,
        private val debugFeatureManagerImpl: DebugFeatureManagerImpl
) {

    fun searchTrips(
        departureStation: String?,
        departureCity: String?,
        arrivalStation: String?,
        arrivalCity: String?,
        date: String,
        tomorrowUpTo: Int?,
        daysAhead: Int?,
        locale: String
    ): Observable<TripsResponse> {
        // Prefs.transferType is read on every call, so a changed setting applies to the next
        // search.
        val transfer = Transfer.toTransferParam(Prefs.transferType)
        // Barcode format identifiers accepted by the client, passed as the last argument of the
        // request.
        val barcodeformat = listOf(
            "PDF417_cppk",
            "PDF417_cppk_v2",
            "PDF417_szppk",
            "Aztec_mtppk",
            "PDF417_bashppk",
            "PDF417_sodruzhestvo"
        )
        // Arguments are positional and follow the service method's parameter order. The unnamed
        // true, false and 3 values go straight through, so reordering them changes the request.
        return raspApiService.searchTripsOnDate(
            departureStation,
            departureCity,
            arrivalStation,
            arrivalCity,
            date,
            tomorrowUpTo,
            daysAhead,
            locale,
            true,
            transfer,
            true,
            false,
            3,
            listOf(
                "validator",
                "aeroexpress",
                "simple"
            ),
            barcodeformat
        )
    }

    companion object
}
