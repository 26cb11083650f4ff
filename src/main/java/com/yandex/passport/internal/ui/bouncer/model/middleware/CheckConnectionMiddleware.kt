package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectUiInteractor
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Puts up the wait-for-network screen; its close button may show once the user has waited a
 * little, and the screen restarts the bouncer when the network is back.
 */
internal class CheckConnectionMiddleware : Middleware<BouncerAction> {

    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.CheckConnection>().map { action ->
            BouncerAction.WaitConnection(
                BouncerUiState.WaitConnection(
                    hideCLoseButton = action.hideCLoseButton,
                    interactor = CloseButtonDelay(),
                )
            )
        }

    private class CloseButtonDelay : WaitConnectUiInteractor {
        override val waitConnectFlow: Flow<Boolean> = flow {
            delay(CLOSE_BUTTON_DELAY_MILLIS)
            emit(true)
        }
    }

    private companion object {
        const val CLOSE_BUTTON_DELAY_MILLIS = 3_000L
    }
}
