/*
 * Binds the add-new-account row of the roundabout list. The slab builds one AddNewUi from the
 * activity. For a RoundaboutItem.AddNew it attaches a block to the root that sends
 * LoginWish.AddNewAccount to the wish source, without reading the item's fields.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish

internal class AddNewSlab(
    activity: Activity,
    private val wishSource: LoginWishSource,
) : BindableSlab<LinearLayout, AddNewUi, RoundaboutItem.AddNew>() {

    private val ui: AddNewUi = AddNewUi(activity)

    override fun u(): AddNewUi = ui

    /**
     * Layout params the root already has are kept, and full width with content height is used only
     * when none are set.
     */
    override fun LinearLayout.n(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    override suspend fun y(item: RoundaboutItem.AddNew) {
        ui.root.c {
            wishSource.sendWish(LoginWish.AddNewAccount)
        }
    }
}
