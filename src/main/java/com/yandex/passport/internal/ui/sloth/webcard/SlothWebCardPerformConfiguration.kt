/*
 * Wraps the web-card perform binder in a SlothPerformConfiguration, which WebCardComposeModule
 * hands on as the Sloth perform configuration.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

internal class SlothWebCardPerformConfiguration(
    private val webCardSlothPerformBinder: WebCardSlothPerformBinder,
) {
    /**
     * Each read builds a new configuration that holds only this one binder.
     */
    val performConfiguration: SlothPerformConfiguration
        get() = SlothPerformConfiguration(
            listOf(webCardSlothPerformBinder),
        )
}
