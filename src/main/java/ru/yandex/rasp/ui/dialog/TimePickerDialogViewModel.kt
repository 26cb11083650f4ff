/*
 * Counts down the minutes left until a stop date and tells the dialog when to close. The init
 * block starts the count when the ViewModel is constructed. minutesLeft carries the remaining
 * minutes. routeActions carries CLOSE_SELF, either once the count reaches zero or at once when too
 * few minutes remain.
 */
package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.util.TimeUtil
import timber.log.Timber

class TimePickerDialogViewModel(
    stopDate: String?,
) : BaseViewModel() {

    companion object {
        private const val ZERO = 0
        private const val ONE = 1

        private const val DEFAULT_INTERVAL = 1L
        private val INTERVAL_TIME_UNIT = TimeUnit.MINUTES

        private const val MINUTES_IN_DAY = 1440
    }

    private val minutesLeftLiveData = MutableLiveData<Int>()
    private val routeActionsLiveData = MutableLiveData<RouteAction>()

    val minutesLeft: LiveData<Int>
        get() = minutesLeftLiveData
    val routeActions: LiveData<RouteAction>
        get() = routeActionsLiveData

    enum class RouteAction {
        CLOSE_SELF,
    }

    init {
        val time = TimeUtil.parseDefaultZonedDateTime(stopDate)
        val minutes = TimeUtil.minutesUntil(time)
        // Counts beyond one day are held back. For 1500 minutes the first tick waits 60 minutes,
        // so the picker never receives more than 1439, and nothing is posted before that tick.
        val delayInMinutes = max(minutes - MINUTES_IN_DAY, ZERO)
        val minutesMinusOne = minutes - ONE

        Timber.d("delayInMinutes = $delayInMinutes")

        // Fewer than two minutes left closes the dialog without starting a timer.
        if (minutesMinusOne < ONE) {
            routeActionsLiveData.postValue(RouteAction.CLOSE_SELF)
        } else {
            // Ticks once a minute after the delay. For 30 minutes, index 0 posts 29 and index 28
            // posts 1. At index 29 the result is 0, so all() emits false and the success handler
            // posts CLOSE_SELF.
            addDisposable(
                Flowable.interval(delayInMinutes.toLong(), DEFAULT_INTERVAL, INTERVAL_TIME_UNIT)
                    .all { index ->
                        (minutesMinusOne - delayInMinutes - index)
                            .takeIf { it > ZERO }
                            ?.let { remainingMinutes ->
                                minutesLeftLiveData.postValue(remainingMinutes.toInt())
                                Timber.d("minutesLeft = $remainingMinutes")
                                true
                            }
                            ?: false
                    }
                    .subscribe(
                        { routeActionsLiveData.postValue(RouteAction.CLOSE_SELF) },
                        Timber::e,
                    )
            )
        }
    }
}
