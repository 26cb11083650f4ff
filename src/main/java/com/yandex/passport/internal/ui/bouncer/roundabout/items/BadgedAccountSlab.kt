/*
 * Binds a default account item to a list row. A click sends an account-selection wish and a long
 * click opens the delete dialog. Binding also fills in the title, subtitle, accessibility text,
 * badge chips and avatar. The slab creates one set of views and reuses it, so each performBind
 * call must overwrite every value that depends on the item. Badge icons and the avatar load
 * asynchronously through Coil, so they can appear after the bind returns.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import coil.Coil
import coil.request.ImageRequest
import com.dorvivex.darkside.cookies.dpToPx
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.onLongClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogProvider
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AccountVariantTransformation
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AvatarCropTransformation
import com.yandex.passport.internal.utils.ChipIconTarget

class BadgedAccountSlab(
    private val activity: Activity,
    private val wishSource: BouncerWishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider
) : BindableSlab<ConstraintLayout, BadgedAccountUi, RoundaboutItem.DefaultAccount>() {

    /**
     * The views are built once, with a Material light theme overlay applied on top of the
     * activity. Views created through this wrapper use that theme rather than the activity's own.
     */
    private val ui = BadgedAccountUi(
        ContextThemeWrapper(activity, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Light)
    )

    /**
     * Reads the current configuration on every access, so badge icon URLs follow the night mode
     * that is active at bind time.
     */
    private val isNightMode: Boolean get() {
        val current = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return current == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The when covers all seven listed providers and maps each to its string resource. The
     * resource is then resolved to text through StringResource.
     */
    fun AccountVariant.Social.getSocialProviderName(): String = when (provider) {
        SocialProvider.FACEBOOK -> R.string.passport_am_social_fb
        SocialProvider.GOOGLE -> R.string.passport_am_social_google
        SocialProvider.MAILRU -> R.string.passport_am_social_mailru
        SocialProvider.ODNOKLASSNIKI -> R.string.passport_am_social_ok
        SocialProvider.TWITTER -> R.string.passport_am_social_twitter
        SocialProvider.VKONTAKTE -> R.string.passport_am_social_vk
        SocialProvider.ESIA -> R.string.passport_am_social_esia
    }.let { StringResource(it).get() }


    override fun ui(): BadgedAccountUi = ui

    /**
     * Existing MarginLayoutParams are reused and changed in place. A new match-parent,
     * wrap-content set is created only when there are none, and either way the margins are 24dp at
     * the start and end and 6dp at the top.
     */
    override fun ConstraintLayout.rootLayoutParams(): ViewGroup.MarginLayoutParams {
        return ((layoutParams as? ViewGroup.MarginLayoutParams)
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).also {
                it.marginStart = 24.dpToPx()
                it.marginEnd = 24.dpToPx()
                it.topMargin = 6.dpToPx()
            }
    }

    override suspend fun performBind(data: RoundaboutItem.DefaultAccount) {

        val ui = ui()

        // The listeners are set again on every bind, so a reused row always acts on the account it
        // currently shows.
        ui.root.onClick {
            wishSource.send(BouncerWish.SelectAccount(
                data.masterAccount,
                data.badges
            ))
        }
        ui.root.onLongClick {
            accountDeleteDialogProvider.show(
                data.masterAccount,
                data.deleteDialogData
            )
        }

        ui.title.text = data.title
        ui.subtitle.text = when (data.variant) {
            AccountVariant.Child -> {
                // A child row shows the child label, followed by a bullet and the child info when
                // that info is not null. For example, childInfo "7 years" gives the label + " • 7
                // years"; with null, only the label is shown.
                activity.getString(R.string.passport_child_label) + (data.childInfo?.let { " \u2022 $it" } ?: "")
            }
            is AccountVariant.Social -> data.variant.getSocialProviderName()
            else -> data.subtitle
        }
        // Hidden when the subtitle is null, empty or whitespace, such as a variant with a
        // blank subtitle.
        ui.subtitle.visibility = if (ui.subtitle.text?.isNotBlank() ?: false) View.VISIBLE else View.GONE

        val accessibilityHint = activity.resources.getString(R.string.passport_recyclerview_item_description)
        // For example, title "Anna" and subtitle "Work" give "Anna Work. " followed by the hint
        // and a final full stop.
        ui.root.contentDescription = "${ui.title.text} ${ui.subtitle.text}. $accessibilityHint."

        ui.chipGroup.visibility = if (data.badges.isNotEmpty()) View.VISIBLE else View.GONE
        if (ui.chipGroup.visibility == View.VISIBLE) {
            // Chips left from an earlier bind are removed before new ones are added, so a reused
            // row does not pile up badges. With no badges, the group is only hidden.
            ui.chipGroup.removeAllViews()
            data.badges.forEach { badge ->
                val chip = ui.createChip(badge.title())
                ui.chipGroup.addView(chip)
                // Each badge sends its own image request, using the icon URL for the current night
                // mode. The image goes to that chip through ChipIconTarget.
                Coil.imageLoader(chip.context).enqueue(
                    ImageRequest.Builder(chip.context)
                        .data(badge.iconUrl(isNightMode))
                        .target(
                            ChipIconTarget(
                                chip
                            )
                        )
                        .h(R.drawable.passport_roundabout_account_badge_icon_placeholder)
                        .g(R.drawable.passport_roundabout_account_badge_icon_placeholder)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .build()
                )
            }
        }

        val avatarUrl = data.avatarUrl
        // With no avatar URL, no image request is made and the icon is reset to the unknown-user
        // image.
        if (avatarUrl == null) ui.icon.setImageResource(R.drawable.passport_icon_user_unknown)
        // A non-null URL loads into the icon. The crop transformation is applied first and the
        // account-variant transformation second.
        avatarUrl?.let {
            Coil.imageLoader(ui.icon.context).enqueue(
                ImageRequest.Builder(ui.icon.context)
                    .data(it)
                    .target(ui.icon)
                    .d(true)
                    .h(R.drawable.passport_icon_user_unknown)
                    .transformations(AvatarCropTransformation(data.isAvatarCropped),
                        AccountVariantTransformation(activity, data.variant))
                    .build()
            )
        }
    }
}
