/*
 * Builds one TextView that shows the accounts string in bold at size 24 with the primary
 * roundabout text colour, adds it to the parent only through an adding builder, then styles it and
 * returns it.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.Context
import android.widget.TextView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.createView
import com.evraro.visum.font
import com.evraro.visum.textColorResource
import com.evraro.visum.textResource
import com.evraro.visum.wrapContext
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.android.uikit.fonts.ya_bold.R as YaBoldR
import com.yandex.passport.R

internal class WhiteLabelLogoLayoutUi(
    context: Context
) : LayoutUi<TextView>(context) {

    override fun ViewBuilder.buildView(): TextView {
        val view = createView<TextView>(wrapContext(ctx, 0), 0, 0)
        // The view is added only by an AddingViewBuilder; other builders get the view back without it.
        if (this is AddingViewBuilder) {
            +view
        }
        // The textSize property calls setTextSize(float), which reads the value as scaled pixels,
        // so 24 grows with the user's font scale.
        view.textSize = 24f

        view.textColorResource(R.color.passport_roundabout_text_primary)
        view.font = YaBoldR.font.ya_bold

        view.textResource(R.string.passport_accounts)
        return view
    }
}
