package com.yandex.passport.internal.ui.bouncer.error

import android.content.Context
import android.view.View
import com.evraro.visum.ui.Ui

/**
 * Depends on some outer [Ui], which will be used as its root.
 */
internal class DetailsRootViewCreator(private val ui: Ui<View>) : (Context, Int, Int) -> View {
    /**
     * Ignores the context and style arguments and returns the same root of [ui] on every call.
     */
    override fun invoke(ctx: Context, defAttr: Int, defAttrRes: Int): View {
        return ui.root
    }
}
