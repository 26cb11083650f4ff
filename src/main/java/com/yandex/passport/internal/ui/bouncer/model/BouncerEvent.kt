/*
 * Declares the sealed set of events the bouncer model passes on. BouncerEvents emits them into a
 * shared flow and wraps each in a BouncerAction.ProcessEvent, so a when over BouncerEvent must
 * handle every subtype.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ModernAccount

sealed interface BouncerEvent {
    /**
     * phoneNumber is whatever AdditionalInfoSaver held when the login result arrived, so it stays
     * null unless a phone request came first.
     */
    data class FinishWithResult(
        val account: ModernAccount,
        val uid: Uid,
        val loginAction: PassportLoginAction,
        val additionalActionResponse: String?,
        val phoneNumber: String?,
    ) : BouncerEvent

    data class Failed(val throwable: Throwable, val tag: String) : BouncerEvent

    data class FinishWithOpenUrl(val url: CommonUrl, val purpose: String) : BouncerEvent

    data class ReportToHostErrors(val errors: List<Any>) : BouncerEvent

    object SlothFailedToProcess : BouncerEvent

    data class SamlSsoRequest(val authUrl: CommonUrl) : BouncerEvent

    data class SocialRequest(val socialConfigRaw: String) : BouncerEvent

    data class DeletedAccountAuth(val uid: Uid) : BouncerEvent

    data class Relogin(val uid: Uid) : BouncerEvent

    object Close : BouncerEvent

    object ShowRoundabout : BouncerEvent

    data class StorePhoneNumber(val number: String) : BouncerEvent
}
