/*
 * Checks that a screen built with the view DSL, once its slab is inserted into a slot set as the
 * activity's content view, is attached, started and resumed along with its Robolectric host, and
 * that one tap on its button adds one to a counter. ScreenUi builds the view tree, and the test
 * creates the activity, sets the slot view, inserts the slab, and idles the main looper before
 * each check.
 */
package com.dorvivex

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.DslUiSlab
import com.dorvivex.darkside.slab.SlabSlot
import com.dorvivex.darkside.slab.SlotView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DorvivexDslTest {

    class ScreenUi(activity: Activity) : LayoutUi<FrameLayout>(activity) {
        var clicks = 0
        lateinit var button: Button

        override fun ViewBuilder.layout(): FrameLayout = FrameLayoutBuilder(ctx).apply {
            button = Button(ctx)
            // Values set inside the block passed to button end up on the button itself, because
            // the test reads 300 by 120 back from button.layoutParams.
            button { layoutParams = generateLayoutParams(300, 120) }
            button.onClick { clicks++ }
        }
    }

    @Test
    fun screenFollowsTheHostLifecycleAndHandlesClicks() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ui = ScreenUi(activity)
        val slot = SlabSlot(SlotView(activity))
        activity.setContentView(slot.view)
        val slab = DslUiSlab(ui)
        slot.insert(slab)
        // Idling runs work posted to the main looper, so lifecycle changes delivered by posting
        // are done before the flags are read.
        ShadowLooper.idleMainLooper()

        assertTrue(slab.isAttached)
        assertTrue(slab.isStarted)
        assertTrue(slab.isResumed)
        assertEquals(300, ui.button.layoutParams.width)
        assertEquals(120, ui.button.layoutParams.height)
        ui.button.performClick()
        // Idles again so that a click handler posted to the looper, rather than run inline, has
        // counted before the assertion.
        ShadowLooper.idleMainLooper()
        assertEquals(1, ui.clicks)
    }
}
