/*
 * Shows a landing screen with the host application's icon and, as soon as the view exists, starts
 * polling for a lite account for the current track with a progress indicator shown. The view model
 * comes from the domik component, and the screen is reported as the app-link landing screen.
 * Instances are built through baseNewInstance with the track.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.util.SystemUtil

internal class LiteAccountAppLinkLandingFragment : BaseDomikFragment<LiteAccountPullingVewModel, LiteTrack>() {
    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_APPLINK_LANDING
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout id comes from the design provider, so the inflated layout must contain an
        // ImageView with id passport_application_icon, or the lookup in onViewCreated fails.
        return inflater.inflate(domikComponent.domikDesignProvider.appLinkLandingLayoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val icon = SystemUtil.getApplicationIcon(requireContext())
        view.findViewById<ImageView>(R.id.passport_application_icon).setImageDrawable(icon)

        // Progress is shown before polling starts, so the indicator is visible for the whole poll.
        viewModel.pullLiteAccountInteraction.apply {
            showProgress()
            startPolling(currentTrack)
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteAccountPullingVewModel {
        return domikComponent.newLiteAccountPullingVewModel()
    }

    /**
     * This screen marks no error code as custom.
     */
    override fun isCustomError(errorCode: String): Boolean {
        return false
    }

    companion object {
        @JvmField
        val canonicalName: String = LiteAccountAppLinkLandingFragment::class.java.canonicalName!!

        private fun createFragment() = LiteAccountAppLinkLandingFragment()

        /**
         * The instance from baseNewInstance is cast back to this class; the factory lambda creates
         * exactly this type, so the cast holds.
         */
        fun newInstance(track: LiteTrack): LiteAccountAppLinkLandingFragment = baseNewInstance(track) {
            createFragment()
        } as LiteAccountAppLinkLandingFragment
    }
}
