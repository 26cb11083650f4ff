/*
 * Turns an authorization URL into an authorized URL for a user, retrying on failure. Each attempt
 * restores the URL for the uid, passes it through the profile helper, and hands the result to
 * onSuccess. Any exception is logged and counted, and the loop sleeps retryDelayMillis before the
 * next try. Once the attempts run out, the last exception becomes an EventError for onError.
 * showAuthCode raises progress; this class clears it only on the failure path.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.Task

class ShowAuthCodeInteraction(
    private val urlRestorer: UrlRestorer,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (Uri) -> Unit,
    private val onError: (EventError) -> Unit
) : BaseInteraction() {

    private val clock: Clock = Clock()

    private fun loadAuthCode(uid: Uid, authorizationUrl: Uri) {
        var attempts = 0
        var exception: Exception? = null
        var success = false

        // 5 * 6 allows 30 attempts, so with a 1000 ms delay a steady failure sleeps about 30 s in
        // total. An exception from onSuccess also counts as a failed attempt, so the whole chain,
        // onSuccess included, runs again.
        while (attempts < 5 * 6 && !success) {
            try {
                val authCodeUrl = urlRestorer.restoreUrl(uid.value, authorizationUrl.toString())

                onSuccess(personProfileHelper.getAuthorizedUrl(uid, authCodeUrl.toString()))
                success = true
            } catch (e: Exception) {
                exception = e
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "exception caught during show code auth interaction", e)
                }
                attempts++
                clock.sleep(retryDelayMillis)
            }
        }

        if (!success) {
            // The exception kept is from the last failed attempt.
            val error = if (exception != null) {
                CommonErrors().toEventError(exception)
            } else {
                null
            } ?: EventError("network error")
            // Progress is cleared only here; on success it is left to the code behind onSuccess.
            progressLiveData.postValue(false)
            onError(error)
        }
    }

    private fun createAuthCodeTask(uid: Uid, authorizationUrl: Uri): Canceller {
        return Task.executeAsync { loadAuthCode(uid, authorizationUrl) }
    }

    fun showAuthCode(uid: Uid, uri: Uri) {
        progressLiveData.postValue(true)
        addDeathCanceller(createAuthCodeTask(uid, uri))
    }
}
