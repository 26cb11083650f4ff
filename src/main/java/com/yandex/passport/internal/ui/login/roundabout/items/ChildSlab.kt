/*
 * Binds a child-account row with one AccountUi per slab, refilled on each bind from the item's
 * display name, login and plus flag. The root's block sends LoginWish.SelectChild with the child
 * account and its login properties. Constraints are rebuilt on every bind because the layout
 * depends on whether a subtitle is present. The avatar is then either reset to the unknown-user
 * icon or loaded through the image loader with crop and child-variant transformations.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import bolt.Bolt
import bolt.request.ImageRequest
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.avatar.AccountVariantTransformation
import com.yandex.passport.internal.ui.login.roundabout.avatar.AvatarCropTransformation

internal class ChildSlab(
    private val activity: Activity,
    private val wishSource: LoginWishSource
) : BindableSlab<ConstraintLayout, AccountUi, RoundaboutItem.ChildInfoAccount>() {

    private val ui: AccountUi = AccountUi(activity)

    override fun u(): AccountUi = ui

    override fun ConstraintLayout.n(): ViewGroup.LayoutParams =
        layoutParams ?: ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

    override suspend fun y(account: RoundaboutItem.ChildInfoAccount) {
        ui.run {
            root.c {
                wishSource.sendWish(LoginWish.SelectChild(account.childAccount, account.loginProperties))
            }
            title.text = account.primaryDisplayName
            subtitle.text = account.displayLogin
            // GONE rather than INVISIBLE, so the badge takes no space in the row when the account
            // has no plus.
            plusBadge.visibility = if (account.hasPlus) View.VISIBLE else View.GONE

            // The same ui is bound again with different items, so the old constraint set is
            // cleared before one of the two sets is applied.
            removeAllConstraints()
            // The check reads the text already set on the view, so a null, empty or
            // whitespace-only displayLogin picks the empty-subtitle layout.
            if (subtitle.text.isNullOrBlank()) {
                applyEmptySubtitleConstraints()
            } else {
                applyDefaultConstraints()
            }
        }

        // No image request is made when the URL is null; the avatar is reset to the unknown-user
        // image instead.
        if (account.avatarUrl == null) ui.avatar.setImageResource(R.drawable.passport_icon_user_unknown)
        account.avatarUrl?.let { avatarUrl ->
            val avatar = ui.avatar
            val imageLoader = Bolt.a(avatar.context)
            val request = ImageRequest.Builder(avatar.context)
                .d(avatarUrl)
                .l(avatar)
                .apply {
                    c(true)
                    f(R.drawable.passport_icon_user_unknown)
                    // The crop transformation receives hasPlus, and the variant transformation is
                    // fixed to AccountVariant.Child for every row this slab binds.
                    o(AvatarCropTransformation(account.hasPlus), AccountVariantTransformation(activity, AccountVariant.Child))
                }
                .a()
            imageLoader.a(request)
        }
    }
}
