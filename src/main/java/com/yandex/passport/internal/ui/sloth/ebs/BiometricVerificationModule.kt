/*
 * Supplies the perform configuration by asking the standalone configuration to create one.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

class BiometricVerificationModule {

    /**
     * The module keeps no state of its own and hands the call straight to
     * createPerformConfiguration.
     */
    fun providePerformConfiguration(
        standalonePerformConfiguration: SlothStandalonePerformConfiguration
    ): SlothPerformConfiguration = standalonePerformConfiguration.createPerformConfiguration()
}
