/*
 * Requests, resends and checks a phone confirmation SMS, leaving subclasses to decide what happens
 * once the phone is confirmed. resendSms runs the request use case in a background coroutine and
 * posts each result to smsLiveEvent. verifySmsCode hands the entered code to a registered
 * interaction. Both paths end in onPhoneConfirmed on success, and both pass the flag from
 * getSmsSent().
 */
package com.yandex.passport.internal.ui.domik.common

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.internal.interaction.VerifySmsInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
internal abstract class BaseSmsViewModel<T : BaseTrack>(
    environmentDataMapper: EnvironmentDataMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val requestSmsUseCase: RequestSmsUseCase<T>,
    private val phonishReporter: PhonishReporter,
    private val loginProperties: LoginProperties,
) : BaseDomikViewModel(), BaseSmsFragment.ViewModelRequirements<T> {

    /**
     * Value that getSmsSent returns unless a subclass overrides that method.
     */
    private var smsSent = false

    /**
     * Exposed to the fragment through getSmsLiveEvent and filled only by the onSmsRequested
     * callback in resendSms.
     */
    private val smsLiveEvent: SingleLiveEvent<PhoneConfirmationResult> = SingleLiveEvent()
    /**
     * Registered with the base view model; its failures go to the shared errors.
     */
    private val verifySmsInteraction: VerifySmsInteraction<T> = addInteraction(
        VerifySmsInteraction<T>(
            environmentDataMapper = environmentDataMapper,
            smsCodeRequest = smsCodeVerificationRequest,
            errors = errors2,
            onSmsCorrect = { onPhoneConfirmed(it) }
        )
    )

    override fun getSmsLiveEvent(): SingleLiveEvent<PhoneConfirmationResult> = smsLiveEvent

    /**
     * Read again on every resend and verify call rather than captured once, so an override's
     * current value is what gets passed.
     */
    protected open fun getSmsSent(): Boolean = smsSent

    protected abstract fun onPhoneConfirmed(track: T)

    override fun resendSms(authTrack: T) {
        // The use case runs on Dispatchers.IO, so its callbacks fire off the main thread. That is
        // why the result is delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params<T>(
                    authTrack,
                    null,
                    getSmsSent(),
                    onSmsRequested = { _, smsResult ->
                        smsLiveEvent.postValue(smsResult)
                    },
                    onPhoneConfirmed = { track -> onPhoneConfirmed(track as T) },
                    onError = { eventError -> postError(eventError) },
                    onProgress = { inProgress -> setInProgress(inProgress) }
                )
            )
        }
    }

    /**
     * A correct code reaches onPhoneConfirmed through the interaction's onSmsCorrect callback.
     * Failures go to the shared errors.
     */
    override fun verifySmsCode(track: BaseTrack, code: String) {
        verifySmsInteraction.submitCode(
            track = track as T,
            code = code,
            authBySms = getSmsSent()
        )
    }
}
