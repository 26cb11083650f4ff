package com.yandex.passport.internal.ui.bouncer.loading

import android.widget.LinearLayout
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource

internal class LoadingSlab(
    override val ui: LoadingUi,
    wishSource: BouncerWishSource,

) : AbstractLoadingSlab(wishSource) {

    /**
     * slabUi and ui both return the injected ui, so the base class binds the same LoadingUi this
     * slab was built with.
     */
    override val slabUi: LoadingSlabUi<LinearLayout>
        get() = ui
}
