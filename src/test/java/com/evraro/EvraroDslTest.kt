/*
 * Checks that a vertical LinearLayout screen built with the view DSL is attached and shown once
 * its slab is inserted into a slot set as the activity's content view. It also checks that its
 * children keep the order they were added in and that the button's click counter works. The steps
 * run in the same order as in the other DSL test: build the activity, set the slot view, insert
 * the slab, then idle the main looper.
 */
package com.evraro

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evraro.slab.DslUiSlab
import com.evraro.slab.SlabSlot
import com.evraro.slab.SlotView
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.onClick
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EvraroDslTest {

    class ScreenUi(activity: Activity) : LayoutUi<LinearLayout>(activity) {
        var clicks = 0
        lateinit var title: TextView
        lateinit var button: Button

        override fun ViewBuilder.buildView(): LinearLayout = LinearLayoutBuilder(ctx).apply {
            orientation = LinearLayout.VERTICAL
            title = TextView(ctx).apply { text = "Hello" }
            +title
            button = Button(ctx)
            initView(button) { layoutParams = createLayoutParams(200, 100) }
            button.onClick { clicks++ }
        }
    }

    @Test
    fun screenIsBuiltIntoASlotAndHandlesClicks() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ui = ScreenUi(activity)
        val slot = SlabSlot(SlotView(activity))
        activity.setContentView(slot.view)
        val slab = DslUiSlab(ui)
        slot.insert(slab)
        ShadowLooper.idleMainLooper()

        assertTrue(slab.isAttached())
        assertTrue(slab.isShown())
        // There are two children: the title from +title and the button. The count relies on
        // initView adding the button as well as configuring it.
        assertEquals(2, ui.root.childCount)
        assertEquals("Hello", (ui.root.getChildAt(0) as TextView).text.toString())
        assertEquals(200, ui.button.layoutParams.width)
        assertEquals(100, ui.button.layoutParams.height)
        ui.button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, ui.clicks)
    }
}
