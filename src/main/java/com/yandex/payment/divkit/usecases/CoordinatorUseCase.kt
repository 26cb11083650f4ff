/*
 * Turns payment-status polling into a Flow of PollingResult values and adapts that flow to the
 * older AdditionalPaymentAction model. The challenge callback built here sends show and hide
 * events into the same producer channel that carries the final success or error. A collector
 * therefore sees challenges and the final result in one stream. mapToOldVersion then rewrites each
 * item as it is collected, with no buffering.
 */
package com.yandex.payment.divkit.usecases

import android.net.Uri
import com.yandex.payment.sdk.core.data.AdditionalPaymentAction
import com.yandex.payment.sdk.core.data.PaymentPollingResult
import com.yandex.payment.sdk.core.data.Result
import com.yandex.xplat.payment.sdk.Challenge3ds
import com.yandex.xplat.payment.sdk.ChallengeCvv
import com.yandex.xplat.payment.sdk.ChallengeRandomAmt
import com.yandex.xplat.payment.sdk.ChallengeRedirect
import com.yandex.xplat.payment.sdk.ChallengeSbp
import com.yandex.xplat.payment.sdk.ChallengeSms
import com.yandex.xplat.payment.sdk.ChallengeWeb
import com.yandex.xplat.payment.sdk.DeviceChallenge
import com.yandex.xplat.payment.sdk.MobileChallengeCallback
import com.yandex.xplat.payment.sdk.MobilePaymentChallenge
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Results are wrapped in Result, so errors travel inside the flow instead of being thrown.
 */
internal interface CoordinatorUseCase {
    fun startPolling(): Flow<Result<PollingResult>>
}

// Converts polling results into the legacy AdditionalPaymentAction form.
internal fun Flow<Result<PollingResult>>.mapToOldVersion(): Flow<Result<AdditionalPaymentAction>> =
    object : Flow<Result<AdditionalPaymentAction>> {
        // Each upstream item is mapped and emitted in the collector's own coroutine. Cancellation
        // and suspension in the downstream emit therefore pass straight back to the source flow.
        override suspend fun collect(collector: FlowCollector<Result<AdditionalPaymentAction>>) {
            this@mapToOldVersion.collect {
                // Errors keep their original error value; only Success values are translated.
                collector.emit(
                    when (it) {
                        is Result.Error -> Result.Error(it.error)
                        is Result.Success -> {
                            // Success maps to NONE(SUCCESS), and HideChallenge keeps its challenge
                            // type. For ShowChallenge, 3DS keeps its redirect URL plus the trusted
                            // URL strings, and SBP has its form URL parsed into a Uri along with
                            // the QR id. Redirects open in a browser, and the listed in-app
                            // challenges pass through unchanged. Any other challenge type becomes
                            // NONE(WAIT_FOR_PROCESSING) instead of an error.
                            when (val result = it.value) {
                                is PollingResult.Success -> Result.Success(
                                    AdditionalPaymentAction.NONE(
                                        PaymentPollingResult.SUCCESS
                                    )
                                )

                                is PollingResult.HideChallenge -> Result.Success(
                                    AdditionalPaymentAction.HIDE_CHALLENGE(
                                        result.challengeType
                                    )
                                )

                                is PollingResult.ShowChallenge -> Result.Success(
                                    when (val challenge = result.challenge) {
                                        is Challenge3ds -> AdditionalPaymentAction.SHOW_3DS_TRUSTED_URLS(
                                            challenge.redirectUrl,
                                            challenge.trustedUrls.map { it.url }
                                        )

                                        is ChallengeSbp -> AdditionalPaymentAction.SHOW_SBP_OR_WEB_BANK(
                                            Uri.parse(challenge.formUrl),
                                            challenge.qrcId
                                        )

                                        is ChallengeCvv,
                                        is ChallengeSms,
                                        is ChallengeRandomAmt,
                                        is ChallengeWeb,
                                        is DeviceChallenge -> AdditionalPaymentAction.SHOW_CHALLENGE(
                                            challenge
                                        )

                                        is ChallengeRedirect -> AdditionalPaymentAction.OPEN_IN_BROWSER(
                                            challenge.url
                                        )

                                        else -> AdditionalPaymentAction.NONE(PaymentPollingResult.WAIT_FOR_PROCESSING)
                                    }
                                )
                            }
                        }
                    }
                )
            }
        }
    }

/**
 * trySend never suspends and its result is ignored here, so events sent after the channel closes
 * are not delivered.
 */
internal fun ProducerScope<Result<PollingResult>>.createChallengeCallback() =
    object : MobileChallengeCallback {
        // A challenge error reaches the collector as a request to hide that challenge type, not as
        // a failed Result.
        override fun onError(challengeType: String) {
            trySend(Result.Success(PollingResult.HideChallenge(challengeType)))
        }

        override fun onChallenge(challenge: MobilePaymentChallenge) {
            trySend(Result.Success(PollingResult.ShowChallenge(challenge)))
        }
    }
