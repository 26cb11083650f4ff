/*
 * Hosts the SMS code screen for signing in. newInstance packs an AuthTrack and a
 * PhoneConfirmationResult into the fragment's arguments, and the view model comes from
 * domikComponent as an AuthBySmsViewModel. The screen is reported as AUTH_BY_SMS_CODE, and all
 * other behaviour comes from BaseSmsFragment.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment

/**
 * A fragment for authorization by SMS code.
 */
internal class AuthBySmsFragment : BaseSmsFragment<AuthBySmsViewModel, AuthTrack>() {
    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newAuthBySmsViewModel()

    override fun getScreen() = DomikStatefulReporter.Screen.AUTH_BY_SMS_CODE

    companion object {
        private val className: String = AuthBySmsFragment::class.java.canonicalName!!

        /**
         * The cast holds because the factory lambda returns an AuthBySmsFragment. The result is
         * stored under the same key the registration screen uses. arguments!! throws if
         * baseNewInstance left no Bundle.
         */
        fun newInstance(authTrack: AuthTrack, result: PhoneConfirmationResult) =
            (baseNewInstance(authTrack) { createFragment() } as AuthBySmsFragment).apply {
                arguments!!.putParcelable("phone_confirmation_result", result)
            }

        private fun createFragment() = AuthBySmsFragment()

        fun getClassName() = className
    }
}
