/*
 * Binds the bottom "add account" button of the account list. A tap posts an AddNewAccount wish.
 * The button's label and bottom margin depend on whether a profile can be created.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.updateLayoutParams
import com.evraro.size.displayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

@StabilityInferred(parameters = 0)
internal class AddNewSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource,
) : BindableSlab<FrameLayout, AccountListBottomButtonUi, RoundaboutItem.AddNew>() {

    override val ui: AccountListBottomButtonUi = AccountListBottomButtonUi(activity)

    /**
     * The side and top margins are fixed at 24 dp; the bottom margin depends on the data, so it is
     * set during bind instead.
     */
    override fun FrameLayout.createLayoutParams(): ViewGroup.MarginLayoutParams =
        (layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            marginStart = (24 * displayMetrics.density).toInt()
            marginEnd = (24 * displayMetrics.density).toInt()
            topMargin = (24 * displayMetrics.density).toInt()
        }

    override suspend fun bindSuspend(data: RoundaboutItem.AddNew) {
        // The label switches between the "another account" text and the plain "add account" text.
        ui.button.text = ui.ctx.resources.getString(
            if (data.canCreateProfile) {
                R.string.passport_acc_list_add_new_account_another
            } else {
                R.string.passport_acc_list_add_new_account
            }
        )
        ui.button.onClick {
            wishSource.postWish(BouncerWish.AddNewAccount())
        }
        val itemDescription = ui.ctx.resources.getString(R.string.passport_recyclerview_item_description)
        // The description is read from the button's text after it was set above, so both stay in
        // sync.
        ui.button.contentDescription = "${ui.button.text}. $itemDescription."

        ui.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // At density 3.0 the bottom margin is 24 px when a profile can be created, otherwise
            // 72 px.
            bottomMargin = ((if (data.canCreateProfile) 8 else 24) * displayMetrics.density).toInt()
        }
    }
}
