package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.Context
import android.widget.TextView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.a
import com.evraro.visum.createView
import com.evraro.visum.j
import com.evraro.visum.l
import com.evraro.visum.m
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.android.uikit.fonts.ya_bold.R as YaBoldR
import com.yandex.passport.R

internal class WhiteLabelLogoLayoutUi(
    context: Context
) : LayoutUi<TextView>(context) {

    override fun ViewBuilder.e(): TextView {
        val view = createView<TextView>(a(ctx, 0), 0, 0)
        // b(view) runs only for an AddingViewBuilder; other builders get the view back without it.
        if (this is AddingViewBuilder) {
            b(view)
        }
        // The float setter takes sp, so this size follows the user's font scale setting.
        view.textSize = 24f

        view.l(R.color.passport_roundabout_text_primary)
        view.j(YaBoldR.font.ya_bold)

        view.m(R.string.passport_accounts)
        return view
    }
}
