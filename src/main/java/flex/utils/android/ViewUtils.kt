/*
 * Small Android helpers. System bar heights are read from the platform's dimension resources by
 * name and are 0 when the resource is absent; the rest toggle view visibility.
 */
package flex.utils.android

import android.content.Context
import android.view.View

private fun Context.dimensionByName(name: String): Int {
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.getStatusBarHeight(): Int = dimensionByName("status_bar_height")

fun Context.getNavigationBarHeight(): Int = dimensionByName("navigation_bar_height")

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
