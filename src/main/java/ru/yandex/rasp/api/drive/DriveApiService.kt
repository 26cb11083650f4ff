/*
 * Retrofit endpoint that fetches train offers for one src query as a Single.
 */
package ru.yandex.rasp.api.drive

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface DriveApiService {
    @GET("api/trains/offers/standard")
    fun searchOffers(@Query("src") src: String): Single<DriveResponse>
}
