/*
 * A FrameLayout container that shows at most one child at a time: a loaded banner, a shimmer
 * placeholder, or nothing. Each show or hide call clears the previous child first. The view starts
 * GONE and becomes visible only when content is shown.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.yandex.fintechsdk.core.ui.impl.databinding.FinsdkBannerShimmerDefaultBinding

@Suppress("UNUSED")
class TransportBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        // Если баннер не подгружен, не отображаем его вообще.
        visibility = GONE
    }

    fun showView(view: View) {
        // Clearing first means a repeated showView replaces the previous banner or shimmer rather
        // than stacking children.
        removeAllViews()
        addView(view)
        visibility = VISIBLE
    }

    fun hide() {
        removeAllViews()
        visibility = GONE
    }

    fun showShimmer() {
        removeAllViews()
        // attachToParent is false so the root's layout params can be replaced before addView.
        val view = FinsdkBannerShimmerDefaultBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        val metrics = resources.displayMetrics

        // The height is 70 dp converted to pixels and truncated: a density of 2.0 gives 140 px,
        // and 2.625 gives 183.75, which becomes 183.
        view.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (70 * metrics.density).toInt()
        )
        addView(view.root)
        visibility = VISIBLE
    }

    private companion object
}
