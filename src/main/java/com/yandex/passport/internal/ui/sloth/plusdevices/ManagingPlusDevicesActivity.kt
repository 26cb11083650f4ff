/*
 * Opens the screen for managing Plus devices. onCreate reads the properties stored under a fixed
 * key and maps them to the public properties type. On success it styles the system bars from their
 * theme, builds a per-screen dependency component bound to this activity and hands that component
 * to a Compose screen inside the passport theme. If extraction fails, showError is called and no
 * content is set.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.yandex.passport.api.mapper.toManagingPlusDevicesProperties
import com.yandex.passport.common.ui.compose.extractParams
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.systemBarStyleFor
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.properties.ManagingPlusDevicesPropertiesImpl
import com.yandex.passport.internal.ui.showError

internal class ManagingPlusDevicesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The properties are read first because both the bar styles and the component's properties
        // binding depend on them. The same theme value feeds the status bar, the navigation bar
        // and the dark-mode flag passed to the theme.
        extractParams(
            activity = this,
            key = "PassportManagingPlusDevicesProperties",
            creator = ManagingPlusDevicesPropertiesImpl.Companion::from
        )
            .fold(
                onSuccess = { extractedParams ->
                    val properties = extractedParams.toManagingPlusDevicesProperties()
                    val appTheme = properties.theme

                    enableEdgeToEdge(
                        statusBarStyle = systemBarStyleFor(appTheme),
                        navigationBarStyle = systemBarStyleFor(appTheme),
                    )

                    val component = DaggerWrapper.component()
                        .createManagingPlusDevicesComponentBuilder()
                        .setProperties(properties)
                        .setProgressProperties(ProgressProperties.Companion.default)
                        .setActivity(this)
                        .build()

                    setContent {
                        // White-label mode comes from the built component, not from the extracted
                        // properties.
                        PassportTheme(
                            isDarkTheme = appTheme.isPassportInDarkMode(),
                            whiteLabel = component.isWhiteLabel
                        ) {
                            // When the screen reports a result, that code is set and the activity
                            // finishes. Closing with back finishes without calling setResult, so
                            // the caller gets Android's default canceled result.
                            ManagingPlusDevicesScreen(
                                component = component,
                                onCloseByBackButton = ::finish,
                                onResult = { resultCode ->
                                    setResult(resultCode)
                                    finish()
                                }
                            )
                        }
                    }
                },
                onFailure = { passportRuntimeUnknownException ->
                    showError(this, passportRuntimeUnknownException)
                }
            )
    }
}
