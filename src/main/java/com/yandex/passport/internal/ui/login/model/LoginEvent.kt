/*
 * Sealed set of events that LoginAction.ProcessEvent carries, with FinishWithResult as the only
 * one holding data.
 */
package com.yandex.passport.internal.ui.login.model

import com.yandex.passport.internal.account.MasterAccount

internal sealed interface LoginEvent {
    object ShowRoundabout : LoginEvent

    /**
     * Fully qualified because an unqualified LoginResult in this package resolves to the model's
     * own LoginResult.
     */
    data class FinishWithResult(
        val account: MasterAccount,
        val loginResult: com.yandex.passport.internal.entities.LoginResult,
    ) : LoginEvent

    object Close : LoginEvent

    object SlothFailedToProcess : LoginEvent
}
