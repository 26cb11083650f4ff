/*
 * Slab that shows a custom branding logo in the account list as a single image view. The UI builds
 * the view once, and each bind loads the branding resource's drawable into that view.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.widget.ImageView
import com.evraro.slab.BindableSlab
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.createView
import com.evraro.visum.themedContext
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.Ui
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.api.AccountListBranding

internal class CustomLogoSlab(activity: Activity) : BindableSlab<ImageView, Ui<ImageView>, AccountListBranding.Custom>() {

    override val ui: Ui<ImageView> = object : LayoutUi<ImageView>(activity) {
        override fun ViewBuilder.buildView(): ImageView {
            // Plain image view without theme or style, attached to the parent when building inside a layout.
            val view = createView<ImageView>(themedContext(ctx, 0), 0, 0)
            if (this is AddingViewBuilder) {
                +view
            }
            return view
        }
    }

    /**
     * Runs on every bind and replaces any earlier image, so a reused slab shows the latest
     * branding.
     */
    override suspend fun bindSuspend(data: AccountListBranding.Custom) {
        (ui.root as ImageView).setImageDrawable(data.resource.getAppDrawable())
    }

}
