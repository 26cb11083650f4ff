/*
 * Builds and binds the list row for a RoundaboutItem.Phonish, a layout that shows only a phone
 * number. When bound, a click posts a SelectAccount wish for the item's account to the wish
 * source, and a long click opens the delete dialog with the item's optional message override. The
 * row also renames its long-click accessibility action and sets a spoken description built from
 * the displayed phone number.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.text.BidiFormatter
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.evraro.size.displayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.evraro.visum.onLongClick
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogProvider

internal class PhonishSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider,
) : BindableSlab<LinearLayout, PhonishUi, RoundaboutItem.Phonish>() {

    override val ui: PhonishUi = PhonishUi(activity)

    /**
     * Reuses the layout's own params when they already carry margins, otherwise creates
     * match-parent width and wrap-content height; both paths apply 24dp start/end and 6dp top
     * margins, truncated to pixels, e.g. density 2.75 gives 66px sides and 16px top.
     */
    override fun LinearLayout.createLayoutParams(): ViewGroup.MarginLayoutParams {
        val layoutParams = layoutParams
        return if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.apply {
                marginStart = (displayMetrics.density * 24).toInt()
                marginEnd = (24 * displayMetrics.density).toInt()
                topMargin = (6 * displayMetrics.density).toInt()
            }
        } else {
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = (displayMetrics.density * 24).toInt()
                marginEnd = (24 * displayMetrics.density).toInt()
                topMargin = (6 * displayMetrics.density).toInt()
            }
        }
    }


    /**
     * Each bind installs listeners whose lambdas capture this data, so clicks act on the item most
     * recently bound to the row.
     */
    override suspend fun bindSuspend(data: RoundaboutItem.Phonish) {
        ui.root.onClick {
            wishSource.postWish(BouncerWish.SelectAccount(data.modernAccount))
        }

        ui.root.onLongClick {
            accountDeleteDialogProvider.showDeleteDialog(
                account = data.modernAccount,
                deleteAccountMessage = data.deleteMessageOverride,
            )
        }

        // Only relabels the long-click action for accessibility services; with a null command,
        // performing it is left to the view's own long-click handling set above.
        ViewCompat.replaceAccessibilityAction(
            ui.root,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            ui.ctx.getText(R.string.passport_recyclerview_item_description_long_press),
            null
        )

        // Wrapping keeps the phone number's characters, such as a leading plus sign, in the right
        // order inside right-to-left text.
        ui.title.text = BidiFormatter.getInstance().unicodeWrap(data.phone)
        // The format string's remaining two arguments are passed empty, so only the phone number
        // fills the description.
        ui.root.contentDescription = ui.ctx.getString(
            R.string.passport_recyclerview_item_description_account,
            ui.title.text, "", ""
        )
    }
}
