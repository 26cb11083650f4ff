/*
 * Runs the SMS-code screen of lite registration. BaseSmsFragment provides the code entry, and this
 * class adds a skip action to the options menu through SkipButtonDelegate. The delegate gets three
 * callbacks: one calls the view model's skipRegistration with the current track, one asks whether
 * the track allows skipping the phone, and one reports the skip. Menu inflation, item selection
 * and view binding each run the base class step together with the delegate's. newInstance builds
 * the fragment through baseNewInstance and then adds the phone confirmation result to its
 * arguments.
 */
package com.yandex.passport.internal.ui.domik.litereg.sms

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BaseSmsFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate

internal class LiteRegSmsFragment :
    BaseSmsFragment<LiteRegSmsViewModel, LiteTrack>() {

    /**
     * The lambdas read viewModel, currentTrack and statefulReporter only when the delegate invokes
     * them, not when this field is initialised.
     */
    private val skipButtonDelegate = SkipButtonDelegate(
        { viewModel.skipRegistration(currentTrack) },
        { currentTrack.canSkipPhone() },
        { statefulReporter.reportSkip() }
    )

    override fun getScreen(): DomikStatefulReporter.Screen =
        DomikStatefulReporter.Screen.LITE_REG_SMSCODE

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegSmsViewModel {
        return domikComponent.newLiteRegSmsViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The delegate gets the first look at the item, and only if it returns false does the item
        // fall through to the base handling.
        return skipButtonDelegate.handleMenuItem(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class sets up the view first, and then the delegate is bound with the saved
        // state.
        skipButtonDelegate.bindView(view, savedInstanceState)
    }

    companion object {

        val TAG: String = LiteRegSmsFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: LiteTrack,
            result: PhoneConfirmationResult
        ): LiteRegSmsFragment {
            return (BaseDomikFragment.baseNewInstance(regTrack) { LiteRegSmsFragment() } as LiteRegSmsFragment).apply {
                // The non-null assertion relies on baseNewInstance having created an arguments
                // bundle. The result is stored under this key next to the track.
                arguments!!.putParcelable("phone_confirmation_result", result)
            }
        }
    }
}
