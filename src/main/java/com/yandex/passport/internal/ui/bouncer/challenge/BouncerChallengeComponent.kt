/*
 * Component the challenge screen builds for each ChallengeWebCase: the screen calls setWebCase and
 * then build, and uses the result's view model factory, event reporter and URL checker.
 */
package com.yandex.passport.internal.ui.bouncer.challenge

import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.ui.challenge.ChallengeWebCase
import com.yandex.passport.internal.ui.common.web.WebUrlChecker

internal interface BouncerChallengeComponent {
    val viewModelFactory: BouncerChallengeViewModel.Factory

    val eventReporter: EventReporter

    val urlChecker: WebUrlChecker

    interface Builder {
        fun setWebCase(webCase: ChallengeWebCase): Builder

        fun build(): BouncerChallengeComponent
    }
}
