/*
 * Builds the views for one account entry: an avatar, a title and subtitle beside it, a wrapping
 * group of chips below, and an empty spacer after the chips. The views are created as fields, and
 * buildConstraints then places them through a ConstraintSetBuilder. The avatar comes first, the
 * title and subtitle are chained vertically between the avatar's top and bottom edges, and the
 * chip group and spacer are stacked beneath. createChip builds compact chips that are not
 * clickable, but it does not add them to any view.
 */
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
import androidx.constraintlayout.widget.ConstraintSet
import com.evraro.size.displayMetrics
import com.evraro.visum.backgroundResource
import com.evraro.visum.imageView
import com.evraro.visum.textView
import com.evraro.visum.view
import com.evraro.visum.layouts.constraint.ChainStyle
import com.evraro.visum.layouts.constraint.ConstraintLayoutUi
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side
import com.evraro.visum.layouts.constraint.ViewConstraintBuilder
import com.evraro.visum.layouts.constraint.WeightedViewConsumer
import com.yandex.passport.R
import com.yandex.passport.internal.badges.MaxLinesChipGroup
import com.yandex.passport.internal.ui.bouncer.roundabout.Sizes
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles.Text

// Scales a dp value by the display density.
private val Int.displayDensity: Int
    get() = (this * displayMetrics.density).toInt()

/**
 * The Float variant keeps fractions, but the Int variant above truncates: at density 2.75, 6f
 * becomes 16.5 px, while 2 becomes 5.5 and then 5 px.
 */
private val Float.displayDensity: Float
    get() = this * displayMetrics.density

internal class AccountUi(private val context: Context) : ConstraintLayoutUi(context) {

    val avatarView: ImageView = imageView {
        setImageResource(R.drawable.passport_icon_user_unknown)
    }

    val titleView: TextView = textView {
        id = R.id.passport_roundabout_account_title
        Text.primaryStyle.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        setSingleLine(true)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textDirection = View.TEXT_DIRECTION_LOCALE
    }

