/*
 * Runs the login step of registration. The fragment builds its view model from the domik
 * component. A submitted login is put onto the current RegTrack through withLogin, and that
 * resulting track goes to the view model, which reports the step and routes onward.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

internal class ChooseLoginFragment : BaseChooseLoginFragment<ChooseLoginViewModel, RegTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): ChooseLoginViewModel =
        domikComponent.newChooseLoginViewModel()

    override fun submitLogin(login: String) {
        // The login travels on the track passed on; this fragment's own track is not reassigned.
        viewModel.chooseLogin(currentTrack.withLogin(login))
    }

    override fun getScreen(): DomikStatefulReporter.Screen =
        DomikStatefulReporter.Screen.CHOOSE_LOGIN

    companion object {
        @JvmField
        val TAG: String = ChooseLoginFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack): ChooseLoginFragment {
            // baseNewInstance receives the track and a factory lambda, and its result is cast back
            // to the concrete fragment type.
            return BaseDomikFragment.baseNewInstance(regTrack) { newFragment() } as ChooseLoginFragment
        }

        private fun newFragment(): ChooseLoginFragment {
            return ChooseLoginFragment()
        }
    }
}
