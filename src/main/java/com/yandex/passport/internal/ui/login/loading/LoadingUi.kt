/*
 * Defines the login loading screen. A white progress indicator and a back button are each created
 * once, at construction, with alpha 0, and they serve as the slab's progress and button. g() then
 * places those same instances into a vertical layout centered by gravity, with the progress above
 * a full-width button. The class is open, so subclasses can reuse this layout.
 */
package com.yandex.passport.internal.ui.login.loading

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.button
import com.dorvivex.darkside.dsl.views.g
import com.dorvivex.darkside.dsl.views.l
import com.dorvivex.darkside.dsl.views.n
import com.dorvivex.darkside.dsl.views.layouts.verticalLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.fancyProgressBar

internal open class LoadingUi(activity: Activity) : LayoutUi<LinearLayout>(activity), AbstractLoadingSlab.LoadingSlabUi<LinearLayout> {

    override val progress: FancyProgressBar = fancyProgressBar {
        setColor(Color.WHITE)
        alpha = 0f
    }

    override val button: Button = button(R.id.button_back) {
        n(R.string.passport_webview_back_button_text)
        setTextSize(16f)
        // The parsed value is ARGB white with alpha 0x7A (122 of 255), which is about 48 percent
        // opaque.
        l(Color.parseColor("#7affffff"))
        g(Color.TRANSPARENT)
        isSingleLine = true
        isAllCaps = false
        // These two calls replace first the top padding and then the bottom padding with b(14),
        // keeping the side paddings unchanged.
        setPadding(paddingLeft, b(14), paddingRight, paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, b(14))
        gravity = Gravity.CENTER
        alpha = 0f
    }

    // Прогресс по центру, под ним кнопка «Назад» во всю ширину.
    override fun ViewBuilder.g(): LinearLayout = verticalLayout {
        gravity = Gravity.CENTER
        progress.invoke {
            // The WRAP_CONTENT arguments are overwritten just below, leaving a fixed b(50) by
            // b(50) size. The cast fails if d returns another params type.
            layoutParams = (this@verticalLayout.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) as LinearLayout.LayoutParams).apply {
                width = b(50)
                height = b(50)
            }
        }

        button.invoke {
            layoutParams = (this@verticalLayout.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
