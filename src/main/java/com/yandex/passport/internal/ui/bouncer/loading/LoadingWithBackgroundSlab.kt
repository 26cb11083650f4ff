/*
 * Adapts a LoadingWithBackgroundUi to AbstractLoadingSlab and passes the wish source to the base
 * class.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource

@StabilityInferred(parameters = 0)
internal class LoadingWithBackgroundSlab(
    ui: LoadingWithBackgroundUi,
    wishSource: BouncerWishSource,
) : AbstractLoadingSlab(wishSource) {

    override val slabUi: LoadingWithBackgroundUi = ui

    /**
     * The same instance as slabUi, exposed under the LoadingSlabUi<LinearLayout> type that the
     * base class declares.
     */
    override val ui: LoadingSlabUi<LinearLayout> = ui
}
