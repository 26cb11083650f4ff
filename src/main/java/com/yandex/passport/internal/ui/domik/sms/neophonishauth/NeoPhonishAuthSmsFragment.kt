/*
 * Shows the SMS-code entry step of neophonish authorization as a BaseSmsFragment over a RegTrack,
 * reporting itself as the NEOPHONISH_AUTH_SMS_CODE_ENTRY screen and taking its view model from the
 * domik component. Callers build it through newInstance, which also stores the phone confirmation
 * result, and use getTag as its fragment tag.
 */
package com.yandex.passport.internal.ui.domik.sms.neophonishauth

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment

internal class NeoPhonishAuthSmsFragment : BaseSmsFragment<NeoPhonishAuthSmsViewModel, RegTrack>() {

    override val screen: DomikStatefulReporter.Screen
        get() = DomikStatefulReporter.Screen.NEOPHONISH_AUTH_SMS_CODE_ENTRY

    override fun createViewModel(component: PassportProcessGlobalComponent): NeoPhonishAuthSmsViewModel =
        domikComponent.newNeoPhonishAuthViewModel()

    companion object {
        private val canonicalName = NeoPhonishAuthSmsFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: RegTrack,
            result: PhoneConfirmationResult
        ): NeoPhonishAuthSmsFragment {
            val fragment = baseNewInstance(
                regTrack
            ) { NeoPhonishAuthSmsFragment() } as NeoPhonishAuthSmsFragment

            // The !! throws if baseNewInstance left no arguments bundle; the result is stored
            // under the key phone_confirmation_result.
            fragment.arguments!!.putParcelable("phone_confirmation_result", result)

            return fragment
        }

        fun getTag(): String = canonicalName
    }
}
