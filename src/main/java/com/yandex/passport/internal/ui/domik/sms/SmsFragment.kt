/*
 * Hosts SMS code entry during registration. newInstance builds the fragment from a RegTrack and a
 * PhoneConfirmationResult, and the screen's view model comes from domikComponent. Everything else
 * is inherited from BaseSmsFragment.
 */
package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment

internal class SmsFragment : BaseSmsFragment<SmsViewModel, RegTrack>() {
    /**
     * Ignores the passed component and asks domikComponent for a new SmsViewModel.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newSmsViewModel()

    override fun getScreen() = DomikStatefulReporter.Screen.SMS_CODE_ENTRY

    companion object {
        private val className: String = SmsFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack, result: PhoneConfirmationResult) =
            (baseNewInstance(regTrack) { createFragment() } as SmsFragment).apply {
                arguments!!.putParcelable("phone_confirmation_result", result)
            }

        private fun createFragment() = SmsFragment()

        fun getClassName() = className
    }
}
