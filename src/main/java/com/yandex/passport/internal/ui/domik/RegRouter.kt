package com.yandex.passport.internal.ui.domik

import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.ShowFragmentInfo
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.sms.SmsFragment

/**
 * Routes between the registration screens; each route posts the next screen to the shared
 * [CommonViewModel]. The routes come in with their screens.
 */
class RegRouter(
    private val commonViewModel: CommonViewModel,
) {

    /**
     * The SMS code screen of a registration: an SMS was sent to the track's phone, [result] is the
     * backend's answer. With [canGoBack] the screen before it stays reachable with back.
     */
    internal fun showSmsCode(regTrack: RegTrack, result: PhoneConfirmationResult, canGoBack: Boolean) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo({ SmsFragment.newInstance(regTrack, result) }, SmsFragment.getClassName(), canGoBack)
        )
    }

    /**
     * The upgrade of [account], the phonish account whose phone the track confirmed; until the
     * upgrade screen is in the build, the request is shown on the error screen under its code.
     */
    internal fun openUpgrade(regTrack: RegTrack, canGoBack: Boolean, account: ModernAccount) {
        commonViewModel.setCurrentErrorAndShow(EventError("action.required_upgrade"))
    }

    /**
     * The login of [regTrack] was chosen: the password screen follows, with the login screen
     * under it.
     */
    internal fun onLoginChosen(regTrack: RegTrack) {
        commonViewModel.showFragmentEvent.postValue(
            ShowFragmentInfo({ ChoosePasswordFragment.newInstance(regTrack) }, ChoosePasswordFragment.TAG, true)
        )
    }
}
