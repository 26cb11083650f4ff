/*
 * Builds one account row for the roundabout screen: an avatar, a single-line title and subtitle, a
 * hidden plus badge and an empty space, all laid out in a ConstraintLayout. constraints() chains
 * them downward: title beside the avatar, subtitle under the title, badge under the subtitle and
 * space under the badge, so the space's top offset ends the row. constraintForEmptySubtitle
 * re-applies this chain without the subtitle, and constraintDefault restores the original chain.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.dorvivex.darkside.cookies.a
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.cookies.c
import com.dorvivex.darkside.dsl.views.i
import com.dorvivex.darkside.dsl.views.j
import com.dorvivex.darkside.dsl.views.k
import com.dorvivex.darkside.dsl.views.m
import com.dorvivex.darkside.dsl.views.n
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutUi
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.dorvivex.darkside.dsl.views.layouts.constraint.applyConstraints
import com.yandex.passport.R
import com.yandex.passport.internal.ui.login.roundabout.Sizes
import com.yandex.passport.internal.ui.login.roundabout.Styles

class AccountUi(context: Context) : ConstraintLayoutUi(context) {

    /**
     * Shows the unknown-user icon until another image is set on this view.
     */
    val avatar: ImageView = imageView {
        setImageResource(R.drawable.passport_icon_user_unknown)
    }
    /**
     * Single line with an end ellipsis, so a long name is cut off rather than wrapping and pushing
     * the subtitle and badge lower.
     */
    val title: TextView = textView {
        Styles.Text.primaryStyle.a(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        applyTextGravity()
    }
    val subtitle: TextView = textView {
        Styles.Text.secondaryStyle.a(this)
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        applyTextGravity()
    }
    val plusBadge: TextView = textView {
        n(R.string.passport_plus_subscription)
        textSize = 12f
        // Each call reads the current padding, so order matters: the first changes only the start,
        // and the second keeps that new start while changing the end.
        setPaddingRelative(b(22), paddingTop, paddingEnd, paddingBottom)
        setPaddingRelative(paddingStart, paddingTop, b(10), paddingBottom)
        // The absolute setPadding changes only the top and keeps the left and right values that
        // the relative calls already set.
        setPadding(paddingLeft, a(3.2f), paddingRight, paddingBottom)
        m(R.color.passport_roundabout_text_primary)
        j(R.font.ya_regular)
        k(-c(1))
        // The badge starts hidden. Under ConstraintLayout a GONE badge still anchors the space
        // below it, so the row keeps its bottom offset.
        visibility = View.GONE
        // The drawable needs the measured size, so it is created once the view has been laid out
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            background = PlusDrawable(context, width, height)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on the first layout pass, so the drawable is
                    // sized once from the first measured width and height, and later resizes keep
                    // that drawable.
                    v.removeOnLayoutChangeListener(this)
                    v.background = PlusDrawable(v.context, v.width, v.height)
                }
            })
        }
    }
    val space: Space = space { }

    /**
     * Chooses RIGHT or LEFT from the configuration's layout direction instead of using START. For
     * example, an RTL configuration gives CENTER_VERTICAL or RIGHT. The direction is read once,
     * when the view is built.
     */
    private fun TextView.applyTextGravity() {
        gravity = Gravity.CENTER_VERTICAL or
                if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    Gravity.RIGHT
                } else {
                    Gravity.LEFT
                }
    }

    override fun ConstraintSetBuilder.constraints() {
        avatar.invoke {
            val sizes = Sizes
            g(sizes.largeSize)
            e(sizes.largeSize)
            a(
                d(c(Side.TOP to Side.TOP, b()), b(16)),
                d(c(Side.START to Side.START, b()), sizes.iconSize)
            )
        }
        title.invoke {
            g(0)
            e(WRAP_CONTENT)
            a(
                d(c(Side.TOP to Side.TOP, b()), b(18)),
                d(d(Side.START to Side.END, avatar), b(16)),
                d(c(Side.END to Side.END, b()), b(16))
            )
        }
        subtitle.invoke {
            g(0)
            e(WRAP_CONTENT)
            // Passes View.VISIBLE, the opposite of the View.GONE passed in
            // constraintForEmptySubtitle, so returning to this layout brings the subtitle back.
            f(View.VISIBLE)
            a(
                d(Side.TOP to Side.BOTTOM, title),
                d(Side.START to Side.START, title),
                d(Side.END to Side.END, title)
            )
        }
        plusBadge.invoke {
            g(WRAP_CONTENT)
            e(b(22))
            a(
                d(d(Side.TOP to Side.BOTTOM, subtitle), Sizes.smallSize),
                d(Side.START to Side.START, title)
            )
        }
        space.invoke {
            g(0)
            e(0)
            // The space sits below the badge, so the badge's position decides where the row ends.
            a(d(d(Side.TOP to Side.BOTTOM, plusBadge), b(16)))
        }
    }

    override fun ConstraintLayout.j() {
        isClickable = true
        i(R.drawable.passport_roundabout_ripple)
        clipToPadding = true
    }

    /**
     * Re-runs the base constraints(), which undoes constraintForEmptySubtitle.
     */
    fun constraintDefault() {
        root.applyConstraints { constraints() }
    }

    fun constraintForEmptySubtitle() {
        root.applyConstraints {
            // Repeats the avatar block from constraints(), so a change there must be copied here
            // to keep both layouts the same.
            avatar.invoke {
                val sizes = Sizes
                g(sizes.largeSize)
                e(sizes.largeSize)
                a(
                    d(c(Side.TOP to Side.TOP, b()), b(16)),
                    d(c(Side.START to Side.START, b()), sizes.iconSize)
                )
            }
            // Without a subtitle the title is centered against the avatar
            title.invoke {
                g(0)
                e(WRAP_CONTENT)
                a(
                    d(d(Side.TOP to Side.TOP, avatar), 0),
                    d(d(Side.BOTTOM to Side.BOTTOM, avatar), b(4)),
                    d(d(Side.START to Side.END, avatar), b(16)),
                    d(c(Side.END to Side.END, b()), b(16))
                )
            }
            subtitle.invoke {
                f(View.GONE)
            }
            // With the subtitle gone, the badge hangs directly off the title's bottom.
            plusBadge.invoke {
                g(WRAP_CONTENT)
                e(b(22))
                a(
                    d(d(Side.TOP to Side.BOTTOM, title), Sizes.smallSize),
                    d(Side.START to Side.START, title)
                )
            }
            space.invoke {
                g(0)
                e(0)
                a(d(d(Side.TOP to Side.BOTTOM, plusBadge), b(16)))
            }
        }
    }

    fun removeAllConstraints() {
        root.applyConstraints {
            // Passes an empty block for each child of the root.
            root.children.forEach { child ->
                child.invoke { }
            }
        }
    }
}
