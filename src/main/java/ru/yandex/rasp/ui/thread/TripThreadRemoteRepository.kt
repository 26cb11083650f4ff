/*
 * Loads a trip thread from the remote API as a Single. It picks the dated or the undated endpoint
 * by whether a thread date is given, and subscribes it on the IO scheduler.
 */
package ru.yandex.rasp.ui.thread

import android.text.TextUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.RaspApiService
import ru.yandex.rasp.model.TripThreadResponse
import ru.yandex.rasp.util.LocaleUtil

class TripThreadRemoteRepository(private val apiService: RaspApiService) {

    fun fetchThread(threadUid: String, departureEsrCode: String, arrivalEsrCode: String, threadDate: String?):
            Single<TripThreadResponse> {
        // An arrival code equal to "0" is replaced by null before either request; any other value
        // passes through unchanged.
        val resultArrivalEsrCode = if ("0" == arrivalEsrCode) null else arrivalEsrCode
        // TextUtils.isEmpty is true for both null and "", and either one selects getThread;
        // otherwise getThreadOnDate also gets the date, the locale and a fixed false flag.
        return (if (TextUtils.isEmpty(threadDate)) apiService.getThread(
                threadUid,
                departureEsrCode,
                resultArrivalEsrCode,
                LocaleUtil.getDefaultLocaleName()
        ) else apiService.getThreadOnDate(
                threadUid,
                departureEsrCode,
                resultArrivalEsrCode,
                threadDate, LocaleUtil.getDefaultLocaleName(),
                false
        )).subscribeOn(Schedulers.io())
    }

    companion object
}
