/*
 * Base fragment that decides once whether the close feature applies, then, after each view
 * creation, calls exactly one of two overridable hooks so subclasses can adjust their views.
 */
package com.yandex.payment.sdk.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.android.ComponentFinder
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.utils.isFlagEnabled

internal abstract class BaseFragment: Fragment() {

    // Forced on by the settings, otherwise decided by the feature flag for the current uid
    private val useCloseFeatureLazy = lazy {
        // The settings override is checked first, so the flag lookup only runs when it is off;
        // reading needs an attached fragment because requireContext throws otherwise.
        @Suppress("RemoveExplicitTypeArguments")
        ComponentFinder.findBaseActivityComponent<BaseComponent>(this).settings().isForceEnabledCloseFeature()
                || requireContext().applicationContext.isFlagEnabled("close.payment.feature", ComponentFinder.findBaseActivityComponent<BaseComponent>(this).userInfo().getUniqueUid() ?: "")
    }

    /**
     * Computed on first read and cached for this fragment instance, so later flag or settings
     * changes are not seen.
     */
    val useCloseFeature: Boolean get() = useCloseFeatureLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useCloseFeature) {
            onCloseFeatureEnabled()
        } else {
            onCloseFeatureDisabled()
        }
    }

    /**
     * Both hooks do nothing by default; subclasses override only the branch they need.
     */
    open fun onCloseFeatureEnabled() {}
    open fun onCloseFeatureDisabled() {}
}
