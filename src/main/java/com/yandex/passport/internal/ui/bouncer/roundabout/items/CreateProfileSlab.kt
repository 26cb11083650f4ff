/*
 * A bottom button in the account list that asks the bouncer to create a new profile. Binding sets
 * the label, an accessibility description and a click handler that reports the click and posts
 * CreateNewProfile with data.masters. The shown event is reported from onCreate.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evraro.size.displayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.evraro.visum.layouts.setEndMargin
import com.evraro.visum.layouts.setStartMargin
import com.yandex.passport.R
import com.yandex.passport.internal.report.reporters.CreateProfileReporter
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal class CreateProfileSlab(
    activity: Activity,
    private val wishSource: BouncerWishSource,
    private val createProfileReporter: CreateProfileReporter
) : BindableSlab<FrameLayout, AccountListBottomButtonUi, RoundaboutItem.CreateProfile>() {

    override val ui = AccountListBottomButtonUi(activity)

    override suspend fun bindSuspend(data: RoundaboutItem.CreateProfile) = with(ui) {
        with(ui.button) {
            text = ctx.resources.getString(R.string.passport_acc_list_create_new_profile)
            onClick {
                createProfileReporter.reportClicked()
                // The wish carries the masters list of the item bound here, so a rebind replaces
                // it.
                wishSource.postWish(BouncerWish.CreateNewProfile(data.masters))
            }
        }

        val itemDescription = ctx.resources.getString(R.string.passport_recyclerview_item_description)

        // This gives, for example, "<button label>. <item description>." so the button and its
        // role are read together.
        ui.button.contentDescription = "${ui.button.text}. $itemDescription."
    }

    override fun FrameLayout.createLayoutParams(): ViewGroup.MarginLayoutParams {
        // The view's existing MarginLayoutParams are reused when present; otherwise new
        // match-parent by wrap-content params are made.
        return (layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )).apply {
            bottomMargin = (24 * displayMetrics.density).toInt()
            setStartMargin((24 * displayMetrics.density).toInt())
            setEndMargin((24 * displayMetrics.density).toInt())
        }
    }

    override fun onCreate(savedState: Bundle?) {
        // A null savedState means a fresh creation rather than a restore, so the shown event is
        // not reported again after recreation.
        if (savedState == null) {
            createProfileReporter.reportShown()
        }

        super.onCreate(savedState)
    }
}
