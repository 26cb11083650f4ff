/*
 * Provides the Sloth perform configuration by converting the given standalone configuration,
 * keeping no state of its own.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

class ManagingPlusDevicesModule {

    fun provideSlothPerformConfiguration(
        standalonePerformConfiguration: SlothStandalonePerformConfiguration
    ): SlothPerformConfiguration {
        return standalonePerformConfiguration.toPerformConfiguration()
    }
}
