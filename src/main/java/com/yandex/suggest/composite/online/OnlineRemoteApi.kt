/*
 * Defines the network calls the online suggest source makes: fetching suggestions for a partly
 * typed query, exporting history changes and deleting history entries. Each call blocks, belongs
 * on a worker thread, and reports failure only by throwing a response, network or interruption
 * exception.
 */
package com.yandex.suggest.composite.online

import androidx.annotation.IntRange
import androidx.annotation.WorkerThread
import com.yandex.searchlib.network2.BadResponseCodeException
import com.yandex.searchlib.network2.IncorrectResponseException
import com.yandex.searchlib.network2.RequestStat
import com.yandex.suggest.composite.SuggestsSourceResult
import com.yandex.suggest.model.IntentSuggest
import java.io.IOException

interface OnlineRemoteApi {

    @WorkerThread
    @Throws(
        IncorrectResponseException::class,
        BadResponseCodeException::class,
        IOException::class,
        InterruptedException::class
    )
    fun exportHistoryChanges(suggest: IntentSuggest)

    @WorkerThread
    @Throws(
        IncorrectResponseException::class,
        BadResponseCodeException::class,
        IOException::class,
        InterruptedException::class
    )
    fun deleteHistory(suggest: IntentSuggest)

    @WorkerThread
    @Throws(
        IncorrectResponseException::class,
        BadResponseCodeException::class,
        IOException::class,
        InterruptedException::class
    )
    /**
     * The query may be null, and position must be zero or more, as its annotation requires.
     */
    fun requestSuggests(query: String?, @IntRange(from = 0) position: Int): SuggestsResult

    class SuggestsResult(val requestResult: SuggestsSourceResult, val requestStat: RequestStat)
}
