/*
 * Password step of lite registration, built on the shared choose-password base screen. It creates
 * its view model from the domik component and reports itself as LITE_REG_PASSWORD. It attaches the
 * skip delegate to both the menu and the view. An entered password becomes a registration call,
 * while an empty one posts a password.empty error instead.
 */
package com.yandex.passport.internal.ui.domik.litereg.choosepassword

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate

internal class LiteRegChoosePasswordFragment : BaseChoosePasswordFragment<LiteRegChoosePasswordViewModel, LiteTrack>() {

    companion object {
        fun newInstance(regTrack: LiteTrack): LiteRegChoosePasswordFragment {
            // The cast holds because the factory lambda always builds this class.
            return baseNewInstance(regTrack) {
                LiteRegChoosePasswordFragment()
            } as LiteRegChoosePasswordFragment
        }

        @JvmField
        val className = LiteRegChoosePasswordFragment::class.java.canonicalName!!
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegChoosePasswordViewModel {
        return domikComponent.newLiteRegChoosePasswordViewModel()
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_REG_PASSWORD
    }

    /**
     * The lambdas read viewModel, currentTrack and statefulReporter only when invoked, from menu
     * or view callbacks. So building the delegate during construction does not touch them early.
     * Skipping is allowed only when currentTrack.canSkip() is true.
     */
    private val skipButtonDelegate = SkipButtonDelegate(
        skip = { viewModel.skipPassword(currentTrack) },
        isSkipAllowed = { currentTrack.canSkip() },
        reportSkip = { statefulReporter.reportSkip() }
    )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The delegate gets first chance; super runs only for items other than the skip action.
        return skipButtonDelegate.handleMenuItem(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        skipButtonDelegate.bindView(view, savedInstanceState)
    }

    override fun onPasswordReady(password: String) {
        // An empty password never reaches the view model's register path; the user sees the error
        // and stays on this screen.
        if (password.isEmpty()) {
            viewModel.postError(EventError("password.empty"))
            return
        }
        viewModel.registerWithPassword(currentTrack, password)
    }
}
