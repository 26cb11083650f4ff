/*
 * Turns outputs of the sloth web flow into BouncerEvent values and publishes them on one shared
 * flow that the host collects as events. External requests, final results and direct emitEvent
 * calls all feed the same MutableSharedFlow, while performance events only go to the TimeTracker.
 * AdditionalInfoSaver is the state shared between calls: a phone number stored by an external
 * request is read back when a login result is emitted, so that request must come first for the
 * number to be attached.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.mvi.EventMapper
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.sloth.toModernAccount
import com.yandex.passport.internal.sloth.toPassportLoginAction
import com.yandex.passport.sloth.DeviceUnbinded
import com.yandex.passport.sloth.FailedToProcessCurrentAuth
import com.yandex.passport.sloth.SlothAuthSdkResult
import com.yandex.passport.sloth.SlothClosedResult
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothExternalRedirectResult
import com.yandex.passport.sloth.SlothExternalUrlResult
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothFinishAccountDeletion
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.SlothOpenUrlResult
import com.yandex.passport.sloth.SlothResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BouncerEvents(
    private val additionalInfoSaver: AdditionalInfoSaver,
    private val timeTracker: TimeTracker,
) : EventMapper<BouncerEvent, BouncerAction> {
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector has
     * taken the value, and events sent while nobody collects are lost.
     */
    private val eventFlow = MutableSharedFlow<BouncerEvent>()
    val events: Flow<BouncerEvent> get() = eventFlow

    /**
     * Most requests map one-to-one onto an event. The phone number request emits nothing, and
     * GetEbsState and SetEbsState are ignored.
     */
    suspend fun processExternalRequest(commandRequest: SlothExternalRequest) {
        when (commandRequest) {
            is SlothExternalRequest.Relogin -> eventFlow.emit(BouncerEvent.Relogin(commandRequest.uid))
            SlothExternalRequest.ChooseAccount -> eventFlow.emit(BouncerEvent.ShowRoundabout)
            is SlothExternalRequest.SamlSsoAuth -> eventFlow.emit(BouncerEvent.SamlSsoRequest(commandRequest.authUrl))
            is SlothExternalRequest.SocialAuth -> eventFlow.emit(BouncerEvent.SocialRequest(commandRequest.socialConfigRaw))
            is SlothExternalRequest.StorePhoneNumber -> {
                // kept until the login result arrives and is attached to it
                additionalInfoSaver.additionalInfo = commandRequest.number
            }

            is SlothExternalRequest.DeleteAccountAuth -> eventFlow.emit(BouncerEvent.DeletedAccountAuth(commandRequest.uid))
            is SlothExternalRequest.Failed -> eventFlow.emit(BouncerEvent.Failed(commandRequest.throwable, commandRequest.tag))
            is SlothExternalRequest.GetEbsState -> {}
            is SlothExternalRequest.SetEbsState -> {}
        }
    }

    /**
     * It does not suspend because it only records timing marks. Ready is logged under a fixed
     * event name and perf metrics under their own name, while all other sloth events are dropped.
     */
    fun reportSlothEvent(slothEvent: SlothEvent) {
        when (slothEvent) {
            is SlothEvent.Ready -> timeTracker.addEvent("native.show_webview")
            is SlothEvent.SendPerfMetric -> timeTracker.addEvent(slothEvent.event)
            else -> Unit
        }
    }

    /**
     * The trailing let makes the when an expression, so the compiler requires every SlothResult
     * subtype to be covered and a new subtype fails to compile here.
     */
    suspend fun emitSlothResult(slothResult: SlothResult) {
        when (slothResult) {
            SlothClosedResult -> eventFlow.emit(BouncerEvent.Close)
            // Finishing account deletion closes the screen just like a plain close.
            SlothFinishAccountDeletion -> eventFlow.emit(BouncerEvent.Close)
            is SlothLoginResult -> eventFlow.emit(
                BouncerEvent.FinishWithResult(
                    account = slothResult.account.toModernAccount(),
                    uid = slothResult.uid,
                    loginAction = slothResult.action.toPassportLoginAction(),
                    additionalActionResponse = slothResult.additionalAction,
                    phoneNumber = additionalInfoSaver.additionalInfo,
                )
            )
            // Auth SDK and external redirect and url results are reported the same way as this one.
            FailedToProcessCurrentAuth -> eventFlow.emit(BouncerEvent.SlothFailedToProcess)
            is SlothErrorResult -> eventFlow.emit(BouncerEvent.ReportToHostErrors(slothResult.errors))
            is SlothOpenUrlResult -> eventFlow.emit(BouncerEvent.FinishWithOpenUrl(slothResult.url, slothResult.purpose))
            is SlothAuthSdkResult -> eventFlow.emit(BouncerEvent.SlothFailedToProcess)
            is SlothExternalRedirectResult -> eventFlow.emit(BouncerEvent.SlothFailedToProcess)
            is SlothExternalUrlResult -> eventFlow.emit(BouncerEvent.SlothFailedToProcess)
            is DeviceUnbinded -> eventFlow.emit(BouncerEvent.Close)
        }.let { }
    }

    /**
     * Pushes an event straight into the same flow, with the same suspend-until-delivered
     * behaviour.
     */
    suspend fun emitEvent(event: BouncerEvent) {
        eventFlow.emit(event)
    }

    /**
     * Every event maps to one ProcessEvent action that wraps it unchanged.
     */
    override fun toAction(event: BouncerEvent): BouncerAction {
        return BouncerAction.ProcessEvent(event)
    }
}
