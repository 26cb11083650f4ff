/*
 * Builds a linear layout that fills its parent and holds one indeterminate progress indicator,
 * centered and hidden at first. The indicator is created once with the object, so the layout built
 * in e and the two visibility methods all act on the same view instance.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evraro.size.a
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.a
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.common.ui.passportProgressView

class ManagingPlusDevicesHelperUi(activity: Activity) : LayoutUi<LinearLayout>(activity) {

    private val progressView = passportProgressView(activity, isIndeterminate = true, scale = 1f)

    override fun ViewBuilder.e(): LinearLayout {
        val builder = LinearLayoutBuilder(a(ctx, 0), 0, 0)
        // Only AddingViewBuilder receivers get the b call; any other ViewBuilder skips it, and the
        // layout is still built and returned.
        if (this is AddingViewBuilder) {
            b(builder)
        }
        builder.m(progressView) {
            // Hidden until showProgress() is called
            visibility = View.GONE
            // Gravity is set on the container, not the child, so the indicator sits centered
            // within the full-size layout.
            builder.gravity = Gravity.CENTER
            val params = builder.k(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (params as LinearLayout.LayoutParams).apply {
                // The side length is 50 times the density value, truncated by toInt; for example,
                // a density of 2.75 gives 137 by 137.
                width = (a().density * 50).toInt()
                height = (50 * a().density).toInt()
            }
            layoutParams = params
        }
        val params = builder.k(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (params as LinearLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        builder.layoutParams = params
        return builder
    }

    fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    fun hideProgress() {
        // GONE rather than INVISIBLE, so the hidden indicator also takes no layout space.
        progressView.visibility = View.GONE
    }
}
