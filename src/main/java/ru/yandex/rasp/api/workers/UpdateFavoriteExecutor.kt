/*
 * Refreshes saved favorite routes: for each favorite it fetches trips in both directions, stamps
 * them with the favorite's and reverse favorite's ids and station ids, replaces the stored trips
 * and route tags, and asks widgets to refresh. updateFavorites and updateSingleFavorite are the
 * entry points, and both go through updateFavorite, which calls loadTrips, then saveTrips and
 * saveTags. updateFavorite turns any failure into a RaspWorkInfo holding a failure result and a
 * user-facing message. Favorites are marked through FavoritesInteractor before loading and again
 * on error, and progress is reported through OnChangeListener.
 */
package ru.yandex.rasp.api.workers

import android.content.Context
import androidx.core.util.Pair
import androidx.work.ListenableWorker
import java.net.UnknownHostException
import retrofit2.HttpException
import ru.yandex.rasp.R
import ru.yandex.rasp.data.Dao.FavoriteDao
import ru.yandex.rasp.data.Dao.TagsDao
import ru.yandex.rasp.data.model.Favorite
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.data.model.Trip
import ru.yandex.rasp.interactors.FavoritesInteractor
import ru.yandex.rasp.interactors.TripsInteractor
import ru.yandex.rasp.model.TripsResponse
import ru.yandex.rasp.selling.SellingMapper
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.StringUtil
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.widget.WidgetHelper
import timber.log.Timber

class UpdateFavoriteExecutor(private val context: Context, private val favoritesInteractor: FavoritesInteractor, private val tripsInteractor: TripsInteractor, private val tagsDao: TagsDao, private val favoriteDao: FavoriteDao, private val passportInteractor: PassportInteractor) {
    /**
     * Receives progress: max is the number of favorites in the batch and progress is the index
     * being loaded. updateFavorites ends with progress equal to max and indeterminate false, while
     * single updates send 0, 0 and true.
     */
    fun interface OnChangeListener {
        fun onChange(from: Station, to: Station, max: Int, progress: Int, indeterminate: Boolean)
    }

    /**
     * Both directions are fetched before either list is touched, so an error in either call
     * returns nothing. Forward trips get the favorite's id and departure→arrival station ids, and
     * reverse trips get the reverse id with the stations swapped; all go into one list. Only the
     * forward response's supTags are returned. HTTP errors are reported with the route title and
     * status code, then rethrown for updateFavorite to handle.
     */
    private fun loadTrips(favorite: Favorite, fLoadingDays: Int): Pair<List<Trip>, TripsResponse.SupTags?> {
        val favoriteId = favorite.id
        val favoriteReverseId = favorite.getReverseId()
        val departure = favorite.departureStation!!
        val arrival = favorite.arrivalStation!!
        Timber.d("Loading for " + departure.title + " and " + arrival.title)
        try {
            val tripsResponse = tripsInteractor.fetchDefaultFavoriteTrips(favorite, fLoadingDays, false)
            val tripsResponseReverse = tripsInteractor.fetchDefaultFavoriteTrips(favorite, fLoadingDays, true)
            // A null forward trip list becomes an empty list, so the reverse trips can still be
            // added.
            val result: MutableList<Trip> = tripsResponse.trips?.toMutableList() ?: ArrayList()
            for (trip in result) {
                trip.setFavoriteId(favoriteId)
                trip.setDepartureStationId(departure.id)
                trip.setArrivalStationId(arrival.id)
                // mapTariffs is called once per trip with the same response tariffs.
                trip.setSellingTariffs(SellingMapper.mapTariffs(tripsResponse.sellingTariffs))
            }
            val reverse = tripsResponseReverse.trips
            if (reverse != null) {
                for (reverseTrip in reverse) {
                    reverseTrip.setFavoriteId(favoriteReverseId)
                    reverseTrip.setDepartureStationId(arrival.id)
                    reverseTrip.setArrivalStationId(departure.id)
                    reverseTrip.setSellingTariffs(SellingMapper.mapTariffs(tripsResponseReverse.sellingTariffs))
                }
                result.addAll(reverse)
            }
            return Pair(result, tripsResponse.supTags)
        } catch (e: HttpException) {
            AnalyticsUtil.AutoUpdateEvents.reportUpdateError(departure.title + "-" + arrival.title, e.code())
            throw e
        }
    }

