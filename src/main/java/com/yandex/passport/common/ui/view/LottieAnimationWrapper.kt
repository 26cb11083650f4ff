/*
 * Creates a Lottie animation view under a theme-wrapped context and returns it, typed as
 * LottieAnimationView. It sets the id only when one is given, adds the view to the current builder
 * when that builder is an AddingViewBuilder, then runs the caller's init block.
 */
package com.yandex.passport.common.ui.view

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import com.airbnb.lottie.LottieAnimationView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.createView
import com.evraro.visum.ui.ViewBuilder
import com.evraro.visum.wrapContext

@Keep
fun ViewBuilder.lottieProgressBar(
    @IdRes id: Int = -1,
    @StyleRes themeRes: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: LottieAnimationViewBuilder.() -> Unit
): LottieAnimationView {
    val view = createView<LottieAnimationViewBuilder>(wrapContext(ctx, themeRes), styleAttr, styleRes)
    // -1 is the default and means no id is set here.
    if (id != -1) {
        view.id = id
    }
    if (this is AddingViewBuilder) {
        +view
    }
    // init runs after the view may have been added to the parent.
    init.invoke(view)
    return view
}
