/*
 * Declares the Retrofit contract for fetching one forecast, either by coordinates or by a geo id.
 * Both methods call the same path with the fixed query nogeo=1 and the same three static headers.
 * Per-request device, identity, client, timestamp and token values are passed as headers.
 * WeatherInteractor builds the implementation against API_ENDPOINT, and its Gson converter turns
 * the JSON body into a Forecast.
 */
package ru.yandex.weatherlib.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import ru.yandex.weatherlib.model.Forecast

interface WeatherApiService {

    @GET("/v2/forecast?nogeo=1")
    @Headers(
        "X-Yandex-Weather-Key: android-app",
        "Content-Type: application/json; charset=utf-8",
        "Accept-Encoding: gzip"
    )
    /**
     * The value passed as lang is sent as the lat query parameter, and limit, lat and lon are
     * appended after nogeo=1.
     */
    fun getForecastByLatLon(
        @Query("limit") limit: Int,
        @Query("lat") lang: Double,
        @Query("lon") lon: Double,
        @Header("X-Yandex-Weather-Device") weatherDevice: String,
        @Header("X-Yandex-Weather-UUID") uuid: String,
        @Header("X-Yandex-Weather-Device-ID") deviceId: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-Yandex-Weather-Client") client: String,
        @Header("X-Yandex-Weather-Timestamp") timestamp: Long,
        @Header("X-Yandex-Weather-Token") token: String
    ): Single<Forecast>

    @GET("/v2/forecast?nogeo=1")
    @Headers(
        "X-Yandex-Weather-Key: android-app",
        "Content-Type: application/json; charset=utf-8",
        "Accept-Encoding: gzip"
    )
    fun getForecastByGeoId(
        @Query("limit") limit: Int,
        @Query("geoid") geoId: Int,
        @Header("X-Yandex-Weather-Device") weatherDevice: String,
        @Header("X-Yandex-Weather-UUID") uuid: String,
        @Header("X-Yandex-Weather-Device-ID") deviceId: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-Yandex-Weather-Client") client: String,
        @Header("X-Yandex-Weather-Timestamp") timestamp: Long,
        @Header("X-Yandex-Weather-Token") token: String
    ): Single<Forecast>

    companion object {
        // This is the Retrofit base URL; the leading slash in each path resolves against this
        // host's root.
        const val API_ENDPOINT = "https://api.weather.yandex.net/"
    }
}
