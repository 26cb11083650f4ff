/*
 * Runs the name-entry screen of lite registration. BaseUsernameInputFragment collects the first
 * and last name, and onNamesEntered passes them unchanged to the view model's register.
 * SkipButtonDelegate adds a skip action gated on canSkipName, and onCreate enables the options
 * menu so that it is shown. When the login properties carry turboAuthParams, both name fields are
 * prefilled and the next button is refreshed. Otherwise accessibility focus moves to the error
 * view.
 */
package com.yandex.passport.internal.ui.domik.litereg.username

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.common.BaseUsernameInputFragment
import com.yandex.passport.internal.ui.domik.litereg.SkipButtonDelegate

internal class LiteRegUsernameInputFragment : BaseUsernameInputFragment<LiteRegUsernameInputViewModel, LiteTrack>() {

    /**
     * This is the same wiring as on the SMS screen, but the skip is allowed only when the track
     * can skip the name.
     */
    private val skipButtonDelegate = SkipButtonDelegate(
        { viewModel.skipRegistration(currentTrack) },
        { currentTrack.canSkipName() },
        { statefulReporter.reportSkip() }
    )

    override fun getScreen(): DomikStatefulReporter.Screen =
        DomikStatefulReporter.Screen.LITE_REG_USERNAME

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegUsernameInputViewModel {
        return domikComponent.newLiteRegUsernameInputViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call Android does not invoke onCreateOptionsMenu for the fragment, so the
        // skip item would never be inflated.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        skipButtonDelegate.inflateMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return skipButtonDelegate.handleMenuItem(menuItem) || super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The null check and the two later reads all go through currentTrack.properties, so the
        // non-null assertions below hold as long as that value does not change in between.
        if (currentTrack.properties.turboAuthParams != null) {
            editFirstName.setText(currentTrack.properties.turboAuthParams!!.firstName)
            editLastName.setText(currentTrack.properties.turboAuthParams!!.lastName)
            // setText fills the fields programmatically, and this call brings the next button up
            // to date with the prefilled names.
            updateNextButtonState()
        } else {
            // No turbo auth params to prefill the names from
            AccessibilityUtils.requestAccessibilityFocus(errorView)
        }
        // The delegate is bound last, after any prefill or focus change.
        skipButtonDelegate.bindView(view, savedInstanceState)
    }

    /**
     * No trimming or checks happen here, because emptiness is validated in the view model.
     */
    override fun onNamesEntered(firstName: String, lastName: String) {
        viewModel.register(currentTrack, firstName, lastName)
    }

    companion object {

        val TAG: String = LiteRegUsernameInputFragment::class.java.canonicalName!!

        /**
         * Unlike the SMS screen, nothing is added to the arguments beyond what baseNewInstance
         * stores for the track.
         */
        fun newInstance(regTrack: LiteTrack): LiteRegUsernameInputFragment =
            BaseDomikFragment.baseNewInstance(regTrack) { LiteRegUsernameInputFragment() } as LiteRegUsernameInputFragment
    }
}
