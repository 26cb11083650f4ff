/*
 * Extension functions on AccountUi that fill one account row from a RoundaboutItem.CommonAccount:
 * the avatar through Coil, a background and top margin picked by the row's DisplayState, a
 * subtitle built for each account variant, and badge chips with remotely loaded icons. Each
 * function writes straight into the AccountUi views. bindBadges reads titleView and subtitleView
 * text for the row's content description, so the title and bindSubtitle must run before it. The
 * two private helpers supply the social provider label for subtitles and the night-mode check for
 * badge icons.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.BidiFormatter
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.Coil
import coil.load
import coil.request.ImageRequest
import com.evraro.size.displayMetrics
import com.yandex.passport.R
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.ui.bouncer.model.DisplayState
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AccountVariantTransformation
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AvatarCropTransformation
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.avatarSize
import com.yandex.passport.internal.utils.ChipIconTarget

/**
 * When the account has no avatar URL, no request is started and the view shows the unknown-user
 * placeholder instead of the previous account's avatar.
 */
internal fun AccountUi.loadAvatar(data: RoundaboutItem.CommonAccount) {
    val ctx = root.context

    val avatarUrl = data.avatarUrl ?: run {
        avatarView.setImageResource(R.drawable.passport_icon_user_unknown)
        return
    }

    avatarView.load(avatarUrl) {
        // Both cache keys put the pixel size in front of the URL, so one URL at different sizes
        // gets separate entries; for example, size 120 and URL u give the key "120u".
        diskCacheKey("${avatarSize(ctx)}$avatarUrl")
        memoryCacheKey("${avatarSize(ctx)}$avatarUrl")
        crossfade(true)
        // The unknown-user drawable is shown while the request is still loading, not only when
        // there is no URL.
        placeholder(R.drawable.passport_icon_user_unknown)
        // Coil applies transformations in list order, so the circular Plus-aware crop runs first
        // and the variant decoration is drawn over the cropped image.
        transformations(
            AvatarCropTransformation(data.hasPlus, avatarSize(ctx)),
            AccountVariantTransformation(ctx, data.variant)
        )
    }
}

internal fun AccountUi.bindBackground(data: RoundaboutItem.CommonAccount) {
    // Each group position picks its own drawable, so that consecutive grouped rows form the upper,
    // middle and lower segments of one block, while Simple rows use the standalone shape.
    when (data.displayState) {
        DisplayState.Simple ->
            root.background = ContextCompat.getDrawable(
                root.context, R.drawable.passport_roundabout_account
            )

        DisplayState.FirstInGroup ->
            root.background = ContextCompat.getDrawable(
                root.context, R.drawable.passport_roundabout_master_upper
            )

        DisplayState.MidInGroup ->
            root.background = ContextCompat.getDrawable(
                root.context, R.drawable.passport_roundabout_master_middle
            )

        DisplayState.LastInGroup ->
            root.background = ContextCompat.getDrawable(
                root.context, R.drawable.passport_roundabout_master_lower
            )
    }
}

internal fun AccountUi.bindBadges(data: RoundaboutItem.CommonAccount) {
    val context = root.context

    // With no badges this is an empty string, so the badge slot in the account description adds no
    // text.
    val badgesText = data.badges
        .takeIf { it.isNotEmpty() }
        ?.let { context.getString(R.string.passport_recyclerview_item_description_badges, it.joinToString(", ") { badge -> badge.getTitle() }) }
        ?: ""

    // This uses whatever title and subtitle text the views hold at this moment.
    root.contentDescription = context.getString(
        R.string.passport_recyclerview_item_description_account,
        titleView.text,
        subtitleView.text,
        badgesText
    )

    orderFlowView.isVisible = data.badges.isNotEmpty()

    if (orderFlowView.isVisible) {
        // Chips from an earlier bind are removed first, so a reused row does not pile up chips.
        orderFlowView.removeAllViews()
        data.badges.forEachIndexed { _, badge ->
            val chip = createChip(badge.getTitle())
            orderFlowView.addView(chip)

            // Dark icons go with the night theme.
            val iconUrl = badge.getIconUrl(isNightMode(context))
            val imageLoader = Coil.imageLoader(chip.context)
            // Each chip gets its own request, delivered through ChipIconTarget; the placeholder is
            // also used as the error drawable, so a failed icon still shows something.
            val request = ImageRequest.Builder(chip.context)
                .data(iconUrl)
                .target(ChipIconTarget(chip))
                .apply {
                    placeholder(R.drawable.passport_roundabout_account_badge_icon_placeholder)
                    error(R.drawable.passport_roundabout_account_badge_icon_placeholder)
                    bitmapConfig(Bitmap.Config.ARGB_8888)
                }
                .build()
            imageLoader.enqueue(request)

            // Chips are hidden from accessibility because their titles are already read out
            // through the root description.
            chip.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}


internal fun AccountUi.bindSubtitle(data: RoundaboutItem.CommonAccount) {
    val context = root.context

    val bidiFormatter = BidiFormatter.getInstance()
    // Phone numbers are wrapped by BidiFormatter so that their digits keep their order inside
    // right-to-left text; Child rows show a label and login, YandexTeam rows show only the email,
    // and unlisted variants show only the phone.
    subtitleView.text = when (val variant = data.variant) {
        is AccountVariant.Portal -> joinWithBullet(
            bidiFormatter.unicodeWrap(data.phoneNumber),
            data.displayLogin
        )
        is AccountVariant.PDD, is AccountVariant.Lite, is AccountVariant.Federatish -> joinWithBullet(
            bidiFormatter.unicodeWrap(data.phoneNumber),
            data.email
        )
        is AccountVariant.Social -> joinWithBullet(
            bidiFormatter.unicodeWrap(data.phoneNumber),
            socialProviderName(variant)
        )
        is AccountVariant.Child -> joinWithBullet(
            context.getString(R.string.passport_child_label),
            data.displayLogin
        )
        is AccountVariant.YandexTeam -> joinWithBullet(
            null,
            data.email
        )
        else -> joinWithBullet(
            bidiFormatter.unicodeWrap(data.phoneNumber),
            null
        )
    }
    // The subtitle is hidden whenever the joined text is null or blank, so no empty gap is left
    // under the title.
    subtitleView.isVisible = !subtitleView.text.isNullOrBlank()
}

internal fun AccountUi.applyTopMargin(data: RoundaboutItem.CommonAccount) {
    when (data.displayState) {
        DisplayState.MidInGroup, DisplayState.LastInGroup -> {
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Rows after the first in a group sit 2dp apart and all other rows sit 6dp apart;
                // at density 3.0 these are 6px and 18px.
                topMargin = (2 * displayMetrics.density).toInt()
            }
        }

        else -> {
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = (6 * displayMetrics.density).toInt()
            }
        }
    }
}

private fun socialProviderName(v: AccountVariant.Social): String? =
    when (v.provider) {
        SocialProvider.FACEBOOK -> R.string.passport_am_social_fb
        SocialProvider.GOOGLE -> R.string.passport_am_social_google
        SocialProvider.MAILRU -> R.string.passport_am_social_mailru
        SocialProvider.ODNOKLASSNIKI -> R.string.passport_am_social_ok
        SocialProvider.TWITTER -> R.string.passport_am_social_twitter
        SocialProvider.VKONTAKTE -> R.string.passport_am_social_vk
        SocialProvider.ESIA -> R.string.passport_am_social_esia
        // TV1001 has no label, so null is returned and the subtitle gets no provider part.
        SocialProvider.TV1001 -> null
    }?.let { StringResource(it).getString() }

private fun isNightMode(context: Context) =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
