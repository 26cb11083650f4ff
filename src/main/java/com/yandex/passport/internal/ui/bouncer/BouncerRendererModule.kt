/*
 * A Dagger module that binds the SlothNetworkStatus interface to the injected
 * SlothNetworkStatusImpl instance.
 */
package com.yandex.passport.internal.ui.bouncer

import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import dagger.Module
import dagger.Provides

@Module
class BouncerRendererModule {

    @Provides
    fun provideSlothNetworkStatus(impl: SlothNetworkStatusImpl): SlothNetworkStatus = impl
}
