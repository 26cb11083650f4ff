/*
 * Provider module for the web-card graph. The generic SlothPerformConfiguration comes from
 * SlothWebCardPerformConfiguration, and progress indicators get the default ProgressProperties.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration
import dagger.Module
import dagger.Provides

@Module
internal class WebCardComposeModule {
    @Provides
    fun providePerformConfiguration(
        slothWebCardPerformConfiguration: SlothWebCardPerformConfiguration
    ): SlothPerformConfiguration = slothWebCardPerformConfiguration.performConfiguration

    /**
     * No screen-specific progress styling is applied here.
     */
    @Provides
    fun provideProgressProperties(): ProgressProperties = ProgressProperties.default
}
