/*
 * Exposes a nullable session provider of unspecified type, and a builder that takes challenge data
 * requiring a uid, a logout behaviour and a view model.
 */
package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.internal.ui.challenge.ChallengeData
import javax.inject.Provider

interface LogoutComponent {

    fun getSessionProvider(): Provider<*>?

    interface Builder {

        fun challengeData(challengeData: ChallengeData.RequiredChallengeUid): Builder
        
        fun behaviour(behaviour: LogoutBehaviour): Builder

        fun viewModel(viewModel: LogoutViewModel): Builder

        fun build(): LogoutComponent
    }
}
