/*
 * Supplies what a web card screen needs to run a sloth flow. It keeps the activity and the input
 * parameters, and hands out a session factory that builds each session through a generated
 * component. It also picks the UI settings from the white-label flag.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.app.Activity
import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.ui.sloth.DefaultSlothUiSettings
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

internal class WebCardSlothModule(
    activity: WebCardSlothActivity,
    val inputParams: WebCardInputParams
) {

    val activity: Activity = activity
    fun provideSlothSessionFactory(
        slothWebCardPerformConfiguration: SlothWebCardPerformConfiguration,
        slothDependenciesFactory: SlothDependenciesFactory
    ): SlothSessionFactory {
        // Each createSession call builds a new session component. It calls createDependencies
        // again for every session and reuses the perform configuration held by the configuration
        // object.
        return object : SlothSessionFactory {
            override fun createSession(slothParams: SlothParams): SlothSession {
                return DaggerSlothSessionComponent.builder()
                    .params(slothParams)
                    .performConfiguration(
                        slothWebCardPerformConfiguration.performConfiguration
                    )
                    .dependencies(
                        slothDependenciesFactory.createDependencies()
                    )
                    .build()
                    .session
            }
        }
    }

    /**
     * Reads the flag from the argument rather than from inputParams: white-label input gets
     * WhiteSlothUiSettings, and any other input gets DefaultSlothUiSettings.
     */
    fun createSlothUiSettings(params: WebCardInputParams): SlothUiSettings {
        return if (params.isWhiteLabel) WhiteSlothUiSettings()
        else DefaultSlothUiSettings()
    }

}
