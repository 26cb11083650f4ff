/*
 * Builds one account row: an icon at the top start, a subtitle stacked above a title beside it, a
 * chip group below the icon, and an empty space below the chips. constraints() places each child
 * by linking its sides to the icon, to its neighbours or to a shared target. createChip makes a
 * plain, non-interactive chip from a label, but it does not add that chip to chipGroup or to any
 * other view.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.cookies.d
import com.dorvivex.darkside.dsl.views.i
import com.dorvivex.darkside.dsl.views.layouts.constraint.ChainStyle
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutUi
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.google.android.material.chip.Chip
import com.yandex.passport.R
import com.yandex.passport.internal.badges.MaxLinesChipGroup
import com.yandex.passport.internal.ui.bouncer.roundabout.Sizes
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles.Text

class BadgedAccountUi(context: Context) : ConstraintLayoutUi(context) {
    /**
     * Keeps the constructor Context so that createChip can build chips after construction, because
     * the plain constructor parameter is not a property.
     */
    private val context2: Context = context

    val icon = imageView {
        setImageResource(R.drawable.passport_icon_user_unknown)
    }

    val title = textView {
        id = R.id.passport_roundabout_account_title
        Text.title().applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    val subtitle = textView {
        id = R.id.passport_roundabout_account_subtitle
        Text.subtitle().applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    val chipGroup = view<MaxLinesChipGroup> {
        id = R.id.passport_roundabout_order_flow
        // Limits chipGroup to two lines of chips.
        maxLines = 2
        setChipSpacing(4.b)
    }

    private val space: Space = space {}

    override fun ConstraintSetBuilder.constraints() {
        icon {
            f(Sizes.dimension)
            d(Sizes.dimension)
            a(
                d(b(Side.TOP to Side.TOP, a()), 12.b),
                d(b(Side.START to Side.START, a()), 12.b),
            )
        }

        // The chain runs from the icon's top to the icon's bottom and is PACKED, so the subtitle
        // and title stay together as one block beside the icon.
        verticalChain(
            ConstraintSetBuilder.ViewSide.Top(icon.id),
            ConstraintSetBuilder.ViewSide.Bottom(icon.id),
            ChainStyle.PACKED,
        ) {
            // The order here puts the subtitle above the title.
            c(subtitle)
            c(title)
        }

        subtitle {
            f(0)
            d(ViewGroup.LayoutParams.WRAP_CONTENT)
            e(0)
            // The subtitle's bottom is linked to the title's top, and the title's top is linked
            // back to the subtitle's bottom; these mutual links form the chain.
            a(
                c(Side.TOP to Side.TOP, icon),
                d(c(Side.START to Side.END, icon), 12.b),
                d(b(Side.END to Side.END, a()), 12.b),
                d(c(Side.BOTTOM to Side.TOP, title), 2.b),
            )
        }

        title {
            f(0)
            d(ViewGroup.LayoutParams.WRAP_CONTENT)
            // The title's start and end use the same links as the subtitle's, so the two texts
            // line up at the same edges.
            a(
                c(Side.TOP to Side.BOTTOM, subtitle),
                d(c(Side.START to Side.END, icon), 12.b),
                d(b(Side.END to Side.END, a()), 12.b),
                c(Side.BOTTOM to Side.BOTTOM, icon),
            )
        }

        chipGroup {
            f(0)
            d(ViewGroup.LayoutParams.WRAP_CONTENT)
            // The chip group is linked below the icon rather than below the title, and its start
            // and end go to the same target as the icon's start.
            a(
                d(c(Side.TOP to Side.BOTTOM, icon), 12.b),
                d(b(Side.START to Side.START, a()), 12.b),
                d(b(Side.END to Side.END, a()), 12.b),
            )
        }

        // Explicit invoke: a bare call would pick the space() view factory instead.
        space.invoke {
            f(0)
            d(0)
            // The space's top is linked to the chip group's bottom, so the layout's content
            // reaches past the chips.
            a(d(c(Side.TOP to Side.BOTTOM, chipGroup), 12.b))
        }
    }

    override fun ConstraintLayout.f() {
        // The row itself takes clicks, while each chip from createChip sets isClickable to false.
        isClickable = true
        i(R.drawable.passport_roundabout_account)
        clipToPadding = true
    }

    fun createChip(title: String): Chip {
        return Chip(context2).apply {
            maxWidth = 200.b
            minHeight = 24.b
            chipMinHeight = 24.d
            chipIconSize = 14.d
            chipStartPadding = 6.d
            chipEndPadding = 6.d
            iconStartPadding = 2.d
            iconEndPadding = 2.d
            textStartPadding = 3.d

            Text.chip().applyTo(this)
            ellipsize = TextUtils.TruncateAt.END

            text = title

            // These two calls turn off the chip's enlarged minimum touch target, so it keeps its
            // 24 height.
            setEnsureMinTouchTargetSize(false)
            ensureAccessibleTouchTarget(0)
            // Turning off clicks, using a transparent ripple and setting a null state list
            // animator together remove any press feedback from the chip.
            isClickable = false
            shapeAppearanceModel = shapeAppearanceModel.withCornerSize(8.d)
            rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
            stateListAnimator = null
            chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.passport_roundabout_background,
                )
            )
            // Sets the top and bottom padding to zero and keeps the left and right padding
            // unchanged.
            setPadding(paddingLeft, 0, paddingRight, 0)
        }
    }
}
