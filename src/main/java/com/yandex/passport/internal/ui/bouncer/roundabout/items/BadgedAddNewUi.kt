/*
 * Builds a frame layout that holds one centered, styled title view showing a fixed string resource
 * over a drawable background. The title is a property, so callers can reach it after the layout is
 * built.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.dorvivex.darkside.cookies.dp
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.layouts.frameLayout
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.dsl.views.textView
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles

internal class BadgedAddNewUi(context: Context) : LayoutUi<FrameLayout>(context) {
    val title = textView {
        backgroundResource = R.drawable.passport_roundabout_account
        id = R.id.passport_roundabout_add_new_title
        Styles.Text.itemTitle.applyTo(this)
        textResource = R.string.passport_acc_list_add_new_account
        gravity = Gravity.CENTER
    }

    override fun ViewBuilder.layout(): FrameLayout = frameLayout {
        title {
            // The enclosing frame layout generates the params, and the cast makes them FrameLayout
            // params. Width and height are then overwritten so the title fills the row's width and
            // wraps its text vertically.
            layoutParams = (this@frameLayout.generateLayoutParams(WRAP_CONTENT, WRAP_CONTENT) as FrameLayout.LayoutParams).apply {
                width = MATCH_PARENT
                height = WRAP_CONTENT
            }
            // Keeps the row at least 56 dp tall even when the text is short.
            minHeight = 56.dp
        }
    }
}
