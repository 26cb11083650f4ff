/*
 * Builds feedback data for a purchase error off the main thread and exposes it through LiveData
 * together with a loading flag. requestErrorFeedback sets loading to true and runs
 * FeedbackHelper.createErrorFeedback on the computation scheduler. Back on the main thread it
 * clears loading, then either posts the result or logs the error. The subscription is handed to
 * BaseViewModel through addDisposable.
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

class PurchaseErrorDialogViewModel(
        private val feedbackHelper: FeedbackHelper
) : BaseViewModel() {

    /**
     * True from the start of a request until it succeeds or fails.
     */
    private val loading = MutableLiveData<Boolean>()

    /**
     * Set only on success. A failed request leaves the previous value in place.
     */
    private val feedbackResult = MutableLiveData<FeedbackData>()

    fun getFeedbackResult(): LiveData<FeedbackData> = feedbackResult

    fun getLoading(): LiveData<Boolean> = loading

    /**
     * Calls are not deduplicated, so each one starts its own subscription and its own loading
     * cycle.
     */
    fun requestErrorFeedback(errorDialogOrderInfo: ErrorDialogOrderInfo, errorText: String) {
        loading.postValue(true)
        addDisposable(
                Single.fromCallable { fetchFeedback(errorDialogOrderInfo, errorText) }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent { _, _ -> resetLoading() }
                        .subscribe(
                                { data -> postFeedbackResult(data) },
                                { error -> logError(error) }
                        )
        )
    }

    private fun fetchFeedback(errorDialogOrderInfo: ErrorDialogOrderInfo, errorText: String): FeedbackData {
        return feedbackHelper.createErrorFeedback(errorDialogOrderInfo, errorText)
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
