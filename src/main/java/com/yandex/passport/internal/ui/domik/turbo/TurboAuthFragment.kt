/*
 * Shows the turbo authorization screen. It inflates the layout chosen by the Domik design provider
 * and, on first creation only, asks TurboAuthViewModel to authorize the current track with its
 * identifier prefilled from the turbo auth params. It reports itself as TURBO_AUTH, treats every
 * error code as its own, and gets its view model from the Domik component.
 */
package com.yandex.passport.internal.ui.domik.turbo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment

internal class TurboAuthFragment : BaseDomikFragment<TurboAuthViewModel, AuthTrack>() {
    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.TURBO_AUTH
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().turboAuthLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is skipped when the fragment is restored from saved state, so a rotation does not
        // start authorization again.
        if (savedInstanceState == null) {
            // Prefill the identifier from the turbo auth params, if any
            viewModel.authorize(
                currentTrack.withIdentifier(
                    currentTrack.properties().turboAuthParams()?.identifier()
                        ?: currentTrack.properties().turboAuthParams()?.fallbackIdentifier()
                )
            )
        }
    }

    override fun shouldHandleError(errorCode: String): Boolean {
        return true
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): TurboAuthViewModel {
        return getDomikComponent().newTurboAuthViewModel()
    }

    companion object {

        private fun newTurboAuthFragment(): TurboAuthFragment {
            return TurboAuthFragment()
        }

        fun newInstance(track: AuthTrack): TurboAuthFragment {
            return BaseDomikFragment.baseNewInstance(track) { newTurboAuthFragment() } as TurboAuthFragment
        }
    }
}
