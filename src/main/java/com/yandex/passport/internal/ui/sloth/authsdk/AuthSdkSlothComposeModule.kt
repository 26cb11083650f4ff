/*
 * Supplies the perform configuration from the standalone configuration, and the selected Uid taken
 * from the params' variant.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ui.sloth.SlothStandalonePerformConfiguration
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration
import dagger.Module
import dagger.Provides

@Module
internal class AuthSdkSlothComposeModule {

    @Provides
    fun provideSlothPerformConfiguration(standalonePerformConfiguration: SlothStandalonePerformConfiguration): SlothPerformConfiguration {
        return standalonePerformConfiguration.createPerformConfiguration()
    }

    @Provides
    fun provideUid(slothParams: SlothParams): Uid {
        // The cast throws ClassCastException when the variant is not AuthSdk, so this module only
        // works with auth SDK params.
        return (slothParams.variant as SlothVariant.AuthSdk).selectedUid
    }
}
