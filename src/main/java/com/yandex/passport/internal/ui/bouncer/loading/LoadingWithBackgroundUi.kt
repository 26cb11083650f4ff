/*
 * Specializes LoadingUi with a progress indicator that starts fully transparent and a main
 * passport drawable behind the layout. The activity and both property objects go to the base
 * constructor. The subclass overrides only the progress view and the background hook.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.visum.backgroundResource
import com.yandex.passport.R
import com.yandex.passport.common.ui.passportProgressView
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.Properties

@StabilityInferred(parameters = 0)
internal class LoadingWithBackgroundUi(
    activity: Activity,
    progressProperties: ProgressPropertiesImpl,
    passportProperties: Properties
) : LoadingUi(
    activity,
    progressProperties,
    passportProperties
) {

    /**
     * This variant starts transparent and always uses the white spinner. Only the white-label
     * flag depends on the passport properties.
     */
    override val progress: View = passportProgressView(
        context = activity,
        progressProperties = progressProperties,
        whiteLabel = passportProperties.isWhiteLabel,
        viewAlpha = 0F,
        useWhite = true,
    )

    /**
     * Declared as an extension on LinearLayout, so backgroundResource sets the drawable on the
     * receiver layout, not on the activity.
     */
    override fun LinearLayout.applyBackground() {
        backgroundResource(R.drawable.passport_background_main)
    }

}
