/*
 * Implements the binding API: saved and new cards go through BindingModel, SBP tokens go through
 * BindSbpTokenService, and each service result is moved to the main thread before it reaches the
 * caller's completion. Binding a new card takes two calls. startBinding stores the completion and
 * tells the app through onBindingStarted, then completePendingBinding supplies the card and picks
 * the flow. cancel stops both services and fails a binding that is still waiting for its card.
 * Card results arrive as CardBindingVerification steps, which DefaultBindCompletion turns into 3DS
 * show and hide calls plus a final BoundCard.
 */
package com.yandex.payment.sdk.core.impl.bind

import android.content.SharedPreferences
import android.net.Uri
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.BoundSbpToken
import com.yandex.payment.sdk.core.data.CardBindingVerification
import com.yandex.payment.sdk.core.data.CardId
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.data.SbpChallengeResultInfo
import com.yandex.payment.sdk.core.data.SbpProcessingData
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.payment.sdk.core.utils.toChallengeMethod
import com.yandex.payment.sdk.core.utils.toSbpChallengeResultInfo
import com.yandex.payment.sdk.core.utils.toSbpResendSmsTimeStamp
import com.yandex.payment.sdk.feature.flags.FlagsState
import com.yandex.xplat.common.DefaultUri
import com.yandex.xplat.common.Uri as YSUrl
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.empty
import com.yandex.xplat.payment.sdk.BaseSbpResponse
import com.yandex.xplat.payment.sdk.BindSbpTokenCallback
import com.yandex.xplat.payment.sdk.BindSbpTokenService
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.SbpTokenBindingInfo
import com.yandex.xplat.payment.sdk.SmsCodeResendInfo
import com.yandex.xplat.payment.sdk.VerifySbpTokenInfo

