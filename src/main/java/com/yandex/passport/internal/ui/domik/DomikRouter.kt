package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.PhonishReporter
import com.yandex.passport.internal.ui.EventError

/**
 * Decides where the sign-in flow goes next; the screens and their view models call it, and it
 * speaks to DomikActivity only through the shared [CommonViewModel].
 */
class DomikRouter(
    private val commonViewModel: CommonViewModel,
    private val flagRepository: FlagRepository,
    val loginProperties: LoginProperties,
    private val statefulReporter: DomikStatefulReporter,
    private val phonishReporter: PhonishReporter,
) {

    /**
     * The phonish account [domikResult] was registered on the confirmed phone of [regTrack]; the
     * activity returns it to its caller.
     */
    internal fun onPhonishAuthSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        commonViewModel.finishEvent.postValue(domikResult)
    }

    /**
     * The account of [authTrack] signed in with [domikResult]; the activity returns it to its
     * caller.
     */
    internal fun onAuthSuccess(authTrack: AuthTrack, domikResult: DomikResult) {
        commonViewModel.finishEvent.postValue(domikResult)
    }

    /**
     * The backend asks to finish this sign-in in the browser or natively; until the native-to-browser
     * screen is in the build, the request is shown on the error screen under its code.
     */
    fun showExternalOrNativeAuth(track: BaseTrack) {
        commonViewModel.setCurrentErrorAndShow(EventError("action.required_external_or_native"))
    }
}
