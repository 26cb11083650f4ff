/*
 * Tells the shared shimmer UI which back-button id and content layout to use. The insets config is
 * read again on each access of identifiers, so a change to the bottom-sheet flag takes effect on
 * the next read.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.ui

import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutIdentifiers
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider
import com.yandex.fintechsdk.flows.payment.kit.R

internal class ShimmersLayoutProviderImpl(
    private val insetsConfigHolder: InsetsConfigHolder
) : ShimmersLayoutProvider {

    override val identifiers: ShimmersLayoutIdentifiers
        get() = ShimmersLayoutIdentifiers(
        backbuttonId = R.id.finsdkPKBackButton,
        bottomBarId = null,
        contentId = if (insetsConfigHolder.config.value.isBottomSheetEnabled) {
            R.layout.finsdk_pk_shimmer
        } else {
            R.layout.finsdk_pk_shimmer_fullscreen
        }
    )
}
