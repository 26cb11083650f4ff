/*
 * Validates the entered names and moves lite registration forward. It shares the
 * RegisterLiteInteraction pattern of the SMS step, but reports the LiteRegUsername regSuccess
 * message. register rejects empty names. Otherwise it reports usernameInput and passes the track,
 * now carrying the names, to continueRegistration together with the interaction. skipRegistration
 * registers the unchanged track directly.
 */
package com.yandex.passport.internal.ui.domik.litereg.username

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter

internal class LiteRegUsernameInputViewModel(
    domikLoginHelper: DomikLoginHelper,
    private val liteRegRouter: LiteRegRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val registerLiteInteraction = addInteraction(
        RegisterLiteInteraction(
            domikLoginHelper,
            { track, result ->
                statefulReporter.reportScreenSuccess(
                    DomikScreenSuccessMessages.LiteRegUsername.regSuccess
                )
                liteRegRouter.finishWithResult(track, result)
            },
            { _, error -> postError(errors2.toEventError(error)) }
        )
    )

    fun skipRegistration(track: LiteTrack) {
        registerLiteInteraction.register(track)
    }

    fun register(track: LiteTrack, firstName: String, lastName: String) {
        // The checks run in order, so when both names are empty only first_name.empty is posted.
        // Only an exact empty string fails: a name of " " passes.
        if (firstName.isEmpty()) {
            postError(EventError("first_name.empty"))
            return
        }

        if (lastName.isEmpty()) {
            postError(EventError("last_name.empty"))
            return
        }

        statefulReporter.reportScreenSuccess(
            DomikScreenSuccessMessages.LiteRegUsername.usernameInput
        )

        // The router receives the new track returned by withName, not the original one, along with
        // the interaction it can use to register.
        liteRegRouter.continueRegistration(
            track.withName(
                firstName,
                lastName
            ),
            registerLiteInteraction
        )
    }
}