    val subtitleView: TextView = textView {
        id = R.id.passport_roundabout_account_subtitle
        Text.secondaryStyle.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        // The title stays on one line, but the subtitle may wrap to two lines before it is
        // ellipsized at the end.
        maxLines = 2
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    val orderFlowView: MaxLinesChipGroup = view<MaxLinesChipGroup> {
        id = R.id.passport_roundabout_order_flow
        maxLines = 2
        // Sets a 4dp gap between the chips.
        setChipSpacing(4.displayDensity)
    }

    /**
     * A zero-sized spacer whose only constraint puts it 12dp below the chip group, adding a bottom
     * gap after the chips.
     */
    private val bottomSpace: Space = view<Space>()

    private fun ConstraintSetBuilder.constrainAvatar(viewBuilder: ViewConstraintBuilder) = with(viewBuilder) {
        constrainWidth(Sizes.iconSizeWithPadding)
        constrainHeight(Sizes.iconSizeWithPadding)
        // Pins the avatar 12dp from the top and start edges, with width and height both
        // Sizes.iconSizeWithPadding.
        avatarView.connect(
            ((Side.TOP to Side.TOP) connect value) margin 12.displayDensity,
            ((Side.START to Side.START) connect value) margin 12.displayDensity,
        )
    }

    /**
     * The order of addView calls sets the chain order, so the title sits above the subtitle.
     */
    private fun ConstraintSetBuilder.constrainVerticalChain(viewBuilder: WeightedViewConsumer) = with(viewBuilder) {
        titleView.addView()
        subtitleView.addView()
    }

    private fun ConstraintSetBuilder.constrainTitle(viewBuilder: ViewConstraintBuilder) = with(viewBuilder) {
        // A width of 0 means match-constraints, so the title fills the space from 12dp after the
        // avatar to 12dp before the end.
        constrainWidth(0)
        constrainHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // The title links both to the avatar's top and to the subtitle's top, giving the two-way
        // links the vertical chain needs, with a 2dp gap above the subtitle.
        titleView.connect(
            (Side.TOP to Side.TOP) connectToView avatarView,
            ((Side.START to Side.END) connectToView avatarView) margin 12.displayDensity,
            ((Side.END to Side.END) connect value) margin 12.displayDensity,
            ((Side.BOTTOM to Side.TOP) connectToView subtitleView) margin 2.displayDensity,
        )
    }

    private fun ConstraintSetBuilder.constrainSubtitle(viewBuilder: ViewConstraintBuilder) = with(viewBuilder) {
        constrainWidth(0)
        constrainHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // The visibility is stored in the constraint set, so applying the set makes the subtitle
        // visible.
        setVisibility(View.VISIBLE)
        subtitleView.connect(
            (Side.TOP to Side.BOTTOM) connectToView titleView,
            ((Side.START to Side.END) connectToView avatarView) margin 12.displayDensity,
            ((Side.END to Side.END) connect value) margin 12.displayDensity,
            (Side.BOTTOM to Side.BOTTOM) connectToView avatarView,
        )
    }

    private fun ConstraintSetBuilder.constrainOrderFlow(viewBuilder: ViewConstraintBuilder) = with(viewBuilder) {
        constrainWidth(0)
        constrainHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // The chip group spans the full width inside 12dp margins and starts 12dp below the
        // avatar's bottom edge, not below the subtitle.
        orderFlowView.connect(
            ((Side.TOP to Side.BOTTOM) connectToView avatarView) margin 12.displayDensity,
            ((Side.START to Side.START) connect value) margin 12.displayDensity,
            ((Side.END to Side.END) connect value) margin 12.displayDensity,
        )
    }

    private fun ConstraintSetBuilder.constrainBottomSpace(viewBuilder: ViewConstraintBuilder) = with(viewBuilder) {
        constrainWidth(0)
        constrainHeight(0)
        bottomSpace.connect(
            ((Side.TOP to Side.BOTTOM) connectToView orderFlowView) margin 12.displayDensity
        )
    }

    /**
     * The avatar is constrained first because every other view refers to it.
     */
    override fun ConstraintSetBuilder.buildConstraints() {
        avatarView.constrain {
            constrainAvatar(this)
        }

        val chain = WeightedViewConsumer().also { constrainVerticalChain(it) }
        // The chain is anchored to the avatar's own top and bottom and uses PACKED style, so the
        // title and subtitle are grouped together and centred against the avatar by default bias.
        createVerticalChain(
            avatarView.id, ConstraintSet.TOP,
            avatarView.id, ConstraintSet.BOTTOM,
            chain.viewIds, chain.weights, ChainStyle.PACKED.value
        )

        titleView.constrain {
            constrainTitle(this)
        }

        subtitleView.constrain {
            constrainSubtitle(this)
        }

        orderFlowView.constrain {
            constrainOrderFlow(this)
        }

        bottomSpace.constrain {
            constrainBottomSpace(this)
        }
    }

    override fun ConstraintLayout.buildContent() {
        // Makes the whole row take taps, with its look coming from the background drawable.
        isClickable = true
        backgroundResource = R.drawable.passport_roundabout_account
        clipToPadding = true
    }

    fun createChip(title: String): Chip = Chip(context).apply {
        maxWidth = 200.displayDensity
        minHeight = 24.displayDensity
        chipMinHeight = 24f.displayDensity
        chipIconSize = 14f.displayDensity
        chipStartPadding = 6f.displayDensity
        chipEndPadding = 6f.displayDensity
        iconStartPadding = 2f.displayDensity
        iconEndPadding = 2f.displayDensity
        textStartPadding = 3f.displayDensity
        Text.chipStyle.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        text = title
        // Turns off Material's minimum touch target so the chip stays 24dp tall and is not
        // enlarged.
        setEnsureMinTouchTargetSize(false)
        ensureAccessibleTouchTarget(0)
        isClickable = false
        shapeAppearanceModel = shapeAppearanceModel
            .withCornerSize(
                8f.displayDensity
            )
        // Together with stateListAnimator = null, this removes ripple and elevation feedback,
        // which fits a chip that is not clickable.
        rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
        stateListAnimator = null
        chipBackgroundColor = ColorStateList.valueOf(
            ContextCompat.getColor(this.context, R.color.passport_roundabout_background)
        )

        // Removes the vertical padding but keeps the horizontal padding, so chipMinHeight (24dp)
        // sets the height.
        setPadding(paddingLeft, 0, paddingRight, 0)
    }
}
