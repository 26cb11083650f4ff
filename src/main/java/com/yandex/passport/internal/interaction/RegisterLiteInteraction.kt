/*
 * Runs lite registration on a background task. It raises the loading flag, then calls registerLite
 * on the helper with the environment, track id, credentials, name, additional params and mailing
 * choice from the track. The helper's result or any exception goes to the matching constructor
 * callback, together with the same track. The task's canceller is registered with the base
 * interaction.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.legacy.lx.Task

/**
 * Interaction for lite registration.
 */
internal class RegisterLiteInteraction(
    private val domikLoginHelper: DomikLoginHelper,
    private val onSuccess: (LiteTrack, DomikResult) -> Unit,
    private val onError: (LiteTrack, Exception) -> Unit
) : BaseInteraction() {

    fun register(track: LiteTrack) {
        loading.postValue(true)
        val cancel = Task.runAsync {
            try {
                // onSuccess runs inside the try, so an exception thrown by the callback itself is
                // also delivered to onError.
                onSuccess(track, domikLoginHelper.registerLite(
                    track.requireEnvironment(),
                    track.requireTrackId(),
                    track.password,
                    track.firstName,
                    track.lastName,
                    track.properties.additionalParams,
                    track.unsubscribeMailing
                ))
            } catch (e: Exception) {
                onError(track, e)
            }
            // Cleared after whichever callback ran, success or error.
            loading.postValue(false)
        }
        addCanceller(cancel)
    }
}
