package com.yandex.passport.common.ui.view

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import com.airbnb.lottie.LottieAnimationView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.a
import com.evraro.visum.createView
import com.evraro.visum.ui.ViewBuilder

@Keep
fun ViewBuilder.lottieProgressBar(
    @IdRes id: Int,
    @StyleRes themeRes: Int,
    @AttrRes styleAttr: Int,
    @StyleRes styleRes: Int,
    init: LottieAnimationViewBuilder.() -> Unit
): LottieAnimationView {
    val view = createView<LottieAnimationViewBuilder>(a(ctx, themeRes), styleAttr, styleRes)
    // An id of -1 skips assignment and leaves the view's existing id in place.
    if (id != -1) {
        view.id = id
    }
    if (this is AddingViewBuilder) {
        view.b()
    }
    // init runs last, after the id is set, so its settings override anything applied above.
    init.invoke(view)
    return view
}
