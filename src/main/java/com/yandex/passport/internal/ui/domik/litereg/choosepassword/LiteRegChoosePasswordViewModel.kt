/*
 * Runs the password step's registration through one RegisterLiteInteraction, registered with
 * addInteraction. Both entering a password and skipping go to the same interaction. On success it
 * reports regSuccess and hands the track and result to LiteRegRouter.finishWithResult. On failure
 * the exception is mapped to an error code and posted.
 */
package com.yandex.passport.internal.ui.domik.litereg.choosepassword

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter

/**
 * Manages interactions for choose password screen.
 * executes registerLiteInteraction.
 */
internal class LiteRegChoosePasswordViewModel(
    domikLoginHelper: DomikLoginHelper,
    liteRegRouter: LiteRegRouter,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val registerLiteInteraction = addInteraction(
        RegisterLiteInteraction(
            domikLoginHelper,
            onSuccess = { track, result ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.LiteRegPassword.regSuccess)
                liteRegRouter.finishWithResult(track, result)
            },
            onError = { _, e ->
                postError(errors2.exceptionToErrorCode(e))
            }
        )
    )

    /**
     * Registers the track returned by withPassword, not the incoming one.
     */
    fun registerWithPassword(currentTrack: LiteTrack, password: String) {
        registerLiteInteraction.register(currentTrack.withPassword(password))
    }

    /**
     * Skipping registers the unchanged track directly and does not go back through LiteRegRouter
     * to check other fields.
     */
    fun skipPassword(track: LiteTrack) {
        registerLiteInteraction.register(track)
    }
}
