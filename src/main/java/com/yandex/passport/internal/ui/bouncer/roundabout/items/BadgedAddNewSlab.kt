/*
 * Binds the "add new account" row. A click on the title sends the AddNewAccount wish, and the
 * title's accessibility text is set on each bind.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.cookies.dpToPx
import com.dorvivex.darkside.dsl.views.layouts.setMargin
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

class BadgedAddNewSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource
) : BindableSlab<FrameLayout, BadgedAddNewUi, RoundaboutItem.AddNew>() {

    private val ui = BadgedAddNewUi(activity)

    override fun ui(): BadgedAddNewUi = ui

    /**
     * Existing MarginLayoutParams are reused and changed in place, or a new match-parent,
     * wrap-content set is created. Either way, a 24dp margin is set on all sides.
     */
    override fun FrameLayout.rootLayoutParams(): ViewGroup.MarginLayoutParams =
        ((layoutParams as? ViewGroup.MarginLayoutParams)
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).also {
                it.setMargin(24.dpToPx())
            }

    override suspend fun performBind(data: RoundaboutItem.AddNew) {
        val ui = ui()
        ui.title.onClick {
            wishSource.send(BouncerWish.AddNewAccount)
        }

        // For example, a title "Add account" gives the description "Add account. " followed by the
        // hint and a final full stop.
        val accessibilityHint = ui.ctx.resources.getString(R.string.passport_recyclerview_item_description)
        ui.title.contentDescription = "${ui.title.text}. $accessibilityHint."
    }
}
