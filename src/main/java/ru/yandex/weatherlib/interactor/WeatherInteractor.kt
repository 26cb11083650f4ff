/*
 * Builds the Retrofit client for the forecast API and exposes its two lookups as Single values
 * that run on the IO scheduler. The OkHttp client comes from the constructor. When that is null,
 * it comes from getDefaultOkHttpClient, with 45-second connect and read timeouts. The init block
 * then wires that client, an RxJava2 call adapter and a Gson converter into weatherApiService.
 * Each public method forwards its arguments one to one to the matching API method.
 */
package ru.yandex.weatherlib.interactor

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.yandex.weatherlib.api.WeatherApiService
import ru.yandex.weatherlib.model.Forecast

internal class WeatherInteractor constructor(initOkHttpClient: OkHttpClient?) {

    /**
     * This must stay above init, because Kotlin runs property initializers and init blocks in
     * declaration order, and the init block reads this client when building Retrofit.
     */
    private val okHttpClient: OkHttpClient = initOkHttpClient ?: getDefaultOkHttpClient()
    var weatherApiService: WeatherApiService

    init {
        // Snake-case naming maps a JSON key such as geo_id onto a field named geoId.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
        weatherApiService = Retrofit.Builder()
            .baseUrl(WeatherApiService.API_ENDPOINT)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(WeatherApiService::class.java)
    }

    fun getDefaultOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    fun getForecastByLatLon(
        limit: Int,
        lat: Double,
        lon: Double,
        weatherDeviceInfo:String,
        uuid: String,
        deviceId: String,
        userAgent: String,
        client: String,
        timestamp: Long,
        token: String
    ): Single<Forecast> {
        // No request is sent until subscription. subscribeOn runs the HTTP call on the IO pool,
        // and results are also delivered there unless the caller adds observeOn.
        return weatherApiService.getForecastByLatLon(
            limit = limit,
            lang = lat,
            lon = lon,
            weatherDevice = weatherDeviceInfo,
            uuid = uuid,
            deviceId = deviceId,
            userAgent = userAgent,
            client = client,
            timestamp = timestamp,
            token = token
        ).subscribeOn(Schedulers.io())
    }

    fun getForecastByGeoId(
        limit: Int,
        geoId: Int,
        weatherDeviceInfo:String,
        uuid: String,
        deviceId: String,
        userAgent: String,
        client: String,
        timestamp: Long,
        token: String
    ): Single<Forecast> {
        return weatherApiService.getForecastByGeoId(
            limit = limit,
            geoId = geoId,
            weatherDevice = weatherDeviceInfo,
            uuid = uuid,
            deviceId = deviceId,
            userAgent = userAgent,
            client = client,
            timestamp = timestamp,
            token = token
        ).subscribeOn(Schedulers.io())
    }

    companion object {
        const val TIMEOUT = 45L
    }
}
