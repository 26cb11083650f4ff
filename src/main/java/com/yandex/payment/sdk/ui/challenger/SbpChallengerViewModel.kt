/*
 * Runs a verification challenge for an SBP token. startChallenge stores the token and challenge
 * info, then picks an input config and the handler the input view should call with entered text.
 * Entered text goes through verifySbpToken to the bind API, and challengerCallback turns the reply
 * into analytics events, a challenge status and an SbpResult on resultLiveData. SMS resends go
 * through requestSmsCode and requestSmsResendCallback, which move requestSmsButtonState between
 * CanRequest, WaitForCanRequest and NoAttempts while a CountDownTimer counts down to the next
 * allowed resend. The timer is cancelled on close and when the view model is cleared.
 */
package com.yandex.payment.sdk.ui.challenger

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.core.data.SbpChallengeResultInfo
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.orEmptyString
import com.yandex.payment.sdk.core.utils.orZero
import com.yandex.payment.sdk.ui.view.ChallengerInputView
import com.yandex.payment.sdk.ui.viewmodel.BaseViewModelImpl
import com.yandex.xplat.eventus.common.EventusEvent
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.util.Date

/**
 * The SbpChallengerViewModel class is a view model for processing payments by authorization SBP token
 */
internal class SbpChallengerViewModel(
    private val paymentApi: PaymentApi,
    private val eventReporter: ExtendedEventReporter
) : BaseViewModelImpl(eventReporter) {

    private companion object {
        const val MILLIS_IN_SEC = 1000L
        /**
         * Starting value of attemptsLeft; each verification reply overwrites it with the server's
         * count.
         */
        const val DEFAULT_ATTEMPTS_COUNT = 10
    }

    sealed interface SbpResult {
        object Close: SbpResult
        object Success: SbpResult
        class Error(val error: PaymentKitError) : SbpResult
        object ErrorNoAttempts : SbpResult

        /**
         * Errors that carry a string resource id for the message the UI shows, instead of a
         * PaymentKitError.
         */
        sealed class AbstractError(val messageResId: Int) : SbpResult {
            object WrongSmsCodeError : AbstractError(R.string.paymentsdk_challenger_wrong_sms)
            object WrongAmountError : AbstractError(R.string.paymentsdk_challenger_wrong_amount)

            object UnknownError : AbstractError(R.string.paymentsdk_challenger_try_again)
        }
    }

    sealed interface RequestSmsButtonState {
        object CanRequest : RequestSmsButtonState
        object WaitForCanRequest : RequestSmsButtonState
        object NoAttempts : RequestSmsButtonState
    }

    private val resultLiveData = MutableLiveData<SbpResult>()
    private val challengeLiveData = MutableLiveData<Pair<PaymentMethod.SbpToken, SbpChallengeInfo>>()
    /**
     * Pairs the input layout with the handler for the entered text: verifySbpToken for SMS
     * challenges, or formatCode for amount challenges.
     */
    private val configLiveData = MutableLiveData<Pair<ChallengerInputView.ChallengerInputConfig, (String) -> Unit>>()
    private val challengeResultLiveData = MutableLiveData<SbpChallengeResultInfo.SbpChallengeStatus>()
    private var attemptsLeft = DEFAULT_ATTEMPTS_COUNT

    val configLiveDataPublic: LiveData<Pair<ChallengerInputView.ChallengerInputConfig, (String) -> Unit>>
        get() = configLiveData

    private val challengerCallback = object : Result<SbpChallengeResultInfo, PaymentKitError> {
        override fun onFailure(error: PaymentKitError) {
            resultLiveData.postValue(SbpResult.Error(error))
        }

        override fun onSuccess(success: SbpChallengeResultInfo) {
            // Zero attempts left together with a wrong status ends the challenge with
            // ErrorNoAttempts and returns early, so no verification-result event or status is
            // posted. Zero attempts with a correct status still falls through to success.
            if (success.attemptsLeft == 0 && !success.status.isCorrect()) {
                eventReporter.reportEvent(PaymentAnalytics.events.sbpChallengeNoAttemptsLeft(getChallengeInfoValue()))
                postResult(SbpResult.ErrorNoAttempts)
                return
            }

            eventReporter.reportEvent(
                PaymentAnalytics.events.sbpChallengeVerificationResult(
                    success.status.isCorrect(),
                    getChallengeInfoValue()
                )
            )

            attemptsLeft = success.attemptsLeft
            // The status is posted before the final result, so observers of
            // challengeResultLiveData see it before the Success or wrong-code error.
            challengeResultLiveData.postValue(success.status)
            if (success.status.isCorrect()) notifySuccess()
            else postWrongCodeError()
        }
    }

    private val requestSmsButtonState = MutableLiveData<RequestSmsButtonState>(RequestSmsButtonState.CanRequest)
    private var timer: CountDownTimer? = null

    private val requestSmsResendCallback = object : Result<Long, PaymentKitError> {
        override fun onFailure(error: PaymentKitError) {
            // Cancels any running countdown and lets the user request an SMS again.
            resetRequestSmsState()
            resultLiveData.postValue(SbpResult.AbstractError.UnknownError)
        }

        override fun onSuccess(success: Long) {
            // The value is handled as a time in epoch seconds, until which a resend is denied.
            handleResendTimestamp(success)
        }

    }

    // Inserts the decimal point after one digit for three-digit input, otherwise after two digits
    private fun formatCode(input: String) {
        // Worked example: "123" becomes "1.23", and "1234" becomes "12.34".
        verifySbpToken(
            if (input.length == 3) insertDot(input, 1)
            else insertDot(input, 2)
        )
    }

    private fun insertDot(inputString: String, index: Int): String {
        return inputString.substring(0, index) + "." + inputString.substring(index)
    }

    /**
     * Reads the current button state. Values sent with postValue only show up here once the main
     * thread has applied them.
     */
    private fun isRequestSmsAllowed() = requestSmsButtonState.value == RequestSmsButtonState.CanRequest

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Both getters return an empty string until a challenge has been stored, so events sent before
     * that carry an empty id.
     */
    private fun getSbpTokenValue() = challengeLiveData.value?.first?.tokenId.orEmptyString()
    private fun getChallengeInfoValue() = challengeLiveData.value?.second?.verificationId.orEmptyString()
    private fun isSmsChallenge() = challengeLiveData.value?.second?.method == SbpChallengeInfo.SbpChallengeMethod.SmsChallenge

    private fun handleResendTimestamp(lastSmsSendTimestamp: Long?) {
        val currentTimeInSeconds = Date().time / MILLIS_IN_SEC
        // A null timestamp becomes 0, so a missing or already passed deadline gives zero or less
        // and sets NoAttempts. Example: a deadline 30 seconds ahead gives 30 and a 31000 ms timer.
        val timeBeforeResend = (lastSmsSendTimestamp?.minus(currentTimeInSeconds)).orZero()

        if (timeBeforeResend > 0) {
            // The extra second makes up for the part of the current second lost in the integer
            // division above, so the countdown does not end before the deadline.
            val remainingTimeToResend = (timeBeforeResend + 1) * MILLIS_IN_SEC
            startTimer(remainingTimeToResend)
        } else {
            requestSmsButtonState.postValue(RequestSmsButtonState.NoAttempts)
        }
    }

    private fun initConfig(challengeInfo: SbpChallengeInfo) {
        // Uses setValue, so initConfig must run on the main thread. For SMS challenges it also
        // starts the resend countdown or marks resends as used up.
        configLiveData.value = when (challengeInfo.method) {
            SbpChallengeInfo.SbpChallengeMethod.SmsChallenge -> {
                handleResendTimestamp(challengeInfo.denyResendUntilTs)
                ChallengerInputView.ChallengerInputConfig.SmsConfig to ::verifySbpToken
            }

            else -> {
                // A dot at index 1 of the amount format, meaning one digit before the point,
                // selects ShortAmountConfig. Any other position, a missing dot or a null format
                // (read as "") selects LongAmountConfig.
                val config = if (challengeInfo.amountFormat.orEmptyString().indexOf(".") == 1) {
                    ChallengerInputView.ChallengerInputConfig.ShortAmountConfig
                } else {
                    ChallengerInputView.ChallengerInputConfig.LongAmountConfig
                }
                config to ::formatCode
            }
        }
    }

    private fun startTimer(timerDuration: Long) {
        // Cancelling the previous timer stops two countdowns from posting button states over each
        // other.
        timer?.cancel()
        // Each one-second tick reposts WaitForCanRequest. When the countdown finishes, the button
        // goes back to CanRequest.
        timer = object : CountDownTimer(timerDuration, MILLIS_IN_SEC) {
            override fun onTick(millisUntilFinished: Long) {
                requestSmsButtonState.postValue(RequestSmsButtonState.WaitForCanRequest)
            }

            override fun onFinish() {
                resetRequestSmsState()
            }
        }
        timer?.start()
    }

    fun close() {
        postResult(SbpResult.Close)
    }

    private fun verifySbpToken(input: String) {
        eventReporter.reportEvent(PaymentAnalytics.events.sbpChallengeCodeSubmitted(getChallengeInfoValue()))
        // With no stored challenge, nothing is sent to the API, though the submitted event above
        // has already been reported.
        challengeLiveData.value?.let {
            paymentApi.bindApi.verifySbpTokenGuess(
                getSbpTokenValue(),
                getChallengeInfoValue(),
                input,
                it.second.method,
                challengerCallback
            )
        }
    }

    fun getChallengeLiveData(): LiveData<Pair<PaymentMethod.SbpToken, SbpChallengeInfo>> = challengeLiveData

    fun getChallengeResultLiveData(): LiveData<SbpChallengeResultInfo.SbpChallengeStatus> = challengeResultLiveData

    fun startChallenge(challengeInfo: SbpChallengeInfo, token: PaymentMethod.SbpToken) {
        eventReporter.reportEvent(PaymentAnalytics.events.sbpChallengeStarted(token.tokenId, challengeInfo.verificationId))
        // postValue is applied later on the main thread, which is why initConfig takes
        // challengeInfo as a parameter instead of reading it from challengeLiveData.
        challengeLiveData.postValue(token to challengeInfo)
        initConfig(challengeInfo)
    }

    fun notifySuccess() {
        postResult(SbpResult.Success)
    }

    override fun onClose() {
        // The close event is reported before the timer is cancelled and the base close logic runs.
        eventReporter.reportEvent(PaymentAnalytics.events.sbpChallengeClosed(getChallengeInfoValue()))
        cancelTimer()
        super.onClose()
    }

    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    fun getRequestSmsButtonState(): LiveData<RequestSmsButtonState> = requestSmsButtonState

    fun getResultLiveData(): LiveData<SbpResult> = resultLiveData

    /**
     * Besides being public, this is called when a resend request fails and when the countdown
     * finishes.
     */
    fun resetRequestSmsState() {
        cancelTimer()
        requestSmsButtonState.postValue(RequestSmsButtonState.CanRequest)
    }

    fun reportEvent(event: EventusEvent) {
        eventReporter.reportEvent(event)
    }

    fun requestSmsCode() {
        if (isRequestSmsAllowed()) {
            eventReporter.reportEvent(PaymentAnalytics.events.sbpChallengeSmsRequested(getChallengeInfoValue()))
            // The button waits until the reply arrives. On success, the returned timestamp chooses
            // between a new countdown and NoAttempts; on failure, the button goes back to
            // CanRequest and UnknownError is posted.
            requestSmsButtonState.postValue(RequestSmsButtonState.WaitForCanRequest)
            paymentApi.bindApi.completeSbpBinding(getSbpTokenValue(), getChallengeInfoValue(), requestSmsResendCallback)
        }
    }

    fun postResult(result: SbpResult) {
        resultLiveData.postValue(result)
    }

    /**
     * SMS challenges report a wrong SMS code. Every other method reports a wrong amount.
     */
    fun postWrongCodeError() {
        postResult(
            if (isSmsChallenge()) SbpResult.AbstractError.WrongSmsCodeError
            else SbpResult.AbstractError.WrongAmountError
        )
    }
}
