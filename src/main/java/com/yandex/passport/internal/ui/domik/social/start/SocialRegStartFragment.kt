/*
 * Shows a progress screen that starts social registration for the current track and leaves routing
 * to its view model. newInstance builds the fragment through baseNewInstance with the track, and
 * the layout id comes from the domik design provider. onViewCreated tints the progress bar, then
 * starts registration at most once per fragment instance. handlesError returns true for every
 * error code.
 */
package com.yandex.passport.internal.ui.domik.social.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.legacy.UiUtil

class SocialRegStartFragment : BaseDomikFragment<SocialRegStartViewModel, SocialRegistrationTrack>() {

    companion object {
        @JvmField
        val TAG: String = SocialRegStartFragment::class.java.canonicalName!!

        fun newInstance(regTrack: SocialRegistrationTrack): SocialRegStartFragment =
            baseNewInstance(regTrack) {
                SocialRegStartFragment()
            }
    }

    override fun getScreen() = DomikStatefulReporter.Screen.SOCIAL_REG_START

    override fun createViewModel(component: PassportProcessGlobalComponent): SocialRegStartViewModel =
        getDomikComponent().newSocialRegStartViewModle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getSocialRegStartLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        UiUtil.setProgressBarColor(requireContext(), progressBar, R.color.passport_progress_bar)
        // Registration starts only the first time the view is created for this screen.
        if (savedInstanceState == null && !registrationStarted) {
            registrationStarted = true
            viewModel.start(currentTrack)
        }
    }

    /**
     * An instance field, not saved to the bundle. A view recreated on the same instance, such as
     * after a back-stack return with a null savedInstanceState, does not start a second
     * registration. A recreated fragment relies instead on savedInstanceState being non-null.
     */
    private var registrationStarted = false

    override fun handlesError(errorCode: String): Boolean {
        return true
    }
}
