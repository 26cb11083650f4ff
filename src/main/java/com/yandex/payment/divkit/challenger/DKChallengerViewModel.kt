/*
 * Drives an SBP verification challenge screen. prepareChallenge stores the theme, challenge and
 * token, starts loading the DivKit layout in viewModelScope, and returns the input config. The
 * layout is then emitted with an isLightTheme variable through a replaying shared flow. Entered
 * codes go to the bind API's verifySbpTokenGuess, whose callback turns the outcome into SbpResult
 * and challenge-status LiveData values. For SMS challenges a CountDownTimer keeps the resend
 * button disabled until the server's deadline, and resend requests go through completeSbpBinding,
 * whose returned deadline restarts the timer. prepareChallenge must run before codes are
 * submitted, since submitCode does nothing while challengeInfo is null.
 */
package com.yandex.payment.divkit.challenger

import android.os.CountDownTimer
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.common.challenger.ChallengerResIdProvider
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.sdk.ui.view.ChallengerInputView.ChallengerInputConfig
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.data.SbpChallengeResultInfo
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.orEmptyString
import com.yandex.payment.sdk.core.utils.orFalse
import com.yandex.payment.sdk.core.utils.orZero
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class DKChallengerViewModel(
    private val fetchUseCase: FetchChallengerScreenUseCase,
    private val eventReporter: ExtendedEventReporter,
    private val resIdProvider: ChallengerResIdProvider,
    private val paymentApi: PaymentApi,
) : ViewModel() {
    private var lightTheme: Boolean = true
    private var challengeInfo: SbpChallengeInfo? = null
    private var sbpToken: PaymentMethod.SbpToken? = null

    /**
     * DivKit parsing errors are not thrown here; they are reported as analytics events with the
     * error message, or with the error's string form when the message is null.
     */
    private val divEnvironment = DivParsingEnvironment {
        eventReporter.reportEvent(
            PaymentAnalytics.events
                .divParsingError(it.message ?: it.toString())
        )
    }

    /**
     * A replay of 1 keeps the latest layout for collectors that subscribe after it was emitted,
     * such as a view recreated after a configuration change.
     */
    private val divDataFlow = MutableSharedFlow<DivDataWithVariables>(1, 1)

    private val resultLiveData = MutableLiveData<SbpResult>()

    private val inputState = MutableLiveData<SbpChallengeResultInfo.SbpChallengeStatus>()

    private val requestSmsButtonState = MutableLiveData<RequestSmsButtonState>(RequestSmsButtonState.CanRequest)
    private var attemptsLeft: Int = 10

    private var timer: CountDownTimer? = null

    fun getDivDataFlow(): Flow<DivDataWithVariables> = divDataFlow

    fun getRequestSmsButtonState(): LiveData<RequestSmsButtonState> = requestSmsButtonState

    fun getResult(): LiveData<SbpResult> = resultLiveData

    fun getInputState(): LiveData<SbpChallengeResultInfo.SbpChallengeStatus> = inputState

    fun prepareChallenge(
        lightTheme: Boolean,
        challengeInfo: SbpChallengeInfo,
        token: PaymentMethod.SbpToken,
    ): ChallengerInputConfig {
        eventReporter.reportEvent(
            PaymentAnalytics.events.sbpChallengeStarted(token.tokenId, challengeInfo.maskedPhone.orEmptyString())
        )
        this.lightTheme = lightTheme
        this.challengeInfo = challengeInfo
        this.sbpToken = token
        loadAndShowDivJson(challengeInfo, token)
        // Only SMS challenges carry a resend deadline; every other method leaves the button in
        // CanRequest with no timer running.
        if (challengeInfo.method == SbpChallengeInfo.SbpChallengeMethod.SmsChallenge) {
            handleResendDeadline(challengeInfo.denyResendUntilTs)
        } else {
            resetResendState()
        }
        return challengeInfo.configFor()
    }

    /**
     * SMS codes are sent exactly as typed. Any other method, including the case where
     * challengeInfo is still null, is treated as an amount and reformatted first.
     */
    fun onCodeEntered(value: String) {
        if ((challengeInfo?.method == SbpChallengeInfo.SbpChallengeMethod.SmsChallenge).orFalse())
            submitCode(value)
        else {
            formatAndSubmitCode(value)
        }
    }

    private fun insertDot(value: String, at: Int) =
        "${value.substring(0, at)}.${value.substring(at)}"

    /**
     * Mirrors configFor: a 3-digit entry becomes "1.23" (dot after index 1), and any other length
     * gets the dot after index 2, so "1234" becomes "12.34".
     */
    private fun formatAndSubmitCode(value: String) {
        val valueToCheck = if (value.length == 3) {
            insertDot(value, 1)
        } else {
            insertDot(value, 2)
        }
        submitCode(valueToCheck)
    }

    private fun isCanRequest() = requestSmsButtonState.value == RequestSmsButtonState.CanRequest

    fun postSuccess() {
        postResult(SbpResult.Success)
    }

    /**
     * The error message depends on the challenge method: a wrong SMS code for SMS challenges, a
     * wrong amount otherwise.
     */
    fun postInputError() {
        postResult(
            if ((challengeInfo?.method == SbpChallengeInfo.SbpChallengeMethod.SmsChallenge).orFalse())
                SbpResult.AbstractError(resIdProvider.wrongSmsCodeMessage())
            else SbpResult.AbstractError(resIdProvider.wrongAmountMessage())
        )
    }

    /**
     * The state check ignores repeated taps while a request or countdown is pending. The button is
     * set to WaitForCanRequest before the call, and resendSmsCallback later either restarts the
     * countdown or resets it to CanRequest.
     */
    fun requestSmsCode() {
        if (isCanRequest()) {
            eventReporter.reportEvent(
                PaymentAnalytics.events.sbpChallengeSmsRequested(phoneNumber)
            )
            requestSmsButtonState.postValue(RequestSmsButtonState.WaitForCanRequest)
            paymentApi.bindApi
                .completeSbpBinding(tokenId, challengeInfo?.verificationId.orEmptyString(), resendSmsCallback)
        }
    }

    private val tokenId get() = sbpToken?.tokenId.orEmptyString()
    private val phoneNumber get() = challengeInfo?.maskedPhone.orEmptyString()

    // epochSeconds: moment from which a new SMS may be requested
    private fun handleResendDeadline(
        epochSeconds: Long?,
    ) {
        // Converts the epoch-second deadline into seconds remaining. For example, a deadline of
        // 1000 at a current time of 940 s leaves 60, which starts a 61000 ms timer. A null or past
        // deadline gives 0 or less and posts NoAttempts.
        val seconds = epochSeconds?.let {
            it - Date().time / 1000
        }.orZero()
        if (seconds > 0) {
            startTimer(1000 + seconds * 1000)
        } else {
            requestSmsButtonState.postValue(RequestSmsButtonState.NoAttempts)
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Cancelling here stops timer callbacks from posting button states after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    private fun startTimer(millisInFuture: Long) {
        // Any earlier countdown is stopped so that only one timer posts button states.
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Every tick, including the first one right after start, keeps the button in
                // WaitForCanRequest; only onFinish returns it to CanRequest.
                requestSmsButtonState.postValue(RequestSmsButtonState.WaitForCanRequest)
            }

            override fun onFinish() {
                resetResendState()
            }
        }.also(CountDownTimer::start)
    }

    private fun loadAndShowDivJson(
        challengeInfo: SbpChallengeInfo,
        token: PaymentMethod.SbpToken,
    ) {
        // The fetch runs in viewModelScope, so it is cancelled with the ViewModel, and the layout
        // is emitted only after the use case returns.
        viewModelScope.launch {
            emitDivData(fetchUseCase(challengeInfo, token, divEnvironment))
        }
    }

    private fun postResult(result: SbpResult) {
        resultLiveData.postValue(result)
    }

    private suspend fun emitDivData(data: DivData) {
        // The theme goes to the layout as the string "true" or "false". It is read at emit time,
        // so it reflects the latest prepareChallenge call.
        val params = listOf(
            "isLightTheme" to "$lightTheme"
        )
        divDataFlow.emit(DivDataWithVariables(data, params))
    }

    private val challengerCallback = object : Result<SbpChallengeResultInfo, PaymentKitError> {
        override fun onFailure(error: PaymentKitError) {
            postResult(SbpResult.Error(error))
        }

        override fun onSuccess(result: SbpChallengeResultInfo) {
            // A wrong guess with zero attempts left ends the challenge with ErrorNoAttempts and
            // posts nothing to inputState. A correct guess takes the else branch even when zero
            // attempts remain.
            if (result.attemptsLeft == 0 && !result.status.isCorrect()) {
                eventReporter.reportEvent(
                    PaymentAnalytics.events
                        .sbpChallengeNoAttemptsLeft(phoneNumber)
                )
                postResult(
                    SbpResult.ErrorNoAttempts(
                        resIdProvider.noAttemptsTitle(),
                        resIdProvider.noAttemptsSubtitle(),
                    )
                )
            } else {
                eventReporter.reportEvent(
                    PaymentAnalytics.events.sbpChallengeVerificationResult(result.status.isCorrect(), phoneNumber)
                )
                attemptsLeft = result.attemptsLeft
                inputState.postValue(result.status)
                if (result.status.isCorrect()) {
                    postSuccess()
                } else postInputError()
            }
        }
    }

    private val resendSmsCallback = object : Result<Long, PaymentKitError> {
        override fun onFailure(error: PaymentKitError) {
            // A failed resend stops any running countdown and lets the user request again.
            resetResendState()
            postResult(SbpResult.AbstractError(
                resIdProvider.resendSmsErrorMessage()
            ))
        }

        // The result is the next allowed resend moment in epoch seconds, which restarts the
        // countdown or, if already past, posts NoAttempts.
        override fun onSuccess(result: Long) {
            handleResendDeadline(result)
        }
    }

    private fun submitCode(code: String) {
        eventReporter.reportEvent(
            PaymentAnalytics.events.sbpChallengeCodeSubmitted(phoneNumber)
        )

        // If prepareChallenge has not run, no request is made, although the code-submitted event
        // above has already been reported.
        challengeInfo?.let {
            paymentApi.bindApi
                .verifySbpTokenGuess(
                    tokenId = tokenId,
                    verificationId = it.verificationId,
                    guess = code,
                    method = it.method,
                    completion = challengerCallback,
                )
        }
    }

    /**
     * The timer is cancelled first so that a pending tick cannot post WaitForCanRequest after
     * CanRequest.
     */
    fun resetResendState() {
        cancelTimer()
        requestSmsButtonState.postValue(RequestSmsButtonState.CanRequest)
    }

    companion object {
        /**
         * Example: amountFormat "0.00" has its dot at index 1 and gives ShortAmountConfig (three
         * digits entered). "00.00" gives LongAmountConfig, and a null format becomes an empty
         * string with index -1, which also gives LongAmountConfig.
         */
        fun SbpChallengeInfo.configFor(): ChallengerInputConfig {
            return when (method) {
                SbpChallengeInfo.SbpChallengeMethod.SmsChallenge -> {
                    ChallengerInputConfig.SmsConfig
                }

                else -> {
                    if (amountFormat
                            .orEmptyString()
                            .indexOf(".") == 1
                    ) { // одна цифра до точки — код вводится тремя цифрами
                        ChallengerInputConfig.ShortAmountConfig
                    } else {
                        ChallengerInputConfig.LongAmountConfig
                    }
                }
            }
        }
    }

    /**
     * Transitions: CanRequest changes to WaitForCanRequest on a request or a timer tick. It
     * returns to CanRequest when the timer finishes, a resend fails or resetResendState is called,
     * and becomes NoAttempts when a deadline is missing or already past.
     */
    sealed class RequestSmsButtonState(
        val label: String,
    ) {
        object CanRequest : RequestSmsButtonState("active")

        object WaitForCanRequest : RequestSmsButtonState("inactive")

        object NoAttempts : RequestSmsButtonState("too_many_attempts")
    }

    /**
     * Values posted to getResult. Error variants carry either the PaymentKitError itself or string
     * resource ids from ChallengerResIdProvider.
     */
    sealed interface SbpResult {
        object Success : SbpResult

        class Error(val error: PaymentKitError) : SbpResult

        class ErrorNoAttempts(
            @StringRes val titleResId: Int,
            @StringRes val subtitleResId: Int,
        ) : SbpResult

        class AbstractError(
            @StringRes val messageResId: Int,
        ) : SbpResult
    }
}