    /**
     * Returns success with no message unless a station is missing or loading or saving throws.
     * Every exception is caught here, so callers see failures only through the returned
     * RaspWorkInfo.
     */
    private fun updateFavorite(favorite: Favorite, fLoadingDays: Int, context: Context): RaspWorkInfo {
        var raspWorkInfo = RaspWorkInfo(ListenableWorker.Result.success(), null)
        // Both stations are needed for the requests and the station ids, so a favorite missing one
        // is reported and fails without any network call.
        if (favorite.departureStation == null || favorite.arrivalStation == null) {
            val failedInfo = RaspWorkInfo(ListenableWorker.Result.failure(), StringUtil.getString(R.string.error_server_unreachable))
            // mark the favorite as failed
            favoritesInteractor.updateFavoriteTime(favorite.id, 2)
            AnalyticsUtil.FavoritesEvents.reportStationNull(favorite.id)
            return failedInfo
        }
        var errorMessage: String? = null
        val favoriteId = favorite.id
        val reverseId = favorite.getReverseId()
        try {
            val result = loadTrips(favorite, fLoadingDays)
            saveTrips(favoriteId, reverseId, result.first, context)
            saveTags(favorite.departureStation!!.id, favorite.arrivalStation!!.id, result.second)
        } catch (e: Exception) {
            errorMessage = StringUtil.getString(R.string.error_server_unreachable)
            // An UnknownHostException, thrown directly or wrapped as the cause, is shown as a
            // connection problem. Any other exception keeps the server-unreachable message.
            if (e is UnknownHostException || e.cause is UnknownHostException) {
                errorMessage = StringUtil.getString(R.string.error_internet_connection)
                AnalyticsUtil.ErrorEvents.reportErrorWithMessage("Update favorites error - internet is missing", e)
            } else {
                Timber.e(e, "Update favorites error - server is not available")
            }
            raspWorkInfo = RaspWorkInfo(ListenableWorker.Result.failure(), errorMessage)
        }
        // errorMessage is set only in the catch block, so this runs only after a failed load or
        // save.
        if (errorMessage != null) {
            // mark the favorite as failed
            favoritesInteractor.updateFavoriteTime(favoriteId, 2)
        }
        return raspWorkInfo
    }

    private fun saveTrips(favoriteId: String, reverseId: String, result: List<Trip>, context: Context) {
        // Trips are replaced for both the favorite id and its reverse id under the current account
        // uid, and then widgets are told to refresh.
        favoriteDao.replaceTrips(favoriteId, reverseId, result, passportInteractor.getUidValue())
        WidgetHelper.sendUpdateBroadcast(context)
    }

    private fun saveTags(departureId: String, arrivalId: String, supTags: TripsResponse.SupTags?) {
        // When the response has no tags, the stored tags for the route are left as they were.
        if (supTags != null) {
            tagsDao.replaceTags(departureId, arrivalId, supTags)
        }
    }

