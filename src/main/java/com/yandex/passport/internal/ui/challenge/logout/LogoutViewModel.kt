/*
 * Builds the logout challenge model for a required uid through a fresh injection component, which
 * receives the challenge data, the chosen logout behaviour and this view model.
 */
package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.challenge.ChallengeData
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel

internal class LogoutViewModel : ChallengeViewModel<ChallengeData.RequiredChallengeUid>() {

    /**
     * This value is read in createModel, so changes made after the model is built do not reach it.
     * DROP_CLIENT_TOKEN is used if it is never set.
     */
    private var behaviour: LogoutBehaviour = LogoutBehaviour.DROP_CLIENT_TOKEN

    fun setLogoutBehaviour(behaviour: LogoutBehaviour) {
        this.behaviour = behaviour
    }

    override fun createModel(challengeData: ChallengeData.RequiredChallengeUid): LogoutModel {
        val component = DaggerWrapper.getComponent()
            .createLogoutComponent()
            .challengeData(challengeData)
            .behaviour(behaviour)
            .viewModel(this)
            .build()

        return component.sessionProvider.get()
    }
}
