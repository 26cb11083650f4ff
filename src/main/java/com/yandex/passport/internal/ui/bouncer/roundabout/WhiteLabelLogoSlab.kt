package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.slab.UiSlab
import com.evraro.visum.ui.Ui

@StabilityInferred(parameters = 0)
internal class WhiteLabelLogoSlab(
    activity: Activity
) : UiSlab<TextView, Ui<TextView>>() {

    /**
     * Built once per slab, so every read returns this same instance.
     */
    override val ui: Ui<TextView> = WhiteLabelLogoLayoutUi(activity)
}