internal class BindApiImpl(
    private val bindingModel: BindingModel,
    private val sbpBindingService: BindSbpTokenService,
    private val callbacks: PaymentCallbacks,
    private val sharedPreferences: SharedPreferences,
) : PaymentApi.BindApi {
    /**
     * Set by startBinding and taken by completePendingBinding, or failed by cancel. A non-null
     * value means one binding is pending, and only one may be pending at a time.
     */
    private var bindCompletion: Result<BoundCard, PaymentKitError>? = null
    /**
     * Picks the flow in completePendingBinding when the mobile-challenge flag is off: true uses
     * bindNewCard with 3DS callbacks, false uses bindNewCardWithoutChallenge. startBinding and
     * every completePendingBinding set it back to true.
     */
    private var useDefaultFlow = true

    /**
     * Adapts BindingModel's step-by-step stream to a BoundCard completion. One binding may call
     * onSuccess several times, for example CHALLENGE_3DS, then HIDE_3DS, then NONE. Only NONE
     * finishes the caller's completion; the other steps drive the 3DS page through
     * PaymentCallbacks.
     */
    private class DefaultBindCompletion(
        private val callbacks: PaymentCallbacks,
        private val completion: Result<BoundCard, PaymentKitError>,
    ) : Result<CardBindingVerification, PaymentKitError> {

        override fun onSuccess(value: CardBindingVerification) {
            when (value) {
                is CardBindingVerification.NONE -> completion.onSuccess(value.boundCard)
                is CardBindingVerification.CHALLENGE_3DS ->
                    callbacks.show3ds(Uri.parse(value.redirectUrl), value.trustedUrls)
                // Hiding the 3DS page does not end the binding; the caller still waits for NONE or
                // a failure.
                CardBindingVerification.HIDE_3DS -> callbacks.hide3ds()
            }
        }

        override fun onFailure(error: PaymentKitError) {
            completion.onFailure(error)
        }
    }

    /**
     * BindingModel confirms a saved card through the service's challenge call, so the app may get
     * 3DS show and hide calls before the BoundCard arrives.
     */
    override fun bindSavedCard(cardId: CardId, completion: Result<BoundCard, PaymentKitError>) {
        bindingModel.bindSavedCard(
            cardId.value,
            DefaultBindCompletion(callbacks, completion)
        )
    }

    /**
     * The service may report redirects while it runs, and each one reaches sbpHandler on the main
     * thread as a platform uri plus the QR id. The bound token or the error arrives later through
     * completion.
     */
    override fun bindSbpToken(
        redirectUrl: String,
        sbpHandler: (SbpProcessingData) -> Unit,
        completion: Result<BoundSbpToken, PaymentKitError>,
    ) {
        sbpBindingService.startSbpBinding(redirectUrl, object : BindSbpTokenCallback {
            override fun onBindingRedirect(redirectUrl: YSUrl, qrcId: String) {
                runOnMainThread {
                    // The cast relies on the service reporting a DefaultUri, whose uri field is
                    // the platform value given to the app.
                    sbpHandler.invoke(
                        SbpProcessingData((redirectUrl as DefaultUri).uri, qrcId)
                    )
                }
            }
        })
            .onSuccess { onBindSbpTokenSuccess(completion, it) }
            .onFailure { onBindSbpTokenFailed(completion, it) }
    }

    /**
     * The response body is dropped, so success carries only Unit.
     */
    override fun checkSbpBinding(tokenId: String, completion: Result<Unit, PaymentKitError>) {
        sbpBindingService.checkSbpBinding(tokenId)
            .onSuccess { onUnbindSbpSuccess(completion, it) }
            .onFailure { onUnbindSbpFailed(completion, it) }
    }

    override fun deleteCard(cardId: CardId, completion: Result<Unit, PaymentKitError>) {
        bindingModel.deleteCard(cardId.value, completion)
    }

    /**
     * Card and SBP work are stopped first, then a binding still waiting for its card is failed.
     * The field is cleared before onFailure runs, so a startBinding made from inside that callback
     * is accepted. A binding already passed on by completePendingBinding is not failed here,
     * because its completion has left the field.
     */
    override fun cancel() {
        bindingModel.cancelBinding()
        sbpBindingService.cancel()
        val pending = bindCompletion ?: return
        bindCompletion = null
        pending.onFailure(PaymentKitError.internalSdkError("Card binding was cancelled"))
    }

    /**
     * The guess goes to the service's bindSbpToken, and the VerifySbpTokenInfo it returns is
     * mapped to SbpChallengeResultInfo.
     */
    override fun verifySbpTokenGuess(
        tokenId: String,
        verificationId: String,
        guess: String,
        method: SbpChallengeInfo.SbpChallengeMethod,
        completion: Result<SbpChallengeResultInfo, PaymentKitError>,
    ) {
        sbpBindingService.bindSbpToken(
            tokenId,
            verificationId,
            guess,
            method.toChallengeMethod()
        )
            .onSuccess { onVerifySbpSuccess(completion, it) }
            .onFailure { onVerifySbpFailed(completion, it) }
    }

    /**
     * The caller gets only denyResendUntilTs from the response, the time until which a new SMS may
     * not be requested.
     */
    override fun completeSbpBinding(
        tokenId: String,
        verificationId: String,
        completion: Result<Long, PaymentKitError>,
    ) {
        sbpBindingService.completeSbpBinding(tokenId, verificationId)
            .onSuccess { onResendSmsSuccess(completion, it) }
            .onFailure { onResendSmsFailed(completion, it) }
    }

    /**
     * A second call while one binding is pending fails at once, on the calling thread, and leaves
     * the first completion in place. Otherwise the completion is stored and the app is asked
     * through onBindingStarted to collect the card.
     */
    override fun startBinding(completion: Result<BoundCard, PaymentKitError>) {
        if (bindCompletion != null) {
            completion.onFailure(PaymentKitError.internalSdkError("Failed to bind card. \"bindCompletion\" is not null"))
            return
        }
        bindCompletion = completion
        useDefaultFlow = true
        callbacks.onBindingStarted()
    }

    /**
     * Sends the card to BindingModel with the completion stored by startBinding. Only the
     * mobile-challenge flow, chosen by the flag, uses publicKey, sessionId and returnUrl.
     */
    fun completePendingBinding(
        card: NewCard,
        publicKey: String?,
        sessionId: String?,
        returnUrl: String?,
    ) {
        // If startBinding was never called, or was cancelled, the card is dropped and nothing is
        // reported.
        val completion = bindCompletion ?: return
        // Clearing the field before binding lets a new startBinding through while this one runs.
        // It also keeps cancel from failing a completion that BindingModel now owns.
        bindCompletion = null

        if (FlagsState.isMobileChallengeBindingEnabled()) {
            bindingModel.bindNewCardWithMobileChallenge(
                card, publicKey, sessionId, DefaultBindCompletion(callbacks, completion), returnUrl
            )
        } else if (useDefaultFlow) {
            bindingModel.bindNewCard(card, DefaultBindCompletion(callbacks, completion))
        } else {
            bindingModel.bindNewCardWithoutChallenge(card, DefaultBindCompletion(callbacks, completion))
        }
        useDefaultFlow = true
    }

    /**
     * Each on... helper below moves a service result to the main thread. The matching deliver...
     * helper then builds what the caller's completion expects, with errors converted by
     * PaymentKitError.fromExternalError.
     */
    private fun onBindSbpTokenSuccess(
        completion: Result<BoundSbpToken, PaymentKitError>,
        result: SbpTokenBindingInfo,
    ) = runOnMainThread {
        deliverBoundSbpToken(completion, result)
    }

    private fun deliverBoundSbpToken(
        completion: Result<BoundSbpToken, PaymentKitError>,
        result: SbpTokenBindingInfo,
    ) {
        // Only the token id and member id reach the caller.
        completion.onSuccess(
            BoundSbpToken(
                result.tokenId,
                result.memberId
            )
        )
    }

    private fun onBindSbpTokenFailed(
        completion: Result<BoundSbpToken, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverBindSbpTokenError(completion, error)
    }

    private fun deliverBindSbpTokenError(
        completion: Result<BoundSbpToken, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    private fun onVerifySbpSuccess(
        completion: Result<SbpChallengeResultInfo, PaymentKitError>,
        result: VerifySbpTokenInfo,
    ) = runOnMainThread {
        deliverVerifySbpInfo(completion, result)
    }

    private fun deliverVerifySbpInfo(
        completion: Result<SbpChallengeResultInfo, PaymentKitError>,
        result: VerifySbpTokenInfo,
    ) {
        completion.onSuccess(
            result.toSbpChallengeResultInfo()
        )
    }

    private fun onVerifySbpFailed(
        completion: Result<SbpChallengeResultInfo, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverVerifySbpError(completion, error)
    }

    private fun deliverVerifySbpError(
        completion: Result<SbpChallengeResultInfo, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    private fun onResendSmsSuccess(
        completion: Result<Long, PaymentKitError>,
        result: SmsCodeResendInfo,
    ) = runOnMainThread {
        deliverResendSmsInfo(completion, result)
    }

    private fun deliverResendSmsInfo(
        completion: Result<Long, PaymentKitError>,
        result: SmsCodeResendInfo,
    ) {
        completion.onSuccess(
            result.toSbpResendSmsTimeStamp().denyResendUntilTs
        )
    }

    private fun onResendSmsFailed(
        completion: Result<Long, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverResendSmsError(completion, error)
    }

    private fun deliverResendSmsError(
        completion: Result<Long, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))

    private fun onUnbindSbpSuccess(
        completion: Result<Unit, PaymentKitError>,
        result: BaseSbpResponse,
    ) = runOnMainThread {
        deliverUnbindSuccess(completion)
    }

    private fun deliverUnbindSuccess(
        completion: Result<Unit, PaymentKitError>,
    ) = completion.onSuccess(empty())

    private fun onUnbindSbpFailed(
        completion: Result<Unit, PaymentKitError>,
        error: YSError,
    ) = runOnMainThread {
        deliverUnbindError(completion, error)
    }

    private fun deliverUnbindError(
        completion: Result<Unit, PaymentKitError>,
        error: YSError,
    ) = completion.onFailure(PaymentKitError.fromExternalError(error))
}
