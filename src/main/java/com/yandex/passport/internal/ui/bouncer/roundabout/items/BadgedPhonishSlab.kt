/*
 * Binds one RoundaboutItem.Phonish to a BadgedPhonishUi row. A tap sends a SelectAccount wish for
 * the item's account, and a long press opens the delete dialog with the item's deleteMode. The
 * title and the spoken content description come from the display name.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.onLongClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogProvider

internal class BadgedPhonishSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider
) : BindableSlab<LinearLayout, BadgedPhonishUi, RoundaboutItem.Phonish>() {

    /**
     * The view tree is built once, when the slab is constructed, and is reused for every later
     * bind.
     */
    override val ui = BadgedPhonishUi(activity)

    override fun LinearLayout.r(): ViewGroup.MarginLayoutParams {
        // Reuses the root's existing MarginLayoutParams when it has them, so those params are
        // changed in place. Otherwise it creates new ones that are full width and wrap their
        // content.
        return (layoutParams as? ViewGroup.MarginLayoutParams
                ?: ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT))
            .apply {
                marginStart = 24.b
                marginEnd = 24.b
                topMargin = 6.b
            }
    }

    override suspend fun performBind(data: RoundaboutItem.Phonish) {
        with(ui) {
            // Both listeners capture the data of this bind, so a click acts on the account that
            // was bound last.
            root.onClick { wishSource.wish(BouncerWish.SelectAccount(data.account)) }
            root.onLongClick {
                accountDeleteDialogProvider.showDialog(data.account, data.deleteMode)
            }
            title.text = data.displayName
            val description = ui.ctx.resources.getString(R.string.passport_recyclerview_item_description)
            // This reads title.text after it was assigned, so a display name "Guest" yields
            // "Guest. <item description>.".
            root.contentDescription = with(title.text) {
                "$this. $description."
            }
        }
    }
}
