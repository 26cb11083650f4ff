/*
 * Wraps the core insets helper, which is built over the payment-kit container, nav host and root
 * views, and passes fullscreen and fragment-manager events on to it. When the flow starts
 * fullscreen, the init block makes the same call as enterFullscreen, so no separate
 * enterFullscreen call is needed at start.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import androidx.fragment.app.FragmentManager
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfig
import com.yandex.fintechsdk.flows.payment.kit.databinding.FinsdkActivityPaymentKitBinding
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsSetupHelper as CoreInsetsSetupHelper

internal class InsetsSetupHelper(
    binding: FinsdkActivityPaymentKitBinding,
    initialFullscreen: Boolean,
    insetsConfig: InsetsConfig,
) {
    /**
     * The property is built during construction, before the init block runs, so init can already
     * use it.
     */
    private val coreHelper = CoreInsetsSetupHelper(
        config = insetsConfig,
        containerView = binding.paymentKitContainer,
        navHostView = binding.paymentKitHost,
        rootView = binding.paymentKitRoot,
    )

    init {
        if (initialFullscreen) {
            coreHelper.handleOnResume()
        }
    }

    fun attachFragmentManager(fragmentManager: FragmentManager) {
        coreHelper.registerFragmentCallbacks(fragmentManager)
    }

    fun enterFullscreen() {
        coreHelper.handleOnResume()
    }

    fun detachFragmentManager(fragmentManager: FragmentManager) {
        coreHelper.registerNavHostView(fragmentManager)
    }

    fun exitFullscreen() {
        coreHelper.setupRootInsetsListener()
    }
}
