/*
 * Dagger subcomponent for the delete-forever screen. Its builder binds the challenge flag, the
 * required-challenge data and the view model as instances, and the graph supplies Session objects
 * through sessionProvider.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.internal.ui.challenge.ChallengeData
import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Provider

/**
 * dagger основные зависимости DeleteForever экрана
 */
@Subcomponent
internal interface DeleteForeverComponent {

    @Subcomponent.Builder
    interface Builder {

        fun build(): DeleteForeverComponent

        @BindsInstance
        fun isChallengeNeeded(value: Boolean): Builder

        @BindsInstance
        fun challengeData(challengeData: ChallengeData.RequiredChallengeUid): Builder

        @BindsInstance
        fun viewModel(viewModel: DeleteForeverViewModel): Builder
    }

    /**
     * Creation of the Session waits until get is called on the Provider.
     */
    val sessionProvider: Provider<Session>
}
