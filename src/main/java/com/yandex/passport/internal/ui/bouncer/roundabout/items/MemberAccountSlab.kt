/*
 * A row for a member account under a master account, built on AccountUi with a light Material
 * theme overlay. bindSuspend sets the click wish SelectMemberAccount with the member uid and
 * master uid and sets the title. It then calls the shared helpers for subtitle, badges,
 * background, top margin and avatar. The title is set before bindSubtitle and bindBadges, because
 * the content description reads both text views.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.text.BidiFormatter
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.size.displayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal class MemberAccountSlab(
    private val activity: Activity,
    private val wishSource: BouncerWishSource
) : BindableSlab<ConstraintLayout, AccountUi, RoundaboutItem.MasterMember>() {

    /**
     * The overlay wraps the activity context, so views inflated by AccountUi take light Material
     * Components styling on top of the activity theme.
     */
    override val ui = AccountUi(
        ContextThemeWrapper(
            activity,
            com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Light
        )
    )

    override fun ConstraintLayout.createLayoutParams(): ViewGroup.MarginLayoutParams {
        return (layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )).apply {
            marginStart = (24 * displayMetrics.density).toInt()
            marginEnd = (24 * displayMetrics.density).toInt()
            // The 6dp top margin is only the initial value; applyTopMargin later narrows it to 2dp
            // for middle and last rows in a group.
            topMargin = (6 * displayMetrics.density).toInt()
        }
    }

    override suspend fun bindSuspend(data: RoundaboutItem.MasterMember) = with(ui) {
        root.onClick {
            wishSource.postWish(BouncerWish.SelectMemberAccount(data.uid, data.masterUid))
        }

        val bidiFormatter = BidiFormatter.getInstance()
        // The public name is bidi-wrapped so that a name in a different script direction does not
        // reorder the surrounding layout.
        bidiFormatter.unicodeWrap(data.publicName).also { titleView.text = it }

        bindSubtitle(data)
        bindBadges(data)

        val badges = data.badges

        val badgesText = badges
            .takeIf { it.isNotEmpty() }
            ?.let { activity.getString(R.string.passport_recyclerview_item_description_badges, it.joinToString(", ") { badge -> badge.getTitle() }) }
            ?: ""

        // The description is set after bindSubtitle, so the subtitle part holds the text that was
        // just bound.
        ui.root.contentDescription = activity.getString(
            R.string.passport_recyclerview_item_description_account,
            ui.titleView.text,
            ui.subtitleView.text,
            badgesText
        )

        bindBackground(data)

        applyTopMargin(data)

        // The avatar loads last; with no URL it shows the unknown-user drawable at once.
        loadAvatar(data)
    }
}
