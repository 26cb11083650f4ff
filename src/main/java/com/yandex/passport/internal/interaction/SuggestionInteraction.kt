/*
 * Chains two requests on one background task: runSuggestTask posts true to c, calls H, and passes
 * track.X(result) to requestSuggestions, which calls x and gives its result to onSuggestRequested.
 * Every path then posts false to c, and each failure also posts an error code to b.
 */
package com.yandex.passport.internal.interaction

import androidx.annotation.WorkerThread
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.lx.Task

class SuggestionInteraction constructor(
    private val clientChooser: ClientChooser,
    private val errors: CommonErrors,
    private val onSuggestRequested: Function2<RegTrack, AccountSuggestResult, Unit>
) : BaseInteraction() {

    @WorkerThread
    private fun requestSuggestions(track: RegTrack) {
        try {
            val authClient = clientChooser.a(track.j())
            val result = authClient.x(
                track.o(),
                track.O(),
                track.N()
            )
            // onSuggestRequested runs before c gets false, so an exception from the callback lands
            // in the catch below and is reported through b.
            onSuggestRequested(track, result)
            c.postValue(false)
        } catch (e: Throwable) {
            c.postValue(false)
            b.postValue(errors.exceptionToErrorCode(e))
        }
    }

    private fun runSuggestTask(track: RegTrack) {
        c.postValue(true)
        val canceller = Task.g {
            try {
                val authClient = clientChooser.a(track.j())
                val result = authClient.H(
                    track.o(),
                    track.e(),
                    track.P(),
                    track.t(),
                    track.y()
                )
                // requestSuggestions catches its own failures, so this catch only sees errors
                // thrown before it.
                requestSuggestions(track.X(result))
            } catch (e: Throwable) {
                c.postValue(false)
                b.postValue(errors.exceptionToErrorCode(e))
            }
        }

        a(canceller)
    }

    fun requestSuggest(regTrack: RegTrack) {
        runSuggestTask(regTrack)
    }
}
