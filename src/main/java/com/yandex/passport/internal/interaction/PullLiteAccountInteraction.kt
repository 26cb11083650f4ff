/*
 * Polls the backend until a magic link for a lite track is confirmed, then either continues
 * registration or logs the user in. startPolling runs pollMagicLink in a Task and stores its
 * canceller, which cancelPolling cancels and isCancelled reads. The loop stops on confirmation,
 * cancellation, expiry or a non-network error. Outcomes go to the onSuccess, onError or
 * onRegistrationRequired callbacks, and loading is cleared when polling ends; showProgress must be
 * called separately to set it.
 */
package com.yandex.passport.internal.interaction

import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.data.models.LiteDataNecessity
import com.yandex.passport.internal.network.response.MagicLinkStatus
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.lx.Canceller
import com.yandex.passport.legacy.lx.Task

import java.io.IOException
import java.util.concurrent.TimeUnit

internal class PullLiteAccountInteraction (
    private val clientChooser: ClientChooser,
    private val domikLoginHelper: DomikLoginHelper,
    private val clock: Clock,
    private val errors: DomikErrors,
    private val onSuccess: (LiteTrack, DomikResult) -> Unit,
    private val onError: (LiteTrack, EventError) -> Unit,
    private val onRegistrationRequired: (LiteTrack) -> Unit,
): BaseInteraction() {
    private var pollCanceller: Canceller? = null

    fun showProgress() {
        loading.postValue(true)
    }

    private fun pollMagicLink(currentTrack: LiteTrack) {
        val client = clientChooser.getBackendClient(currentTrack.environment)

        // Track values are in seconds; e.g. pollInterval 5 gives 5000 ms, and 0 or less falls back
        // to DEFAULT_POLL_INTERVAL of 1000 ms.
        val pollInterval = if (currentTrack.pollInterval > 0) TimeUnit.SECONDS.toMillis(currentTrack.pollInterval.toLong()) else DEFAULT_POLL_INTERVAL
        val now = clock.currentTimeMillis()
        // An expiresAt of 0 means no deadline; e.g. expiresIn 60 with now 1,000,000 gives
        // 1,060,000.
        val expiresAt = if (currentTrack.expiresIn > 0) now + TimeUnit.SECONDS.toMillis(currentTrack.expiresIn.toLong()) else 0L
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "pollInterval=$pollInterval now=$now expiresIn=$expiresAt")
        }
        var magicLinkStatus: MagicLinkStatus = MagicLinkStatus(false, LiteDataNecessity.DEFAULT)
        var networkErrorFlag = false

        do {
            try {
                // The loop sleeps before each request, so the first status check happens one
                // interval after polling starts.
                clock.sleep(pollInterval)
                magicLinkStatus = client.getMagicLinkStatus(currentTrack.requireTrackId())
            } catch (t: Throwable) {
                // Only the first failure is reported: an IOException sets the flag and polling
                // retries, so later failures stay silent, while any other Throwable ends the loop.
                if (!networkErrorFlag) reportError(currentTrack, t)
                if (t is IOException) networkErrorFlag = true
                else break
            }
            val now2 = clock.currentTimeMillis()
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "now2=$now2 (expiresIn-now2)=${expiresAt - now2}")
            }
            // The deadline is checked after each status request; a confirmed link is not expired.
            if (expiresAt != 0L && now2 > expiresAt && !magicLinkStatus.magicLinkConfirmed) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "session expired")
                }
                onError(
                    currentTrack,
                    EventError("magic_link.expired")
                )
                break
            }
        } while (!magicLinkStatus.magicLinkConfirmed && !isCancelled)
        // Confirmation is rechecked because the loop also ends on cancellation, expiry or error;
        // those cases skip to clearing loading.
        if (magicLinkStatus.magicLinkConfirmed && !isCancelled) {
            try {
                if (currentTrack.isRegistration) {
                    // The registration path carries the liteDataNecessity from the status response
                    // in a new track.
                    val newTrack = currentTrack.withLiteDataNecessity(magicLinkStatus.liteDataNecessity)
                    onRegistrationRequired(newTrack)
                } else {
                    val result = domikLoginHelper.loginByTrackId(currentTrack.environment, currentTrack.requireTrackId())
                    // A cancel that arrives while loginByTrackId is running suppresses onSuccess.
                    if (!isCancelled) {
                        onSuccess(currentTrack, result)
                    }
                }
            } catch (e: Throwable) {
                reportError(currentTrack, e)
            }
        }
        loading.postValue(false)
    }

    private fun reportError(track: LiteTrack, e: Throwable) {
        val eventError = errors.exceptionToErrorCode(e)
        onError(track, eventError)
    }

    fun startPolling(currentTrack: LiteTrack) {
        pollCanceller = addCanceller(Task.runAsync {
            pollMagicLink(currentTrack)
        })
    }

    /**
     * With no canceller stored yet this reports true, so polling counts as cancelled until
     * startPolling has assigned one.
     */
    private val isCancelled: Boolean
        get() = pollCanceller?.isCancelled() ?: true

    fun cancelPolling() {
        pollCanceller?.cancel()
    }

    companion object {
        private val DEFAULT_POLL_INTERVAL = TimeUnit.SECONDS.toMillis(1L)
    }
}
