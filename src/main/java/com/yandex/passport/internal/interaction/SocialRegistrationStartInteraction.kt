/*
 * Starts social registration for a track on a background task and ends in one of three callbacks.
 * It resolves a language, falling back to the UI language, and asks the backend to start
 * registration with the track's master token. It then branches on the returned state. An empty
 * state means registration is not required, and a state outside completeStates is an error. Any
 * other state is stored on the track along with the track id. Known first and last names bring
 * login suggestions, and a suggested country is added last, with the device locale as fallback.
 */
package com.yandex.passport.internal.interaction

import android.text.TextUtils
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.internal.network.response.SocialRegistrationStartResponse
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.legacy.lx.Task
import java.util.Locale

class SocialRegistrationStartInteraction(
    private val clientChooser: ClientChooser,
    private val contextUtils: ContextUtils,
    private val onStartError: (Exception) -> Unit,
    private val onStartSuccess: (SocialRegistrationTrack) -> Unit,
    private val onRegNotRequired: (SocialRegistrationTrack) -> Unit
) : BaseInteraction() {

    fun startRegistration(socialRegistrationTrack: SocialRegistrationTrack) {
        // Set with value rather than postValue, unlike every later update, which is posted from
        // inside the task.
        loading.value = true

        val cancel = Task.runAsync {
            val environment = socialRegistrationTrack.requireEnvironment()
            val client = clientChooser.getBackendClient(environment)

            // load language
            val suggestedLanguageSafe = try {
                client.getSuggestedLanguage(null)
            } catch (e: Exception) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "Failed to receive suggested language", e)
                }
                // swallow
                contextUtils.uiLanguage
            }
            // The same resolved language is stored in the track and sent to both the start call
            // and the login suggestion call.
            val trackWithLanguage = socialRegistrationTrack.withLanguage(suggestedLanguageSafe)

            val startStatus = try {
                client.startSocialRegistration(
                    trackWithLanguage.requireMasterToken(),
                    suggestedLanguageSafe
                )
            } catch (e: Exception) {
                loading.postValue(false)
                onStartError(e)
                return@runAsync
            }

            // an empty state means that no registration is required
            if (startStatus.state == "") {
                loading.postValue(false)
                onRegNotRequired(trackWithLanguage)
                return@runAsync
            }

            val validEntryPoints = SocialRegistrationStartResponse.completeStates
            // Rejects any state not listed in completeStates as a failed response, so the success
            // path only ever sees known states.
            if (!validEntryPoints.contains(startStatus.state)) {
                val event = FailedResponseException("unknown_state_complete_reg")
                loading.postValue(false)
                onStartError(event)
                return@runAsync
            }
            var resultTrack = trackWithLanguage.withTrackId(startStatus.trackId).withState(startStatus.state)

            // if the name is already known, store it together with login suggestions for it
            if (!TextUtils.isEmpty(startStatus.firstName) && !TextUtils.isEmpty(startStatus.lastName)) {
                try {
                    val recommendedLogins = client.getLoginSuggestions(
                        startStatus.trackId,
                        null,
                        suggestedLanguageSafe,
                        startStatus.firstName,
                        startStatus.lastName
                    )
                    resultTrack = resultTrack.withName(startStatus.firstName, startStatus.lastName)
                        .withLoginSuggestions(recommendedLogins)
                } catch (e: Exception) {
                    loading.postValue(false)
                    onStartError(e)
                    return@runAsync
                }
            }

            // also set country
            val countryCode: String
            // A failed country lookup is only logged; the default locale's country is used
            // instead.
            resultTrack = try {
                countryCode = client.getSuggestedCountry(resultTrack.requireTrackId())
                resultTrack.withCountry(countryCode)
            } catch (e: Exception) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "Error loading country suggestion", e)
                }
                // swallow
                resultTrack.withCountry(Locale.getDefault().country)
            }

            // onStartSuccess runs before loading is cleared, while every error and not-required
            // path clears loading before its callback.
            onStartSuccess(resultTrack)

            loading.postValue(false)
        }

        addCanceller(cancel)
    }
}
