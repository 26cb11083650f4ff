/*
 * Models, as a closed set of cases, how a bouncer flow can end: still pending, success with a
 * signed-in account, cancellation or refusal, a described error or caught exception, or a request
 * to open a URL for a stated purpose.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.ui.domik.FinishRegistrationActivities
import java.util.EnumSet

sealed interface BouncerResult {
    object Pending : BouncerResult
    /**
     * Only the account, token and login action must be given; the rest default to null and to an
     * empty set of finish-registration activities to skip.
     */
    data class Success(
        val account: ModernAccount,
        val clientToken: ClientToken?,
        val loginAction: PassportLoginAction,
        val additionalActionResponse: AdditionalActionResponse? = null,
        val phoneNumber: String? = null,
        val skipFinishRegistrationActivities: EnumSet<FinishRegistrationActivities> = EnumSet.noneOf(
            FinishRegistrationActivities::class.java,
        ),
    ) : BouncerResult

    object Cancelled : BouncerResult
    object Forbidden : BouncerResult

    data class Error(
        val tag: String,
        val description: String,
    ) : BouncerResult

    data class Exception(
        val throwable: Throwable,
    ) : BouncerResult

    data class OpenUrl(
        val url: CommonUrl,
        val purpose: String,
    ) : BouncerResult
}
