/*
 * Builds a screen as a constraint layout with four views: a list fed by the given adapter, a close
 * button image, a slot view and a centered prompt text. The init block creates and configures each
 * view. The overridden builder method then places the close button, slot and text against top,
 * start and end sides, and hangs the list below the text, down to the bottom side.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.i
import com.dorvivex.darkside.dsl.views.n
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutUi
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side
import com.dorvivex.darkside.slab.SlabSlot
import com.dorvivex.darkside.slab.SlotView
import com.yandex.passport.R

internal class RoundaboutInnerUi(activity: Activity, roundaboutAdapter: RoundaboutAdapter) : ConstraintLayoutUi(activity) {

    private val recyclerView: RecyclerView
    /**
     * Unlike the private list, these three are public so code holding this object can reach the
     * button, the slot and the text; the list is driven only through the adapter passed to the
     * constructor.
     */
    val closeButton: ImageView
    val slot: SlabSlot
    val textView: TextView

    init {
        recyclerView = createView<RecyclerView>(a(ctx, 0), 0, 0).apply {
            b(this)
            adapter = roundaboutAdapter
            layoutManager = LinearLayoutManager(ctx)
            addItemDecoration(RoundaboutItemDecoration(ctx))
        }
        closeButton = createView<ImageView>(a(ctx, 0), 0, 0).apply {
            b(this)
            setImageResource(R.drawable.passport_roundabout_close)
            i(R.drawable.passport_roundabout_ripple_unbound)
        }
        // The field holds the SlabSlot wrapper around the created SlotView, not the view itself.
        slot = SlabSlot(createView<SlotView>(a(ctx, 0), 0, 0).also { b(it) })
        textView = createView<TextView>(a(ctx, 0), 0, 0).apply {
            b(this)
            n(R.string.passport_accounts_select_text_to_enter)
            Styles.Text.instance.primaryStyle.applyTo(this)
            gravity = Gravity.CENTER
            // The same value goes to left and right, while top and bottom keep the view's current
            // padding.
            val horizontalPadding = b(24)
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        }
    }

    override fun ConstraintSetBuilder.g() {
        closeButton {
            g(b(44))
            e(b(44))
            // Only top and end sides are given, each with offset 12, so the button has no start
            // constraint.
            this@g.a(
                this@g.d(c(Side.TOP to Side.TOP, b()), b(12)),
                this@g.d(c(Side.END to Side.END, b()), b(12)),
            )
        }
        slot {
            g(ViewGroup.LayoutParams.WRAP_CONTENT)
            e(ViewGroup.LayoutParams.WRAP_CONTENT)
            this@g.a(
                this@g.d(c(Side.TOP to Side.TOP, b()), b(16)),
                c(Side.START to Side.START, b()),
                c(Side.END to Side.END, b()),
            )
        }
        textView {
            g(ViewGroup.LayoutParams.WRAP_CONTENT)
            e(ViewGroup.LayoutParams.WRAP_CONTENT)
            // Slot and text share the same sides but differ in top offset, 16 against 68, a gap of
            // 52.
            this@g.a(
                this@g.d(c(Side.TOP to Side.TOP, b()), b(68)),
                c(Side.START to Side.START, b()),
                c(Side.END to Side.END, b()),
            )
        }
        recyclerView {
            g(0) // match constraints
            e(ViewGroup.LayoutParams.WRAP_CONTENT)
            // The list's top side is paired with textView's bottom side rather than the shared top
            // side, so any move of the text also moves the list.
            this@g.a(
                this@g.d(d(Side.TOP to Side.BOTTOM, textView), b(16)),
                c(Side.START to Side.START, b()),
                c(Side.END to Side.END, b()),
                c(Side.BOTTOM to Side.BOTTOM, b()),
            )
        }
    }
}
