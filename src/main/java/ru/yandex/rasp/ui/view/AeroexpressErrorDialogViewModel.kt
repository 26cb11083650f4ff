/*
 * Builds feedback data for an error email and publishes it as LiveData, together with a loading
 * flag. sendEmail sets loading to true and runs FeedbackHelper.createFeedbackData inside an Rx
 * Single chain; the view observes getFeedbackData and getLoading.
 */
package ru.yandex.rasp.ui.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.model.FeedbackData
import ru.yandex.rasp.model.helpers.FeedbackHelper

import timber.log.Timber

class AeroexpressErrorDialogViewModel(private val feedbackHelper: FeedbackHelper) : BaseViewModel() {
    private val loadingData = MutableLiveData<Boolean>()
    private val feedbackData = MutableLiveData<FeedbackData>()

    fun sendEmail(orderInfo: String, errorText: String) {
        // postValue may be called from any thread; if several posts arrive before the main thread
        // handles them, observers see only the last one.
        loadingData.postValue(true)

        addDisposable(Single.b(Callable { feedbackHelper.createFeedbackData(orderInfo, errorText) })
            .b(Schedulers.a())
            .a(AndroidSchedulers.mainThread())
            .a(BiConsumer<FeedbackData, Throwable> { _, _ -> loadingData.postValue(false) })
            .subscribe(Consumer {
                feedbackData.postValue(it)
            }, Consumer {
                // On error only a log entry is written, and feedbackData keeps its previous value.
                Timber.e(it)
            }))
    }

    fun getFeedbackData(): LiveData<FeedbackData> = feedbackData
    fun getLoading(): LiveData<Boolean> = loadingData
}
