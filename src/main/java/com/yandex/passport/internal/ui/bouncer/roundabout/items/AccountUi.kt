package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.evraro.size.a
import com.evraro.visum.i
import com.evraro.visum.layouts.constraint.ChainStyle
import com.evraro.visum.layouts.constraint.ConstraintLayoutUi
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.ViewSide
import com.evraro.visum.layouts.constraint.ViewConstraintBuilder
import com.evraro.visum.layouts.constraint.WeightedViewConsumer
import com.yandex.passport.R
import com.yandex.passport.internal.badges.MaxLinesChipGroup
import com.yandex.passport.internal.ui.bouncer.roundabout.Sizes
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles.Text

// Scales a dp value by the display density.
private val Int.displayDensity: Int
    get() = (this * a().density).toInt()

/**
 * Unlike the Int variant, this keeps the fraction: 6f at density 2.625 gives 15.75.
 */
private val Float.displayDensity: Float
    get() = this * a().density

internal class AccountUi(private val context: Context) : ConstraintLayoutUi(context) {

    val avatarView: ImageView = imageView {
        setImageResource(R.drawable.passport_icon_user_unknown)
    }

    val titleView: TextView = textView {
        id = R.id.passport_roundabout_account_title
        Text.primary.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        // Long titles stay on one line and end in an ellipsis, while the subtitle may wrap to a
        // second line.
        setSingleLine(true)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Direction follows the locale rather than the characters of the name, so a Latin name in
        // a right-to-left locale still lines up with the rest of the row.
        textDirection = View.TEXT_DIRECTION_LOCALE
    }

    val subtitleView: TextView = textView {
        id = R.id.passport_roundabout_account_subtitle
        Text.secondary.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 2
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    val orderFlowView: MaxLinesChipGroup = view<MaxLinesChipGroup> {
        id = R.id.passport_roundabout_order_flow
        maxLines = 2
        setChipSpacing(4.displayDensity)
    }

    /**
     * Invisible spacer anchored below the chip group, leaving room under it.
     */
    private val bottomSpace: Space = space()

    private fun ConstraintSetBuilder.constrainAvatar(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.run {
            f(Sizes.iconSizeWithPadding)
            d(Sizes.iconSizeWithPadding)
        }
        a(
            d(viewBuilder.b(Side.TOP to Side.TOP, viewBuilder.a()), 12.displayDensity),
            d(viewBuilder.b(Side.START to Side.START, viewBuilder.a()), 12.displayDensity),
        )
    }

    private fun ConstraintSetBuilder.constrainVerticalChain(viewBuilder: WeightedViewConsumer) {
        viewBuilder.c(subtitleView)
        viewBuilder.c(titleView)
    }

    private fun ConstraintSetBuilder.constrainTitle(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.run {
            f(0)
            d(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        a(
            viewBuilder.c(Side.TOP to Side.TOP, avatarView),
            d(viewBuilder.c(Side.START to Side.END, avatarView), 12.displayDensity),
            d(viewBuilder.b(Side.END to Side.END, viewBuilder.a()), 12.displayDensity),
            d(viewBuilder.c(Side.BOTTOM to Side.TOP, subtitleView), 2.displayDensity),
        )
    }

    private fun ConstraintSetBuilder.constrainSubtitle(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.run {
            f(0)
            d(ViewGroup.LayoutParams.WRAP_CONTENT)
            e(0)
        }
        a(
            viewBuilder.c(Side.TOP to Side.BOTTOM, titleView),
            d(viewBuilder.c(Side.START to Side.END, avatarView), 12.displayDensity),
            d(viewBuilder.b(Side.END to Side.END, viewBuilder.a()), 12.displayDensity),
            viewBuilder.c(Side.BOTTOM to Side.BOTTOM, avatarView),
        )
    }

    private fun ConstraintSetBuilder.constrainOrderFlow(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.run {
            f(0)
            d(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        a(
            d(viewBuilder.c(Side.TOP to Side.BOTTOM, avatarView), 12.displayDensity),
            d(viewBuilder.b(Side.START to Side.START, viewBuilder.a()), 12.displayDensity),
            d(viewBuilder.b(Side.END to Side.END, viewBuilder.a()), 12.displayDensity),
        )
    }

    private fun ConstraintSetBuilder.constrainBottomSpace(viewBuilder: ViewConstraintBuilder) {
        viewBuilder.run {
            f(0)
            d(0)
        }
        a(
            d(viewBuilder.c(Side.TOP to Side.BOTTOM, orderFlowView), 12.displayDensity)
        )
    }

    override fun ConstraintSetBuilder.e() {
        b(avatarView) {
            constrainAvatar(this)
        }

        // Title and subtitle form a packed chain between the avatar's top and bottom, so the pair
        // stays grouped beside the avatar whether the subtitle takes one line or two.
        g(
            ViewSide.Top(avatarView.id),
            ViewSide.Bottom(avatarView.id),
            ChainStyle.PACKED
        ) {
            constrainVerticalChain(this)
        }

        b(titleView) {
            constrainTitle(this)
        }

        b(subtitleView) {
            constrainSubtitle(this)
        }

        b(orderFlowView) {
            constrainOrderFlow(this)
        }

        b(bottomSpace) {
            constrainBottomSpace(this)
        }
    }

    override fun ConstraintLayout.i() {
        // The whole account row takes clicks, not only its child views.
        isClickable = true
        i(R.drawable.passport_roundabout_account)
        clipToPadding = true
    }

    fun createChip(title: String): Chip = Chip(context).apply {
        // Titles wider than 200dp are cut off with an ellipsis at the end.
        maxWidth = 200.displayDensity
        minHeight = 24.displayDensity
        // The drawable minimum matches the view's minHeight, so both agree on 24dp.
        chipMinHeight = 24f.displayDensity
        chipIconSize = 14f.displayDensity
        chipStartPadding = 6f.displayDensity
        chipEndPadding = 6f.displayDensity
        iconStartPadding = 2f.displayDensity
        iconEndPadding = 2f.displayDensity
        textStartPadding = 3f.displayDensity
        Text.chip.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        text = title
        // Material chips pad themselves out to an accessible touch target by default, which would
        // grow the chip past its 24dp height; both calls turn that off.
        setEnsureMinTouchTargetSize(false)
        ensureAccessibleTouchTarget(0)
        // Chips only display information. With no click handling, a transparent ripple and no
        // state animator, a press gives no visual feedback.
        isClickable = false
        shapeAppearanceModel = shapeAppearanceModel
            .withCornerSize(
                8f.displayDensity
            )
        rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
        stateListAnimator = null
        chipBackgroundColor = ColorStateList.valueOf(
            ContextCompat.getColor(this.context, R.color.passport_roundabout_background)
        )

        // Vertical padding is cleared so the chip's height stays at the 24dp minimum set above.
        setPadding(paddingLeft, 0, paddingRight, 0)
    }
}
