/*
 * Binds a default-account item into one reused AccountUi. It wires click and long-click to account
 * selection and deletion, fills the title, and builds the subtitle from the account variant. It
 * then shows the plus badge, swaps the constraint set by whether the subtitle is blank, and loads
 * the avatar. Loading passes the avatar through a crop transformation and then a variant-badge
 * transformation, or falls back to a placeholder icon.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bolt.Bolt
import bolt.request.ImageRequest
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.dsl.views.e
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.AccountDeleteDialogProvider
import com.yandex.passport.internal.ui.login.roundabout.avatar.AccountVariantTransformation
import com.yandex.passport.internal.ui.login.roundabout.avatar.AvatarCropTransformation

class AccountSlab(
    private val activity: Activity,
    private val wishSource: LoginWishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider
) : BindableSlab<ConstraintLayout, AccountUi, RoundaboutItem.DefaultAccount>() {
    /**
     * Created once per slab, so every bind rewrites the same views rather than new ones.
     */
    private val accountUi = AccountUi(activity)

    override fun u(): AccountUi = accountUi

    /**
     * Layout params already on the root are kept; only when none exist does it get full width and
     * content height.
     */
    override fun ConstraintLayout.n(): ViewGroup.LayoutParams {
        return layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Handlers and texts are replaced on every bind, so the lambdas always capture the latest
     * data's account.
     */
    override suspend fun y(data: RoundaboutItem.DefaultAccount) {
        val ui = u()
        // click selects the account, long click offers to delete it
        ui.root.c { wishSource.sendWish(LoginWish.SelectAccount(data.masterAccount)) }
        ui.root.e { accountDeleteDialogProvider.showAccountDeleteDialog(data.masterAccount, data.deleteMessageOverride) }
        ui.title.text = data.primaryDisplayName
        ui.subtitle.text = when (val variant = data.variant) {
            AccountVariant.None -> data.secondaryDisplayName
            // A login adds a bullet separator, e.g. the child label followed by " • name"; without
            // a login only the label is shown.
            AccountVariant.Child -> activity.getString(R.string.passport_child_label) +
                    (data.displayLogin?.let { " \u2022 $it" } ?: "")
            is AccountVariant.Social -> variant.getSocialLabel()
        }
        ui.plusBadge.visibility = if (data.hasPlus) View.VISIBLE else View.GONE

        // Constraints from an earlier bind are cleared first, so the two layouts never mix.
        ui.removeAllConstraints()
        // This is true when the text is null as well as when it is blank, and both cases use the
        // layout without a subtitle.
        if (ui.subtitle.text?.isBlank() != false) {
            ui.applyEmptySubtitleConstraints()
        } else {
            ui.applyDefaultConstraints()
        }
        val avatarUrl = data.avatarUrl
        if (avatarUrl != null) {
            val avatarView = ui.avatar
            val imageLoader = Bolt.a(avatarView.context)
            val request = ImageRequest.Builder(avatarView.context).d(avatarUrl).l(avatarView)
            request.c(true)
            request.f(R.drawable.passport_icon_user_unknown)
            // The crop gets hasPlus and the badge gets the variant, so one request carries both.
            request.o(
                AvatarCropTransformation(data.hasPlus),
                AccountVariantTransformation(activity, data.variant)
            )
            imageLoader.a(request.a())
        } else {
            // With no URL, no request is made and the placeholder is set directly.
            ui.avatar.setImageResource(R.drawable.passport_icon_user_unknown)
        }
    }

    /**
     * Exhaustive over providers, like the icon mapping in the badge transformation.
     */
    fun AccountVariant.Social.getSocialLabel(): String = StringResource(
        when (this.provider) {
            SocialProvider.FACEBOOK -> R.string.passport_am_social_fb
            SocialProvider.TWITTER -> R.string.passport_am_social_twitter
            SocialProvider.ODNOKLASSNIKI -> R.string.passport_am_social_ok
            SocialProvider.GOOGLE -> R.string.passport_am_social_google
            SocialProvider.MAILRU -> R.string.passport_am_social_mailru
            SocialProvider.VKONTAKTE -> R.string.passport_am_social_vk
        }
    ).getString()
}
