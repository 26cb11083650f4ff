/*
 * Fetches offers near a point from the drive API: the two coordinates are joined into one
 * space-separated string, longitude first, and the response's offers become a list, which is empty
 * when the response has none. The request runs on the IO scheduler.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.drive.DriveApiService
import ru.yandex.rasp.api.drive.DriveResponse
import ru.yandex.rasp.api.drive.OfferData
import ru.yandex.rasp.util.am.IAuthData

class DriveAppRemoteRepository(
    authData: IAuthData,
    private val apiService: DriveApiService
) : BaseRemoteRepository(authData) {

    fun fetchItems(longitude: Double, latitude: Double): Single<List<OfferData>> {
        return apiService.searchOffers(formatCoordinates(longitude, latitude))
            .map(::extractItems)
            .subscribeOn(Schedulers.io())
    }

    private fun extractItems(driveResponse: DriveResponse): List<OfferData> {
        return driveResponse.offers?.toList().orEmpty()
    }

    private fun formatCoordinates(longitude: Double, latitude: Double): String {
        // Uses Double's default text form, so (37.6, 55.7) gives "37.6 55.7".
        return "${longitude} ${latitude}"
    }
}
