/*
 * Binds a custom account-list branding to a layout made of one ImageView. The layout object is
 * created together with the slab, u() always returns that same object, and y() sets the branding
 * logo's drawable on its root ImageView.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.widget.ImageView
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.Ui
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.api.AccountListBranding

class CustomLogoSlab (activity: Activity): BindableSlab<ImageView, Ui<ImageView>, AccountListBranding.Custom>() {
    private val ui: Ui<ImageView> = object : LayoutUi<ImageView>(activity) {
        override fun ViewBuilder.g(): ImageView {
            // Single image view; only builders that collect children get it attached.
            val view = createView<ImageView>(a(this.ctx, 0), 0, 0)
            if (this is AddingViewBuilder) {
                this.b(view)
            }
            return view
        }
    }

    override fun u(): Ui<ImageView> = ui

    override suspend fun y(custom: AccountListBranding.Custom) {
        // The root is the ImageView built in g above, so the logo replaces whatever drawable an
        // earlier bind left on it.
        u().root.setImageDrawable(custom.logo.get())
    }
}
