/*
 * Connects the login-suggestion interaction to the social registration username screen. When the
 * interaction yields a SocialRegistrationTrack, the screen is reported as successful and the track
 * goes to the router.
 */
package com.yandex.passport.internal.ui.domik.social.username

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.LoginSuggestionInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

internal class SocialUsernameInputViewModel(
    clientChooser: ClientChooser,
    socialRegRouter: SocialRegRouter,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {
    /**
     * Registered through addInteraction on the base view model. The reporter and router are
     * constructor parameters, not fields, so the lambda captures them and passes them on each time
     * a track arrives.
     */
    val loginSuggestionInteraction = addInteraction(LoginSuggestionInteraction(clientChooser, environment) {
        onSocialRegTrackSelected(statefulReporter, socialRegRouter, it)
    })

    private fun onSocialRegTrackSelected(
        statefulReporter: DomikStatefulReporter,
        socialRegRouter: SocialRegRouter,
        track: SocialRegistrationTrack
    ) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegUsername.login)
        socialRegRouter.onUsernameEntered(track)
    }
}
