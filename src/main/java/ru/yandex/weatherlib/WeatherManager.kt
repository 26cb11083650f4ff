package ru.yandex.weatherlib

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.room.Room
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.min
import okhttp3.OkHttpClient
import ru.yandex.weatherlib.db.WeatherDatabase
import ru.yandex.weatherlib.interactor.WeatherInteractor
import ru.yandex.weatherlib.model.Forecast
import ru.yandex.weatherlib.model.HourlyForecast

/**
 * Обёртка над базой данных, сохраняющая и возвращающая прогноз погоды
 *
 * [context]    контекст приложения
 * [database]  база данных для сохранения прогнозов, если хочется использовать
 * нестандартную, проинициализированную приложением
 */
class WeatherManager(
    context: Context,
    initOkHttpClient: OkHttpClient,
    database: WeatherDatabase?
) {
    internal val maxLimit = 7
    private val databaseName = "weatherlib_database.db"
    /**
     * The same TTL decides both freshness on read and which rows clearOldForecasts deletes.
     */
    private val forecastTtlMinutes = 15L
    internal lateinit var weatherDatabase: WeatherDatabase

    internal var weatherInteractor: WeatherInteractor = WeatherInteractor(initOkHttpClient)

    init {
        // Without a database from the caller, a Room database named databaseName is built with the
        // given context.
        if (database == null)
            weatherDatabase =
                Room.databaseBuilder(context, WeatherDatabase::class.java, databaseName).build()
        else
            weatherDatabase = database
    }

    private fun hasForecastByGeoId(
        geoId: Int
    ): Single<Boolean> {
        // The full forecast with its items is loaded only to test whether it exists.
        return Single.fromCallable<Boolean> {
            weatherDatabase.forecastDao().getForecastWithItemsByGeoId(
                forecastItemDao = weatherDatabase.forecastItemDao(),
                hourlyForecastDao = weatherDatabase.hourlyForecastDao(),
                geoId = geoId
            ) != null
        }.subscribeOn(Schedulers.io())
    }

    private fun hasForecastByLatLon(
        lat: Double, lon: Double
    ): Single<Boolean> {
        return Single.fromCallable<Boolean> {
            weatherDatabase.forecastDao().getForecastWithItemsByLatLon(
                forecastItemDao = weatherDatabase.forecastItemDao(),
                hourlyForecastDao = weatherDatabase.hourlyForecastDao(),
                latitude = lat,
                longitude = lon
            ) != null
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Проверка прогноза на "свежесть" - времени сохранения в БД
     *
     * @param forecast - проверяемый прогноза
     */
    internal fun isActualForecast(forecast: Forecast): Boolean {
        if (forecast.savedTime == null) return false
        // The TTL is 15 minutes, or 900000 ms, and the bound is inclusive. A forecast saved
        // exactly 15 minutes ago is still fresh, and one with no savedTime is never fresh.
        return System.currentTimeMillis() - forecast.savedTime!!
            .toLong() <= TimeUnit.MINUTES.toMillis(forecastTtlMinutes)
    }

    /**
     * Сохраняет прогноз в БД, через требуемой инициализации пометок
     * времеения сохранения и более глубокое сохранение для вложенных DTO
     *
     * @param forecast сохраняемый прогноз
     */
    internal fun saveForecast(forecast: Forecast) {
        // The save time must be set before the insert so that the stored row carries it for the
        // freshness check and for deleteOldForecasts.
        forecast.savedTime = System.currentTimeMillis()
        // Parents are inserted first because each child needs the generated id of its parent.
        // Forecast rows come before items, and items before hourly rows.
        val insertForecast = weatherDatabase.forecastDao().insertForecast(forecast)
        forecast.forecastItems?.forEach {
            it.forecastId = insertForecast
            val insertForecastItem = weatherDatabase.forecastItemDao().insertForecastItem(it)
            saveHourlyForecasts(insertForecastItem, it.hourlyForecasts)
        }
    }

    private fun saveHourlyForecasts(
        forecastItemId: Long,
        hourlyForecasts: List<HourlyForecast>?
    ) {
        // Null or empty hourly lists insert nothing.
        if (hourlyForecasts.isNullOrEmpty()) return
        hourlyForecasts.forEach {
            it.forecastItemId = forecastItemId
            weatherDatabase.hourlyForecastDao().insertHourlyForecast(it)
        }
    }

    /**
     * Удаляет устаревшие прогнозы из БД
     */
    @WorkerThread
    fun clearOldForecasts(): Completable {
        // Unlike the getters, no scheduler is set here, so the delete runs on whichever thread
        // subscribes.
        return Completable.fromAction {
            weatherDatabase.forecastDao()
                .deleteOldForecasts(
                    System.currentTimeMillis(),
                    TimeUnit.MINUTES.toMillis(forecastTtlMinutes)
                )
        }
    }

    /**
     * Открытый метод для получения прогноза погоды по [geoId]
     *
     * Сначала происходит проверка на сохраненные данные по пришедшему geoId,
     * спрашиваем api по данному geoId если если прогноза еще нет или тот не соответствует требованиям. После проверки
     * данному прогнозу ставится максимальное значение допустимого значения [maxLimit]
     * и сохраняется в бд уже с данным лимитом. В обратном случае, если тот уже был получен раннее, то возвращается.
     *
     * После успешного поиска или сохранения новых данных возвращается корректный прогноз [Forecast]
     */
    @WorkerThread
    fun getForecastByGeoId(
        limit: Int,
        geoId: Int,
        weatherDeviceInfo: String,
        uuid: String,
        deviceId: String,
        userAgent: String,
        client: String,
        timestamp: Long,
        token: String
    ): Single<Forecast> {
        return hasForecastByGeoId(geoId)
            .flatMap {
                if (it) {
                    // The lookup repeats the query made by hasForecastByGeoId. The !! fails the
                    // Single with NullPointerException if the row is gone by now.
                    val forecastWithItems = weatherDatabase.forecastDao()
                        .getForecastWithItemsByGeoId(
                            forecastItemDao = weatherDatabase.forecastItemDao(),
                            hourlyForecastDao = weatherDatabase.hourlyForecastDao(),
                            geoId = geoId
                        )!!
                    // A cached forecast is returned only if it covers at least the requested days
                    // and is within the TTL. For example, stored limit 7 and request 5 hit the
                    // cache, but request 8 does not. A null stored limit throws
                    // NullPointerException, and the Single fails.
                    if (forecastWithItems.limit!!.toInt() >= limit && isActualForecast(
                            forecastWithItems
                        )
                    ) {
                        return@flatMap Single.just<Forecast>(forecastWithItems)
                    }
                }
                weatherInteractor.getForecastByGeoId(
                    limit,
                    geoId,
                    weatherDeviceInfo,
                    uuid,
                    deviceId,
                    userAgent,
                    client,
                    timestamp,
                    token
                )
                    .doOnSuccess { f ->
                        f.geoId = geoId
                        // The stored limit is capped at maxLimit, so asking for 10 days saves the
                        // forecast with limit 7. A later request for 10 then fails the limit check
                        // below and goes to the api again.
                        f.limit = min(limit, maxLimit)
                        saveForecast(f)
                    }

            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Открытый метод для получения прогноза погоды по [lat] и [lon]
     *
     * Сначала происходит проверка на сохраненные данные по пришедшему coordinate,
     * спрашиваем api по данному coordinate, если если прогноза еще нет или тот не соответствует требованиям. После проверки
     * данному прогнозу ставится максимальное значение допустимого значения [maxLimit]
     * и сохраняется в бд уже с данным лимитом. В обратном случае, если тот уже был получен раннее, то возвращается.
     *
     * После успешного поиска или сохранения новых данных возвращается корректный прогноз [Forecast]
     */
    @WorkerThread
    fun getForecastByLatLon(
        limit: Int,
        lat: Double,
        lon: Double,
        weatherDeviceInfo: String,
        uuid: String,
        deviceId: String,
        userAgent: String,
        client: String,
        timestamp: Long,
        token: String
    ): Single<Forecast> {
        return hasForecastByLatLon(lat, lon)
            .flatMap {
                if (it) {
                    // The lookup repeats the query made by hasForecastByLatLon. The !! fails the
                    // Single with NullPointerException if the row is gone by now.
                    val forecastWithItems = weatherDatabase.forecastDao()
                        .getForecastWithItemsByLatLon(
                            forecastItemDao = weatherDatabase.forecastItemDao(),
                            hourlyForecastDao = weatherDatabase.hourlyForecastDao(),
                            latitude = lat,
                            longitude = lon
                        )!!
                    // This is the same cache rule as the geoId path: the stored limit must be at
                    // least the requested limit and the forecast must be fresh.
                    if (forecastWithItems.limit!!.toInt() >= limit && isActualForecast(
                            forecastWithItems
                        )
                    ) {
                        return@flatMap Single.just<Forecast>(forecastWithItems)
                    }
                }
                weatherInteractor.getForecastByLatLon(
                    limit,
                    lat,
                    lon,
                    weatherDeviceInfo,
                    uuid,
                    deviceId,
                    userAgent,
                    client,
                    timestamp,
                    token
                )
                    .doOnSuccess { f ->
                        f.latitude = lat
                        f.longitude = lon
                        f.limit = min(limit, maxLimit)
                        saveForecast(f)
                    }

            }
            .subscribeOn(Schedulers.io())
    }
}
