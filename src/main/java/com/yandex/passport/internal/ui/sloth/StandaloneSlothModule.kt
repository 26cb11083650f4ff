/*
 * Gathers the inputs of the standalone sloth screen: the host activity, SlothParams read from the
 * launch extras, and a UI settings choice driven by Passport properties.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.sloth.webcard.WhiteSlothUiSettings
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

class StandaloneSlothModule(private val standaloneSlothActivity: ComponentActivity, extras: Bundle) {
    val activity: Activity
        get() = standaloneSlothActivity

    /**
     * Parsed eagerly when the module is constructed, so the extras bundle must already carry the
     * params by then.
     */
    val params: SlothParams = SlothParams.fromBundle(extras)

    fun createUiSettings(passportProperties: Properties): SlothUiSettings {
        // White-label builds get WhiteSlothUiSettings; all others get DefaultSlothUiSettings.
        return if (passportProperties.isWhiteLabel) {
            WhiteSlothUiSettings()
        } else {
            DefaultSlothUiSettings()
        }
    }
}
