@file:JvmName("CommonSpinnerKt")

package com.yandex.passport.common.ui.view

import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes

import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.applyTheme
import com.dorvivex.darkside.dsl.views.createView

/**
 * Creates a [CommonSpinner], attaches it to the parent builder and applies [init] to it.
 */
@Keep
inline fun ViewBuilder.commonSpinner(
    @IdRes id: Int,
    @StyleRes themeRes: Int,
    @AttrRes styleAttr: Int,
    @StyleRes styleRes: Int,
    init: CommonSpinner.() -> Unit
): CommonSpinner {
    // The themed context is built first so the spinner is created with themeRes applied.
    val current = applyTheme(ctx, themeRes)
    val spinner = createView<CommonSpinner>(current, styleAttr, styleRes)

    // View.NO_ID leaves the view's id unset.
    if (id != View.NO_ID) spinner.id = id
    // Only adding builders attach the view; other builders just get it returned.
    if (this is AddingViewBuilder) this.addToParent(spinner)
    // init runs after attaching, so it sees the view already in its parent.
    spinner.init()
    return spinner
}
