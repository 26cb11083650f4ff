/*
 * Drives the registration SMS screen after the phone number is confirmed. BaseSmsViewModel handles
 * the code and then calls onPhoneConfirmed, which either opens the upgrade for an existing account
 * or starts phonish registration. Registration runs through a RegisterPhonishInteraction that is
 * registered with addInteraction and reports to errors2. Its success callback goes to
 * handlePhonishSuccess, which reports the screen success and passes the result to DomikRouter.
 * When the upgrade lookup finds no account, the screen gets a generic EventError.
 */
package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.data.network.SmsCodeVerificationRequest
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterPhonishInteraction
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsViewModel
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

/**
 * A class for managing the state of SMS code confirmation.
 */
internal class SmsViewModel(
    domikLoginHelper: DomikLoginHelper,
    eventReporter: EventReporter,
    domikRouter: DomikRouter,
    smsCodeVerificationRequest: SmsCodeVerificationRequest,
    environmentDataMapper: EnvironmentDataMapper,
    private val statefulReporter: DomikStatefulReporter,
    requestSmsUseCase: RequestSmsUseCase<RegTrack>,
    private val regRouter: RegRouter,
    private val phonishReporter: PhonishReporter,
    private val loginProperties: LoginProperties,
    private val accountsRetriever: AccountsRetriever
) : BaseSmsViewModel<RegTrack>(
    environmentDataMapper,
    smsCodeVerificationRequest,
    requestSmsUseCase,
    phonishReporter,
    loginProperties
) {
    /**
     * Created once with the view model. The callback captures eventReporter and domikRouter from
     * the constructor and passes this view model, so the companion function can reach its
     * statefulReporter.
     */
    private val phonishInteraction: RegisterPhonishInteraction =
        addInteraction(
            RegisterPhonishInteraction(domikLoginHelper, errors2, { track: RegTrack, result: DomikResult ->
                handlePhonishSuccess(eventReporter, this@SmsViewModel, domikRouter, track, result)
            })
        )

    /**
     * Upgrade tracks need the account named by loginProperties.uid to exist locally. For example,
     * a uid that converts but is not among the retrieved accounts falls to the else branch.
     */
    override fun onPhoneConfirmed(track: RegTrack) {
        if (track.isUpgrade) {
            val passportUid = loginProperties.uid
            val uid = passportUid?.passportUidToUid()
            // The lookup runs only when both the PassportUid and its converted uid are non-null. A
            // missing uid in the login properties skips straight to the error.
            val modernAccount = if (passportUid != null && uid != null) {
                accountsRetriever.retrieve().findByUid(uid)
            } else null
            if (modernAccount != null) {
                phonishReporter.reportOpenUpgrade(modernAccount.uid)
                regRouter.openUpgrade(track, false, modernAccount)
            } else {
                // Failure is reported only when a uid was supplied. The error is posted in either
                // case, so an upgrade without a found account always ends in an error event.
                passportUid?.let {
                    phonishReporter.reportUpgradeFailed(
                        PassportAccountNotFoundException(it),
                        it.passportUidToUid()
                    )
                }
                postError(EventError("unknown error"))
            }
        } else {
            // Non-upgrade tracks register a new phonish account. The outcome arrives through the
            // interaction's callback or through errors2.
            phonishInteraction.startRegistration(track)
        }
    }

    companion object {
        /**
         * Reports the SMS screen's phonish success, then hands the track and result to
         * DomikRouter.onPhonishAuthSuccess. The two debug lines are written only when KLog is
         * enabled.
         */
        private fun handlePhonishSuccess(
            eventReporter: EventReporter,
            smsViewModel: SmsViewModel,
            domikRouter: DomikRouter,
            track: RegTrack,
            result: DomikResult
        ) {
            if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "onSuccessPhonishAuth:start")
            smsViewModel.statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SmsCode.successPhonishAuth)
            domikRouter.onPhonishAuthSuccess(track, result)
            if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "onSuccessPhonishAuth:end")
        }
    }
}
