/*
 * Binds one account row of the account list: a tap posts a wish to select that account, and a long
 * press opens the delete dialog for it. The row's title, subtitle, badges, background, top margin
 * and avatar are filled from the item's data. A spoken description is then built from the finished
 * title and subtitle. The UI is created once per slab under a light Material theme overlay, and
 * each bind replaces its listeners and texts.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.text.BidiFormatter
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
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

@StabilityInferred(parameters = 0)
internal class AccountSlab(
    private val activity: Activity,
    private val wishSource: BouncerWishSource,
    private val accountDeleteDialogProvider: AccountDeleteDialogProvider,
) : BindableSlab<ConstraintLayout, AccountUi, RoundaboutItem.DefaultAccount>() {

    /**
     * The theme wrapper gives the account views Material Components light styling, whatever the
     * activity's own theme is.
     */
    override val ui: AccountUi = AccountUi(
        ContextThemeWrapper(activity, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Light)
    )

    override suspend fun bindSuspend(data: RoundaboutItem.DefaultAccount) {
        with(ui) {
            // This is null when badges are null or empty, so no badge sentence is added to the
            // spoken description in either case.
            val badgeData = data.badges?.takeIf { it.isNotEmpty() }

            root.onClick {
                // The click passes the original badges, which may be null or empty.
                wishSource.postWish(BouncerWish.SelectAccount(data.modernAccount, data.badges))
            }
            root.onLongClick {
                accountDeleteDialogProvider.showDeleteDialog(data.modernAccount, data.deleteMessageOverride)
            }
            // Announce the long-press (delete) action to accessibility services
            ViewCompat.replaceAccessibilityAction(
                root,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                activity.getText(R.string.passport_recyclerview_item_description_long_press),
                null
            )

            // The name is wrapped so a name in one text direction does not reorder the text around
            // it in the other direction.
            val bidiFormatter = BidiFormatter.getInstance()

            titleView.text = bidiFormatter.unicodeWrap(data.publicName)
            bindSubtitle(data)
            bindBadges(data)

            // With badges A and B this yields the badge string filled with "A, B"; otherwise it is
            // an empty string.
            val badgesContentDescription = badgeData?.let {
                activity.getString(
                    R.string.passport_recyclerview_item_description_badges,
                    it.joinToString(", ") { badge -> badge.getTitle() }
                )
            }.orEmpty()

            // This must run after the subtitle is bound, because it reads the subtitle view's
            // current text rather than the data.
            root.contentDescription = activity.getString(
                R.string.passport_recyclerview_item_description_account,
                titleView.text,
                subtitleView.text,
                badgesContentDescription,
            )

            bindBackground(data)
            applyTopMargin(data)
            loadAvatar(data)
        }
    }

    /**
     * An existing MarginLayoutParams is reused; otherwise a full-width, wrap-height one is made.
     * At density 2.0 the 24 dp side margins become 48 px.
     */
    override fun ConstraintLayout.createLayoutParams(): ViewGroup.MarginLayoutParams =
        (layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            marginStart = (24 * displayMetrics.density).toInt()
            marginEnd = (24 * displayMetrics.density).toInt()
        }
}
