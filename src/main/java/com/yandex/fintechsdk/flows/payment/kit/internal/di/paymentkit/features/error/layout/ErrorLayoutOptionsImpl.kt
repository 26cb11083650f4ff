/*
 * Reports the error screen as full screen only when bottom sheet mode is disabled in the insets
 * config.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.error.layout

import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder
import com.yandex.fintechsdk.features.error.api.dependencies.layout.ErrorLayoutOptions

internal class ErrorLayoutOptionsImpl(insetsConfigHolder: InsetsConfigHolder) : ErrorLayoutOptions {

    /**
     * Read once at construction, so later changes to the config do not affect this instance.
     */
    private val insetsEnabled: Boolean = !insetsConfigHolder.config.value.isBottomSheetEnabled

    override val isFullScreen: Boolean
        get() = insetsEnabled
}
