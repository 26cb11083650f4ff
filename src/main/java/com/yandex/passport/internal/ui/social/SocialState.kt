package com.yandex.passport.internal.ui.social

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.ShowActivityInfo

/**
 * What the social sign-in screen shows: nothing yet, an activity to start (the browser or a web
 * view), the signed-in account, a failure, a cancel, or a hand-over to the web sign-in.
 */
internal sealed class SocialState {

    object Idle : SocialState()

    data class ShowActivityData(val showActivityInfo: ShowActivityInfo) : SocialState()

    data class AccountData(val account: ModernAccount) : SocialState()

    data class Failed(val errorCode: EventError) : SocialState()

    object CancelResultData : SocialState()

    object UseWebAmData : SocialState()
}
