/*
 * Owns the core bottom-sheet helper for the payment-kit activity, which setUp builds from the
 * binding's views, the component's theme and a swipe-down callback. Until setUp runs,
 * hideCoreSheet runs its callback at once and expand does nothing, so callers may use either at
 * any time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity

import android.app.Activity
import com.yandex.fintechsdk.flows.payment.kit.R
import com.yandex.fintechsdk.flows.payment.kit.databinding.FinsdkActivityPaymentKitBinding
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitComponent
import com.yandex.fintechsdk.core.ui.impl.api.bottomsheet.BottomSheetSetupHelper as CoreBottomSheetSetupHelper

internal class BottomSheetSetupHelper(
    private val activity: Activity,
    private val binding: FinsdkActivityPaymentKitBinding,
    private val component: PaymentKitComponent,
    private val initialFullscreen: Boolean,
) {
    /**
     * Null until setUp runs; each later setUp call replaces it.
     */
    private var coreHelper: CoreBottomSheetSetupHelper? = null

    fun hideCoreSheet(onHidden: () -> Unit) {
        // The value is copied to a local so the null check and the hide call use the same
        // reference.
        val helper = coreHelper
        if (helper != null) {
            helper.hide(onHidden)
        } else {
            onHidden()
        }
    }

    fun setUp() {
        // A swipe-down dismissal publishes whatever result the activity finisher holds at that
        // moment, the same path as navigation's onFinish.
        coreHelper = CoreBottomSheetSetupHelper(
            activity = activity,
            paymentKitContainer = binding.paymentKitContainer,
            decorationView = binding.dimmingBackground,
            decorationContentContainer = R.id.finsdkDecorationContainer,
            decorationViewBackgroundResId = R.drawable.decoration_view_background,
            dismissOnSwipeDownCallback = {
                val result = component.activityFinisher.getResult()
                component.activityFinisher.publish(result)
            },
            rootView = binding.root,
            theme = component.bduiThemeProvider.getTheme(),
        ).also {
            // expand is only ever called after initialize has run on the new helper.
            it.initialize()

            // expand right away when the sheet has to start in fullscreen
            if (initialFullscreen) {
                it.expand()
            }
        }
    }

    fun expand() {
        coreHelper?.expand()
    }
}
