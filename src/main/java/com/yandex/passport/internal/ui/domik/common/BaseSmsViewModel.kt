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
abstract class BaseSmsViewModel<T : BaseTrack>(
    environmentDataMapper: EnvironmentDataMapper,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    private val requestSmsUseCase: RequestSmsUseCase,
    private val phonishReporter: PhonishReporter,
    private val loginProperties: LoginProperties,
) : BaseDomikViewModel(), BaseSmsFragment.ViewModelRequirements<T> {

    private var smsSent = false

    private val smsLiveEvent: SingleLiveEvent<PhoneConfirmationResult> = SingleLiveEvent()
    /**
     * addInteraction registers the interaction with the base view model and returns a less
     * specific type, hence the cast. Its failures go to the shared errors.
     */
    private val verifySmsInteraction = addInteraction(
        VerifySmsInteraction(
            environmentDataMapper = environmentDataMapper,
            smsCodeVerificationRequest = smsCodeVerificationRequest,
            errors = errors,
            onPhoneConfirmed = { onPhoneConfirmed(it) }
        )
    ) as VerifySmsInteraction<T>

    override fun getSmsLiveEvent(): SingleLiveEvent<PhoneConfirmationResult> = smsLiveEvent

    /**
     * Open so subclasses can change the flag that both resendSms and verifySmsCode pass on as the
     * resend hint.
     */
    protected open fun getSmsSent(): Boolean = smsSent

    /**
     * Receives confirmations from both the SMS request flow and code verification.
     */
    protected abstract fun onPhoneConfirmed(newTrack: BaseTrack)

    override fun resendSms(authTrack: T) {
        // Runs on the IO dispatcher, so the result callback uses postValue rather than setValue,
        // which must be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params(
                    authTrack,
                    null,
                    getSmsSent(),
                    onSmsResult = { _, smsResult ->
                        smsLiveEvent.postValue(smsResult)
                    },
                    onPhoneConfirmed = { track -> onPhoneConfirmed(track) },
                    onError = { eventError -> onError(eventError) },
                    setInProgress = { inProgress -> setInProgress(inProgress) }
                )
            )
        }
    }

    override fun verifySmsCode(track: BaseTrack, code: String) {
        verifySmsInteraction.submitCode(
            track = track,
            code = code,
            shouldResend = getSmsSent()
        )
    }
}
