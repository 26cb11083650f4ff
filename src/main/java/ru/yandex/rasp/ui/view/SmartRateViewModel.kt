/*
 * Turns the text of a low rating into feedback data off the main thread and exposes it through
 * LiveData with a loading flag. requestBadRateFeedback sets loading, calls
 * FeedbackHelper.createRateFeedback on the computation scheduler, and clears loading on the main
 * thread before posting the result or logging the error. Each call adds its own subscription
 * through addDisposable.
 */
package ru.yandex.rasp.ui.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.model.FeedbackData
import ru.yandex.rasp.model.helpers.FeedbackHelper
import timber.log.Timber

class SmartRateViewModel(
        private val feedbackHelper: FeedbackHelper
) : BaseViewModel() {

    private val loading = MutableLiveData<Boolean>()

    /**
     * Updated only when a request succeeds. A failure is logged and leaves this value unchanged.
     */
    private val feedbackResult = MutableLiveData<FeedbackData>()

    fun getFeedbackResult(): LiveData<FeedbackData> = feedbackResult

    fun getLoading(): LiveData<Boolean> = loading

    fun requestBadRateFeedback(badRateText: String) {
        loading.postValue(true)
        addDisposable(
                Single.fromCallable { fetchBadRateFeedback(badRateText) }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent { _, _ -> resetLoading() }
                        .subscribe(
                                { data -> postFeedbackResult(data) },
                                { error -> logError(error) }
                        )
        )
    }

    private fun fetchBadRateFeedback(badRateText: String): FeedbackData {
        return feedbackHelper.createRateFeedback(badRateText)
    }

    private fun postFeedbackResult(data: FeedbackData) {
        feedbackResult.postValue(data)
    }

    private fun logError(error: Throwable) {
        Timber.e(error)
    }

    private fun resetLoading() {
        loading.postValue(false)
    }
}
