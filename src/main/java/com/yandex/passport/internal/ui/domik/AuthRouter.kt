package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment
import com.yandex.passport.internal.ui.domik.password.PasswordFragment
import com.yandex.passport.internal.ui.domik.totp.TotpFragment
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsFragment
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingFragment

/**
 * Routes between the sign-in screens of an existing account (password, sms code, captcha, totp);
 * each route posts the next screen to the shared [CommonViewModel]. The routes come in with their
 * screens.
 */
class AuthRouter(
    private val commonViewModel: CommonViewModel,
) {

    internal fun showPassword(authTrack: AuthTrack) {
        showPasswordScreen(authTrack, null)
    }

    /**
     * The password screen again, showing [errorCode] under the field.
     */
    internal fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        showPasswordScreen(authTrack, errorCode)
    }

    internal fun showCaptcha(authTrack: AuthTrack, captchaUrl: String) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo({ CaptchaFragment.newInstance(authTrack, captchaUrl) }, CaptchaFragment.TAG, true)
        )
    }

    /**
     * The one-time password screen for the sign-in track of [track].
     */
    fun showTotp(track: BaseTrack) {
        val authTrack = track.toAuthTrack()
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo({ TotpFragment.newInstance(authTrack) }, TotpFragment.TAG, true)
        )
    }

    /**
     * The password screen offers the account chooser when the track signs in an account chosen
     * before: the account selector names its uid in the properties, the chooser's relogin in the
     * track.
     */
    private fun showPasswordScreen(authTrack: AuthTrack, errorCode: EventError?) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { PasswordFragment.newInstance(authTrack, null, authTrack.selectedUid != null, errorCode) },
                PasswordFragment.canonicalName,
                true,
            )
        )
    }

    /**
     * The message-sent screen of the magic link of [liteTrack]: it waits for the link to be opened.
     */
    internal fun showMagicLinkSent(liteTrack: LiteTrack) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo(
                { LiteAccountPullingFragment.newInstance(liteTrack) },
                LiteAccountPullingFragment.canonicalName,
                true,
            )
        )
    }

    /**
     * The sign-in by an SMS code: the code was sent to the account's phone, [result] is the
     * backend's answer. With [canGoBack] the screen before it stays reachable with back.
     */
    internal fun showSmsCode(authTrack: AuthTrack, result: PhoneConfirmationResult, canGoBack: Boolean) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo({ AuthBySmsFragment.newInstance(authTrack, result) }, AuthBySmsFragment.getClassName(), canGoBack)
        )
    }
}
