/*
 * Builder DSL function that creates a themed CommonSpinner, adds it to the parent builder when
 * that builder can add views, then runs the caller's setup.
 */
@file:JvmName("CommonSpinnerKt")

package com.yandex.passport.common.ui.view

import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes

import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.createView
import com.evraro.visum.ui.ViewBuilder
import com.evraro.visum.wrapContext

/**
 * Creates a [CommonSpinner], attaches it to the parent builder and applies [init] to it.
 */
@Keep
inline fun ViewBuilder.commonSpinner(
    @IdRes id: Int = View.NO_ID,
    @StyleRes themeRes: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: CommonSpinner.() -> Unit
): CommonSpinner {
    val current = wrapContext(ctx, themeRes)
    val spinner = createView<CommonSpinner>(current, styleAttr, styleRes)

    // With the default View.NO_ID the id is left unchanged.
    if (id != View.NO_ID) spinner.id = id
    if (this is AddingViewBuilder) +spinner
    // init runs after the add step, so setup code sees the spinner already in the parent.
    spinner.init()
    return spinner
}
