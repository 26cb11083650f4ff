/*
 * Picks and posts the next screen of social registration. Each show method builds a
 * ShowFragmentInfo (a lazy fragment factory, the fragment's tag and a true flag) and posts it to
 * the shared CommonViewModel's showFragmentEvent. finishWithResult hands off to the DomikRouter
 * instead. The registration step is chosen from the track's names, a feature flag, the account and
 * the login state, while the phone and SMS steps are reached through their own entries.
 */
package com.yandex.passport.internal.ui.domik.social

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.social.chooselogin.SocialRegChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.choosepassword.SocialRegChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.social.password_creation.SocialRegPasswordCreationFragment
import com.yandex.passport.internal.ui.domik.social.phone.SocialRegPhoneNumberFragment
import com.yandex.passport.internal.ui.domik.social.sms.SocialRegSmsFragment
import com.yandex.passport.internal.ui.domik.social.username.SocialUsernameInputFragment

internal class SocialRegRouter(
    private val commonViewModel: CommonViewModel,
    private val flagRepository: FlagRepository,
    private val domikRouter: DomikRouter
) {

    private fun createPasswordCreationInfo(track: SocialRegistrationTrack) = ShowFragmentInfo(
        { createPasswordCreationFragment(track) },
        SocialRegPasswordCreationFragment.TAG, true
    )

    private fun createPasswordCreationFragment(track: SocialRegistrationTrack): Fragment {
        return SocialRegPasswordCreationFragment.newInstance(track)
    }

    private fun createChooseLoginInfo(track: SocialRegistrationTrack) = ShowFragmentInfo(
        { createChooseLoginFragment(track) },
        SocialRegChooseLoginFragment.FRAGMENT_TAG, true
    )

    private fun createChooseLoginFragment(track: SocialRegistrationTrack) = SocialRegChooseLoginFragment.newInstance(track)

    private fun createSocialRegInfo(track: SocialRegistrationTrack): ShowFragmentInfo {
        val enablePasswordRegistration = flagRepository[PassportFlags.ENABLE_SOCIAL_PASSWORD_REGISTRATION]

        return when {
            // Any one of three conditions leads to the login and password steps: the flag is on,
            // the master account allows password registration, or the track already has a login. A
            // confirmed login then goes straight to choosing a password, otherwise to choosing a
            // login. Only when all three are false is the password creation screen used; e.g. flag
            // off, not allowed and login null gives password creation.
            enablePasswordRegistration || track.masterAccount.isPasswordRegistrationAllowed || track.login != null -> {
                if (track.isLoginConfirmed) {
                    createChoosePasswordInfo(track)
                } else {
                    createChooseLoginInfo(track)
                }
            }
            else -> createPasswordCreationInfo(track)
        }
    }

    private fun createChoosePasswordInfo(track: SocialRegistrationTrack) = ShowFragmentInfo(
        { createChoosePasswordFragment(track) },
        SocialRegChoosePasswordFragment.FRAGMENT_TAG, true
    )

    private fun createChoosePasswordFragment(track: SocialRegistrationTrack): Fragment {
        return SocialRegChoosePasswordFragment.newInstance(track)
    }

    private fun createPhoneNumberInfo(track: SocialRegistrationTrack) = ShowFragmentInfo(
        { createPhoneNumberFragment(track) }, SocialRegPhoneNumberFragment.TAG, true
    )

    private fun createPhoneNumberFragment(track: SocialRegistrationTrack) =
        SocialRegPhoneNumberFragment.newInstance(track)

    /**
     * Unlike the other steps, the SMS step is shown with the DIALOG animation type.
     */
    private fun createSmsInfo(track: SocialRegistrationTrack, result: PhoneConfirmationResult) = ShowFragmentInfo(
        { createSmsFragment(track, result) },
        SocialRegSmsFragment.TAG,
        true,
        ShowFragmentInfo.AnimationType.DIALOG
    )

    private fun createSmsFragment(
        track: SocialRegistrationTrack,
        result: PhoneConfirmationResult
    ): Fragment {
        return SocialRegSmsFragment.newInstance(track, result)
    }

    private fun createUsernameInputInfo(track: SocialRegistrationTrack) = ShowFragmentInfo(
        { createUsernameInputFragment(track) },
        SocialUsernameInputFragment.TAG,
        true
    )

    private fun createUsernameInputFragment(regTrack: SocialRegistrationTrack): Fragment {
        return SocialUsernameInputFragment.newInstance(regTrack)
    }

    /**
     * Goes straight to choosing a password, skipping the flag and login checks of
     * createSocialRegInfo.
     */
    fun showChoosePassword(track: SocialRegistrationTrack) {
        commonViewModel.showFragmentEvent.postValue(createChoosePasswordInfo(track))
    }

    fun showRegStep(regTrack: SocialRegistrationTrack, addToBackStack: Boolean) {
        // Username input comes first when the first or last name is null or empty, since
        // TextUtils.isEmpty covers both. Only with both names present does createSocialRegInfo
        // pick the step.
        var showInfo = if (TextUtils.isEmpty(regTrack.firstName) || TextUtils.isEmpty(regTrack.lastName)) {
            createUsernameInputInfo(regTrack)
        } else {
            createSocialRegInfo(regTrack)
        }
        // setParent returns the info that is posted, so its result is reassigned. Without
        // addToBackStack the info keeps no pop-back parent.
        if (addToBackStack) {
            showInfo = showInfo.setParent(ShowFragmentInfo.newPopBack())
        }
        commonViewModel.showFragmentEvent.postValue(showInfo)
    }

    fun showSmsStep(regTrack: SocialRegistrationTrack, result: PhoneConfirmationResult) {
        commonViewModel.showFragmentEvent.postValue(createSmsInfo(regTrack, result))
    }

    fun finishWithResult(track: SocialRegistrationTrack, domikResult: DomikResult) {
        domikRouter.finishSocialRegistration(track, domikResult)
    }

    fun showNeophonishCompletion(track: SocialRegistrationTrack) {
        // Only the exact state complete_neophonish resumes the regular registration step, with a
        // pop-back parent. Any other state, null included, shows phone number entry, also with a
        // pop-back parent.
        if (track.state == "complete_neophonish") {
            showRegStep(track, true)
        } else {
            commonViewModel.showFragmentEvent.postValue(
                createPhoneNumberInfo(track).setParent(ShowFragmentInfo.newPopBack())
            )
        }
    }

    /**
     * Unlike showRegStep, this skips the name check and adds no pop-back parent.
     */
    fun showStep(track: SocialRegistrationTrack) {
        commonViewModel.showFragmentEvent.postValue(createSocialRegInfo(track))
    }
}
