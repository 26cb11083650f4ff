/*
 * Wraps an existing ComposeView as a slab: createView returns that same view, and setContent
 * renders composables inside PassportTheme.
 */
package com.yandex.passport.internal.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.evraro.slab.Slab
import com.yandex.passport.common.ui.compose.theme.PassportTheme

class ComposeSlab(private val view: ComposeView): Slab() {
    override fun createView(): ComposeView {
        return view
    }

    /**
     * Each call replaces the view's content, and callers pass only their own composable.
     */
    fun setContent(content: @Composable (() -> Unit)) {
        view.setContent {
            PassportTheme {
                content()
            }
        }
    }
}
