/*
 * Parses skeleton markup with MelvirixParser and checks both rendering and parse errors. The first
 * test hands the parsed token and its source to a SkeletonContentView inside a 200 by 100 activity
 * and reads back the layout params of each child SkeletonBlock. The last test maps the token with
 * GenericMapper, measures it, and draws it through a BonePaint that only records each bone's
 * shimmer flag.
 */
package melvirix

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import melvirix.parser.MelvirixParser
import melvirix.parser.exception.TokenFinalizationException
import melvirix.render.BonePaint
import melvirix.render.Measures
import melvirix.render.SkeletonBlock
import melvirix.render.SkeletonContentView
import melvirix.render.SkeletonProxy
import melvirix.render.mapper.GenericMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MelvirixTest {

    @Test
    fun skeletonIsParsedAndRenderedIntoBones() {
        // A row with two bones separated by a space, where the second bone's width is a percentage
        // of the row.
        val source = "row(100%, st) [ bone(40x, 20x) space(10x) bone(50%, 30x) ]"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SkeletonContentView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(200, 100))
        view.setSkeletonProxy(SkeletonProxy(source, MelvirixParser.parse(source), null))
        // Lets the view lay out its blocks before the children are counted.
        ShadowLooper.idleMainLooper()

        // space adds no child of its own, only an offset for the next bone.
        assertEquals(2, view.childCount)
        val first = view.getChildAt(0) as SkeletonBlock
        val second = view.getChildAt(1) as SkeletonBlock
        // In this setup an x value comes out as that many pixels, so 40x gives 40.
        assertEquals(40, first.layoutParams.width)
        assertEquals(20, first.layoutParams.height)
        // 50% of the 200-pixel-wide view gives 100.
        assertEquals(100, second.layoutParams.width)
        assertEquals(30, second.layoutParams.height)
        // 40 from the first bone plus 10 from the space gives a left margin of 50.
        assertEquals(50, (second.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
    }

    @Test
    fun malformedSkeletonsAreRejected() {
        // A bone given a bracketed block and a repeat given none both fail when tokens are
        // finalised. A padded with three values and two top-level tokens are rejected as bad
        // arguments.
        assertThrows(TokenFinalizationException::class.java) { MelvirixParser.parse("bone(10x) [ space(1x) ]") }
        assertThrows(TokenFinalizationException::class.java) { MelvirixParser.parse("repeat(2)") }
        assertThrows(IllegalArgumentException::class.java) { MelvirixParser.parse("padded(1x, 2x, 3x) [ space(1x) ]") }
        assertThrows(IllegalArgumentException::class.java) { MelvirixParser.parse("bone(1x) bone(2x)") }
    }

    @Test
    fun innerThemeTurnsTheShimmerOffUnderAnOuterThemeWithoutCount() {
        val context = RuntimeEnvironment.getApplication()
        val skeleton = GenericMapper.mapToken(MelvirixParser.parse("theme(#ccc, 4x) [ theme(#ddd, 4x, 0) [ bone(40x, 20x) ] ]"))
        // Measured against a 200 by 100 size before drawing, as the draw call expects.
        skeleton.measure(context, Measures().apply { width = 200; height = 100 })
        val shimmers = mutableListOf<Boolean>()
        skeleton.draw(context, 0, 0, 0, object : BonePaint {
            override fun drawBone(context: Context, xOffset: Int, yOffset: Int, zIndex: Int, width: Int, height: Int,
                                  cornerRadius: Int?, color: String?, shimmer: Boolean) {
                shimmers += shimmer
            }
        })

        // The single bone is drawn once, with shimmer off, because the inner theme's third value
        // is 0.
        assertEquals(listOf(false), shimmers)
    }
}
