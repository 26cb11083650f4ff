/*
 * Picks the next lite registration screen from the track's per-field necessity states and feature
 * flags. It posts a fragment description to the common view model, or starts registration once
 * nothing it asks for is missing. proceed and continueRegistration both run routeToNextStep and
 * differ only in name. showSmsConfirmation and finishWithResult are separate exits: one opens the
 * SMS screen for a phone confirmation result, and the other hands the final result to DomikRouter.
 * Every screen is added to the back stack, so Back returns to the previous step.
 */
package com.yandex.passport.internal.ui.domik.litereg

import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.data.models.LiteDataNecessityState
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.LiteRegChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.litereg.phone.LiteRegPhoneNumberFragment
import com.yandex.passport.internal.ui.domik.litereg.sms.LiteRegSmsFragment
import com.yandex.passport.internal.ui.domik.litereg.username.LiteRegUsernameInputFragment

/**
 * Router for lite registration.
 * Determines next step in registration process and calls proper router methods.
 */
internal class LiteRegRouter(
    private val commonViewModel: CommonViewModel,
    private val domikRouter: DomikRouter,
    private val flagRepository: FlagRepository
) {

    fun proceed(track: LiteTrack, registerLiteInteraction: RegisterLiteInteraction) {
        routeToNextStep(track, registerLiteInteraction)
    }

    fun finishWithResult(track: LiteTrack, domikResult: DomikResult) {
        domikRouter.finishWithResult(track, domikResult)
    }

    fun showSmsConfirmation(track: LiteTrack, result: PhoneConfirmationResult) {
        commonViewModel.showFragmentEvent.postValue(smsInfo(track, result))
    }

    fun continueRegistration(track: LiteTrack, registerLiteInteraction: RegisterLiteInteraction) {
        routeToNextStep(track, registerLiteInteraction)
    }

    /**
     * Requires track.liteDataNecessity to be non-null; otherwise the !! throws. A field is asked
     * for when it is REQUIRED, or when it is OPTIONAL and its flag is on. For example, phone
     * OPTIONAL with liteRegQueryPhone off gives usePhone false. Then name REQUIRED with firstName
     * null opens the username screen, even if the password is also missing.
     */
    fun routeToNextStep(track: LiteTrack, registerLiteInteraction: RegisterLiteInteraction) {
        val phone = track.liteDataNecessity!!.phone
        val usePhone = phone == LiteDataNecessityState.REQUIRED
                || (phone == LiteDataNecessityState.OPTIONAL
                && flagRepository.get(PassportFlags.liteRegQueryPhone))
        // No !! is needed here because the !! above has already proved liteDataNecessity non-null.
        val login = track.liteDataNecessity.name
        val useLogin = login == LiteDataNecessityState.REQUIRED
                || (login == LiteDataNecessityState.OPTIONAL
                && flagRepository.get(PassportFlags.liteRegQueryName))
        val password = track.liteDataNecessity.password
        val usePassword = password == LiteDataNecessityState.REQUIRED
                || (password == LiteDataNecessityState.OPTIONAL
                && flagRepository.get(PassportFlags.liteRegQueryPassword))
        // Checks run in a fixed order (phone, then name, then password), and each call shows at
        // most one screen. A field counts as done once its track value is non-null. Moving on
        // needs another call with an updated track. Registration starts only when no asked-for
        // field is still null.
        when {
            usePhone && track.phoneNumber == null -> {
                commonViewModel.showFragmentEvent.postValue(phoneNumberInfo(track))
            }
            useLogin && track.firstName == null -> {
                commonViewModel.showFragmentEvent.postValue(usernameInputInfo(track))
            }
            usePassword && track.password == null -> {
                commonViewModel.showFragmentEvent.postValue(choosePasswordInfo(track))
            }
            else -> registerLiteInteraction.register(track)
        }
    }

    /**
     * Each info wraps a factory lambda, so the fragment is built only when the event is handled.
     * The class name goes with it, and addToBackStack is true.
     */
    private fun phoneNumberInfo(track: LiteTrack): ShowFragmentInfo {
        return ShowFragmentInfo(
            fragmentCallable = { LiteRegPhoneNumberFragment.newInstance(track) },
            className = LiteRegPhoneNumberFragment.getClassName(),
            addToBackStack = true
        )
    }

    /**
     * The confirmation result is passed straight into the SMS fragment together with the track.
     */
    private fun smsInfo(track: LiteTrack, result: PhoneConfirmationResult): ShowFragmentInfo {
        return ShowFragmentInfo(
            fragmentCallable = { LiteRegSmsFragment.newInstance(track, result) },
            className = LiteRegSmsFragment.TAG,
            addToBackStack = true
        )
    }

    private fun usernameInputInfo(track: LiteTrack): ShowFragmentInfo {
        return ShowFragmentInfo(
            fragmentCallable = { LiteRegUsernameInputFragment.newInstance(track) },
            className = LiteRegUsernameInputFragment.TAG,
            addToBackStack = true
        )
    }

    private fun choosePasswordInfo(track: LiteTrack): ShowFragmentInfo {
        return ShowFragmentInfo(
            fragmentCallable = { LiteRegChoosePasswordFragment.newInstance(track) },
            className = LiteRegChoosePasswordFragment.className,
            addToBackStack = true
        )
    }
}
