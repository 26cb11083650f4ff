/*
 * Supplies the app's device id and uuid. A coroutine launched when the object is created fetches
 * them from AppMetrica startup parameters and shares the result through a single
 * CompletableDeferred. It retries until both identifiers arrive or the attempts run out, then
 * completes the deferred with identifiers built from the Android ID setting. Callers either wait
 * for that result with a time limit or read it at once, and both fall back to the Android ID
 * identifiers when nothing is ready. Each fetch turns the callback API into a suspending call
 * through IdentifierCallback.
 */
package com.yandex.passport.common.analytics

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.coroutines.completedOrNull
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.childScope
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.scam.TestDetector
import com.yandex.passport.common.time.withTimeout
import com.yandex.passport.common.time.CommonTime
import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.IParamsCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class AnalyticalIdentifiersProvider(
    private val applicationContext: Context,
    coroutineScopes: CoroutineScopes,
    private val coroutineDispatchers: CoroutineDispatchers
) {
    /**
     * Fetch work runs in a child of the app scope. This property must stay declared before
     * identifiersDeferred, whose initializer launches into it during construction.
     */
    private val scope: CoroutineScope = coroutineScopes.appScope.childScope()

    /** Identifiers are usable only when both device id and uuid are present */
    private fun isValid(identifiers: AnalyticalIdentifiers?) =
        identifiers?.getDeviceId() != null && identifiers.getUuid() != null

    private val identifiersDeferred = CompletableDeferred<AnalyticalIdentifiers?>().apply {
        scope.launch {
            // In test mode the deferred completes at once with identifiers from the device
            // settings, and no AppMetrica request is made.
            if (TestDetector.isTestMode || TestDetector.isTestDetected) {
                complete(buildIdentifiersFromContext())
                return@launch
            }
            // Trace: the first fetch plus four refetches gives five fetches, and each failure is
            // followed by a delay of defaultTimeout. The fallback therefore comes after the fifth
            // failure and the fifth delay.
            var attempts = 5
            var result = fetchFromMetrica() // try take identifiers by metrica
            while (true) {
                // A result with a device id but no uuid is not accepted and leads to another try.
                result?.takeIf { isValid(it) }?.also {
                    complete(it)
                    return@launch
                }
                attempts--
                delay(defaultTimeout.toMillis())
                if (attempts <= 0) break
                result = fetchFromMetrica()
            }
            complete(buildIdentifiersFromContext()) // if not received, take it by raw method
        }
    }

    /**
     * The uuid is always null here, so these identifiers would fail isValid, yet they still
     * complete the deferred.
     */
    private fun buildIdentifiersFromContext() =
        AnalyticalIdentifiers.create(
            deviceIdString = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID),
            uuidString = null
        )

    private suspend fun fetchFromMetrica(): AnalyticalIdentifiers? {
        return withContext(coroutineDispatchers.io) {
            suspendCancellableCoroutine { continuation ->
                AppMetricaYandex.requestStartupParams(
                    /* context = */ applicationContext,
                    /* callback = */ IdentifierCallback(continuation),
                    /* params = */ listOf(
                        "appmetrica_device_id",
                        "appmetrica_uuid"
                    )
                )
            }
        }
    }

    /**
     * Waits up to [timeout] for the identifiers; falls back to identifiers built
     * from the device when none are available in time.
     */
    suspend fun getIdentifiersWithTimeout(timeout: Long): AnalyticalIdentifiers {
        // A null from the timed wait gives identifiers built from the device settings, which are
        // built anew on each call.
        return withTimeout(CommonTime(timeout)) {
            identifiersDeferred.await()
        } ?: buildIdentifiersFromContext()
    }

    /**
     * Get analytical identifiers immediately without suspending. Falls back to identifiers
     * built from the device if they are not yet available.
     */
    fun getIdentifiersNow(): AnalyticalIdentifiers {
        // Until the background coroutine completes, each call reads the Android ID setting again
        // instead of waiting.
        return (identifiersDeferred.completedOrNull as AnalyticalIdentifiers?) ?: buildIdentifiersFromContext()
    }

    private class IdentifierCallback(
        private val continuation: CancellableContinuation<AnalyticalIdentifiers?>,
    ) : IParamsCallback {
        override fun onReceive(result: IParamsCallback.Result?) {
            // The check keeps a cancelled or already resumed continuation from being resumed,
            // since a second resume throws.
            if (continuation.isActive) {
                val deviceId = result?.deviceId
                val uuid = result?.uuid
                if (KLog.isEnabled()) {
                    KLog.log(
                        level = LogLevel.DEBUG,
                        message = "Metrica requestStartupIdentifiers onReceive, deviceId=$deviceId, uuid=$uuid"
                    )
                }
                deviceId?.let {
                    // The uuid may still be missing here, and the retry loop then rejects the
                    // result through isValid.
                    continuation.resume(AnalyticalIdentifiers.create(deviceIdString = it, uuidString = uuid))
                } ?: run {
                    if (KLog.isEnabled()) {
                        KLog.log(
                            level = LogLevel.ERROR,
                            message = "Metrica requestStartupIdentifiers: no device id got from metrica"
                        )
                    }
                    continuation.resume(null)
                }
            }
        }

        override fun onRequestError(reason: IParamsCallback.Reason, result: IParamsCallback.Result?) {
            if (KLog.isEnabled()) {
                KLog.log(
                    level = LogLevel.ERROR,
                    message = "Metrica requestStartupIdentifiers onRequestError, reason=$reason"
                )
            }
            if (continuation.isActive) {
                // An error resumes with null, which the retry loop treats like an unusable result.
                continuation.resume(null)
            }
        }
    }
}
