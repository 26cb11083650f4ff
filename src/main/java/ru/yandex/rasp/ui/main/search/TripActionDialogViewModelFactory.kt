/*
 * Creates TripActionDialogViewModel from injected providers plus three per-dialog values set
 * through setters. The caller must call setTripSegmentUid, setTripId and
 * setTripSegmentDepartureDate before create, as TripActionDialogFragment's viewModel getter does;
 * otherwise create fails. Providers are resolved only inside create, so none of those dependencies
 * is obtained until a view model is actually built. The requested class is ignored, and the result
 * is always cast to the caller's type.
 */
package ru.yandex.rasp.ui.main.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.data.Dao.TripSegmentDao
import ru.yandex.rasp.events.ReminderBus
import ru.yandex.rasp.interactors.ReminderInteractor
import ru.yandex.rasp.interactors.StationInteractor
import ru.yandex.rasp.util.NotificationHelper

class TripActionDialogViewModelFactory(
    private val context: Context,
    private val stationInteractor: Provider<StationInteractor>,
    private val reminderInteractor: Provider<ReminderInteractor>,
    private val tripSegmentDao: Provider<TripSegmentDao>,
    private val notificationHelper: Provider<NotificationHelper>,
    private val locationManager: Provider<LocationManager>,
    private val reminderBus: Provider<ReminderBus>
) : ViewModelProvider.Factory {

    /**
     * Mutable state held between the setter calls and create; each setter overwrites the previous
     * value.
     */
    private var tripSegmentUid: String? = null
    private var tripId: Long? = null
    private var tripSegmentDepartureDate: String? = null

    fun setTripId(tripId: Long?) {
        this.tripId = tripId
    }

    fun setTripSegmentDepartureDate(tripSegmentDepartureDate: String?) {
        this.tripSegmentDepartureDate = tripSegmentDepartureDate
    }

    fun setTripSegmentUid(tripSegmentUid: String?) {
        this.tripSegmentUid = tripSegmentUid
    }

    /**
     * require throws IllegalArgumentException with the given message if any value is still null;
     * after it passes, the !! operators below cannot throw.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(
            tripSegmentUid != null &&
                    tripSegmentDepartureDate != null &&
                    tripId != null
        ) {
            "Arguments cannot be null!"
        }
        return TripActionDialogViewModel(
            context = context,
            stationInteractor = stationInteractor.get(),
            reminderInteractor = reminderInteractor.get(),
            tripSegmentDao = tripSegmentDao.get(),
            tripSegmentUid = tripSegmentUid!!,
            tripId = tripId!!,
            tripSegmentDepartureDate = tripSegmentDepartureDate!!,
            notificationHelper = notificationHelper.get(),
            locationManager = locationManager.get(),
            reminderBus = reminderBus.get()
        ) as T
    }
}
