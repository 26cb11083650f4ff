/*
 * Requests a phone confirmation code in three backend steps on one background task: resolve a
 * language, resolve a country, then request the SMS. A language failure falls back to the UI
 * language. A country failure ends the task with an error. The SMS response either reports the
 * phone as already confirmed or carries the request details, and each outcome goes to its own
 * callback. Progress is raised at the start and cleared on every return path.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.legacy.lx.Task

/**
 * Interaction for sending (resending) confirmation code by phone.
 */
class RequestSmsInteraction<T : BaseTrack>(
    private val clientChooser: ClientChooser,
    private val contextUtils: ContextUtils,
    private val errors: CommonErrors,
    private val onSmsRequested: (T, PhoneConfirmationResult) -> Unit,
    private val onPhoneConfirmed: (T) -> Unit
) : BaseInteraction() {
    /**
     * When useOtherVerificationMethods is true, the phone number is sent as null and the flag is
     * forwarded, so the request is not tied to the track's phone.
     */
    fun requestSmsInternal(track: T, countryCode: String?, useOtherVerificationMethods: Boolean = false) {
        progressLiveData.postValue(true)
        val cancel = Task.executeAsync {
            val client = clientChooser.getBackendClient(track.requireEnvironment())
            var language: String
            try {
                // A failed lookup is not reported; the code falls back to the UI language below.
                language = client.getSuggestedLanguage(track.language)
            } catch (e: Exception) {
                // swallow
                language = contextUtils.uiLanguage
            }

            val resultCountry: String
            try {
                // A non-null countryCode skips the country suggestion request; only a null one
                // needs the backend.
                resultCountry = countryCode ?: client.getSuggestedCountry(track.requireTrackId())
            } catch (e: Exception) {
                postError(track, e)
                progressLiveData.postValue(false)
                // Progress is cleared before this early return, because the final clear below is
                // skipped.
                return@executeAsync
            }
            try {
                val result = client.requestSmsCode(
                    track.requireTrackId(),
                    if (useOtherVerificationMethods) null else track.phoneNumber,
                    language,
                    resultCountry,
                    ConfirmMethod.BY_SMS,
                    useOtherVerificationMethods
                )
                // An already confirmed phone needs no code, so only onPhoneConfirmed runs and the
                // result is dropped.
                if (result.isPhoneConfirmed) {
                    onPhoneConfirmed(track)
                } else {
                    onSmsRequested(track, result)
                }
            } catch (e: Exception) {
                postError(track, e)
            }
            progressLiveData.postValue(false)
        }
        addDeathCanceller(cancel)
    }

    private fun postError(track: T, e: Exception) {
        errorMessage.postValue(errors.toEventError(e))
    }

    /**
     * Public entry point; always uses the default of false for useOtherVerificationMethods.
     */
    fun requestSms(track: T, countryCode: String?) {
        requestSmsInternal(track, countryCode)
    }
}
