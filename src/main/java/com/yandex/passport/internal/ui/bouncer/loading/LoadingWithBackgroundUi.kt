package com.yandex.passport.internal.ui.bouncer.loading

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.visum.i
import com.yandex.passport.R
import com.yandex.passport.common.ui.passportProgressView
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.Properties

@StabilityInferred(parameters = 0)
class LoadingWithBackgroundUi(
    activity: Activity,
    progressProperties: ProgressPropertiesImpl,
    passportProperties: Properties
) : LoadingUi(
    activity,
    progressProperties,
    passportProperties
) {

    /**
     * This variant fixes translationZ at zero and always uses the light theme. Only the
     * white-theme flag depends on the passport properties, through isWhiteLabel().
     */
    override val progress: View = passportProgressView(
        container = this,
        activity = activity,
        properties = progressProperties,
        isWhiteTheme = passportProperties.isWhiteLabel(),
        translationZ = 0F,
        useLightTheme = true,
    )

    override fun LinearLayout.applyBackground() {
        i(R.drawable.passport_background_main)
    }

}
