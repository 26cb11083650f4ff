package com.yandex.passport.internal.ui.domik

import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsFragment

/**
 * Routes between the sign-in screens of an existing account (password, sms code, captcha, totp);
 * each route posts the next screen to the shared [CommonViewModel]. The routes come in with their
 * screens.
 */
class AuthRouter(
    private val commonViewModel: CommonViewModel,
) {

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
