/*
 * Lays out the login screen as a FrameLayout holding one slot view that fills it. The slot view is
 * created once, in init. Every layout call places that same instance in a new frame.
 */
package com.yandex.passport.internal.ui.login

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.dorvivex.darkside.dsl.views.wrapContext
import com.dorvivex.darkside.slab.SlabSlot
import com.dorvivex.darkside.slab.SlotView

internal class LoginActivityUi(activity: LoginActivity) : LayoutUi<FrameLayout>(activity) {

    val slot: SlabSlot

    init {
        val view = SlotViewCreator(wrapContext(ctx, 0), 0, 0)
        // Only attached right away when this UI itself adds views to a parent.
        val self: Any = this
        if (self is AddingViewBuilder) {
            self.addToParent(view)
        }
        // SlotViewCreator is declared to return View, so this cast throws if the built view is not
        // a SlotView.
        slot = SlabSlot(view as SlotView)
    }

    override fun ViewBuilder.layout(): FrameLayout {
        val frame = FrameLayoutBuilder(wrapContext(this.ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            addToParent(frame)
        }
        val slotView = slot.view
        val content = { _: Context, _: Int, _: Int -> slotView }
        val child: View = content(wrapContext(frame.ctx, 0), 0, 0)
        frame.addToParent(child)
        // -1 is MATCH_PARENT, so the slot fills the frame in both width and height.
        child.layoutParams = frame.createLayoutParams(-1, -1)
        return frame
    }
}
