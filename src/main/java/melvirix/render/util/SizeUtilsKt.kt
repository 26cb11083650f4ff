@file:JvmName("SizeUtilsKt")

package melvirix.render.util

import android.content.Context
import melvirix.parser.util.Percents
import melvirix.parser.util.Pixels
import melvirix.parser.util.Points
import melvirix.parser.util.Size
import kotlin.math.roundToInt

/**
 * max only matters for Percents: 50 of 300 gives 150. Points scale by density, so 10 at 2.0
 * gives 20.
 */
fun sizeToPixels(size: Size, context: Context, max: Int): Int {
    return when (size) {
        is Percents -> (max * size.value / 100f).roundToInt()
        is Pixels -> size.value.toFloat().roundToInt()
        is Points -> (size.value * context.resources.displayMetrics.density).roundToInt()
    }
}
