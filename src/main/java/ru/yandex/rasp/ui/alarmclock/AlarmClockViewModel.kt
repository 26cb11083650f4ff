/*
 * Drives a ringing alarm: unless silent, it starts the media at creation and stops it on the first
 * one-minute tick, then reports false through ringingState. Media is also stopped on demand and
 * when the model is cleared. In silent mode ringingState never receives a value.
 */
package ru.yandex.rasp.ui.alarmclock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.media.MediaManager
import timber.log.Timber

class AlarmClockViewModel(private val mediaManager: MediaManager, isSilent: Boolean) : BaseViewModel() {

    private val ringingState = MutableLiveData<Boolean>()
    private val createdAt = System.currentTimeMillis()

    init {
        if (!isSilent) {
            mediaManager.start()
            // stop ringing automatically after one minute
            addDisposable(Flowable
                    .interval(1, TimeUnit.MINUTES)
                    .any { stopAlarm() }
                    .subscribe({ }, { Timber.e(it) })
            )
        }
    }

    /**
     * Returning true makes any() complete on the first tick, which ends the interval after a
     * single stop.
     */
    private fun stopAlarm(): Boolean {
        mediaManager.stop()
        ringingState.postValue(false)
        return true
    }

    fun getElapsedSeconds(): Long {
        // Counts from model construction, so a model created 90500 ms ago gives 90.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - createdAt)
    }

    fun getRingingState(): LiveData<Boolean> {
        return ringingState
    }

    fun stopMedia() = mediaManager.stop()

    override fun onCleared() {
        mediaManager.stop()
        super.onCleared()
    }
}