    /**
     * Loads either the recent favorites (onlyErrors) or all favorites of the current account, and
     * updates them one by one. Any Throwable is held until the auto-update flag is switched off
     * and error handling is done, then rethrown. The result is a failure with the first error
     * message if any favorite failed, a failure with an empty message if there were no favorites,
     * and otherwise success.
     */
    fun updateFavorites(onlyErrors: Boolean, isAutoUpdate: Boolean, onChangeListener: OnChangeListener): RaspWorkInfo {
        var raspWorkInfo = RaspWorkInfo(ListenableWorker.Result.success(), null)
        var hasErrors = false
        var lastErrorMessage: String? = null
        var error: Throwable? = null
        try {
            UpdateFavoritesWorker.Companion.setAutoUpdateEnabled(true)
            val favorites: List<Favorite> = if (onlyErrors) favoriteDao.getRecentFavorites(passportInteractor.getUidValue()) else favoriteDao.getAllFavorites(passportInteractor.getUidValue())
            if (onlyErrors) {
                Timber.d("Updating errors and outdated")
            } else {
                Timber.d("Updating All")
            }
            // With no favorites, a full update cancels all scheduled updates. The loop below then
            // does nothing, so the empty-message failure is returned.
            if (favorites.size == 0) {
                if (!onlyErrors) {
                    UpdateFavoritesWorker.Companion.cancelAllUpdates(context)
                }
                raspWorkInfo = RaspWorkInfo(ListenableWorker.Result.failure(), "")
            }
            val isSingleUpdate = favorites.size == 1
            val loadingIds = ArrayList<String>()
            val days = Prefs.favoriteLoadingDays
            val favoriteIds = Array(favorites.size) { favorites[it].id }
            // mark all favorites as being updated
            favoritesInteractor.updateFavoritesTime(favoriteIds, 1)
            for (index in 0 until favorites.size) {
                val favorite = favorites[index]
                val favoriteId = favorite.id
                // loadTrips fetches both directions, so a favorite whose reverse was already
                // loaded in this pass is skipped. For example, if favorite a was loaded earlier, a
                // later favorite b for which Favorite.reverseIdFromId(b) equals a is skipped.
                if (!loadingIds.contains(Favorite.reverseIdFromId(favoriteId))) {
                    loadingIds.add(favoriteId)
                    val departure = favorite.departureStation
                    val arrival = favorite.arrivalStation
                    if (departure != null && arrival != null) {
                        // The progress is indeterminate only when exactly one favorite is being
                        // updated.
                        onChangeListener.onChange(departure, arrival, favorites.size, index, isSingleUpdate)
                    }
                    val result = updateFavorite(favorite, days, context)
                    // hasErrors is sticky: once any favorite fails, it stays true for the rest of
                    // the loop, and lastErrorMessage keeps the first failure's message.
                    if (result.state != ListenableWorker.Result.failure() && !hasErrors) {
                        hasErrors = false
                    } else {
                        hasErrors = true
                    }
                    if (hasErrors && lastErrorMessage == null) {
                        lastErrorMessage = result.errorMessage
                    }
                }
            }
            // A final callback with progress equal to max and indeterminate false signals the end.
            // It uses the last favorite's stations even if that favorite was skipped.
            if (favorites.size > 0) {
                val lastFav = favorites[favorites.size - 1]
                val lastDeparture = lastFav.departureStation
                val lastArrival = lastFav.arrivalStation
                if (lastDeparture != null && lastArrival != null) {
                    onChangeListener.onChange(lastDeparture, lastArrival, favorites.size, favorites.size, false)
                }
            }
        } catch (throwable: Throwable) {
            error = throwable
        }
        // This runs whether or not the loop threw, so the flag set at the start is always cleared.
        UpdateFavoritesWorker.Companion.setAutoUpdateEnabled(false)
        // Only automatic runs schedule a retry for failed favorites.
        if (hasErrors && isAutoUpdate) {
            UpdateFavoritesWorker.Companion.scheduleErrorUpdate(context)
            AnalyticsUtil.AutoUpdateEvents.reportFailed(false)
        }
        if (hasErrors) {
            raspWorkInfo = RaspWorkInfo(ListenableWorker.Result.failure(), lastErrorMessage)
        }
        if (error != null) {
            throw error
        }
        return raspWorkInfo
    }

    /**
     * Updates one favorite by id for the current account, and a favorite that no longer exists
     * counts as success. The listener gets one indeterminate callback with zero max and progress.
     * Exceptions are caught and returned as a failure carrying the exception's message, and failed
     * updates are reported to analytics.
     */
    fun updateSingleFavorite(context: Context, favoriteId: String, onChangeListener: OnChangeListener): RaspWorkInfo {
        var raspWorkInfo: RaspWorkInfo
        val favorite = favoriteDao.getFavorite(favoriteId, passportInteractor.getUidValue())
        if (favorite == null) {
            return RaspWorkInfo(ListenableWorker.Result.success(), null)
        }
        try {
            val departure = favorite.departureStation
            val arrival = favorite.arrivalStation
            if (departure != null && arrival != null) {
                onChangeListener.onChange(departure, arrival, 0, 0, true)
            }
            // mark the favorite as being updated
            favoritesInteractor.updateFavoriteTime(favoriteId, 1)
            raspWorkInfo = updateFavorite(favorite, Prefs.favoriteLoadingDays, context)
            if (raspWorkInfo.state == ListenableWorker.Result.failure()) {
                AnalyticsUtil.AutoUpdateEvents.reportFailed(true)
            }
        } catch (e: Exception) {
            Timber.e(e, "update favorite single failed")
            raspWorkInfo = RaspWorkInfo(ListenableWorker.Result.failure(), e.message)
        }
        return raspWorkInfo
    }
}
