/*
 * Checks that a view from Div2ViewFactory listens to the VisibleBoundsAware it was given only
 * while the view is attached. The bounds object keeps its listeners in a list, so attaching
 * through setContentView must add exactly one listener. Removing the view from its parent must
 * remove that listener again.
 */
package core.divkit.wrap.factory

import android.app.Activity
import android.view.ViewGroup
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import flex.engine.visibility.VisibleBoundsAware
import flex.engine.visibility.VisibleBoundsChangedListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Div2ViewFactoryTest {

    @Test
    fun viewFollowsVisibleBoundsOnlyWhileAttached() {
        val listeners = mutableListOf<VisibleBoundsChangedListener>()
        val bounds = object : VisibleBoundsAware {
            override fun addVisibleBoundsChangedListener(listener: VisibleBoundsChangedListener) {
                listeners += listener
            }

            override fun removeVisibleBoundsChangedListener(listener: VisibleBoundsChangedListener) {
                listeners -= listener
            }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The factory receives the recording bounds object, and the view is created without a
        // parent.
        val view = Div2ViewFactory(bounds).createView(Div2Context(activity, DivConfiguration.Builder().build()),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), null)

        activity.setContentView(view)
        assertEquals(1, listeners.size)

        (view.parent as ViewGroup).removeView(view)
        assertEquals(0, listeners.size)
    }
}
