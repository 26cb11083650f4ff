/*
 * Supplies the view group overlays attach to, and notifies registered callbacks when it goes away.
 */
package flex.feature.flexoverlaycontroller.decorviewprovider

import android.view.ViewGroup

interface DecorViewProvider {
    fun getDecorView(): ViewGroup?
    fun addListener(listener: (DecorViewLifecycle) -> Unit)
    fun removeListener(listener: (DecorViewLifecycle) -> Unit)
}
