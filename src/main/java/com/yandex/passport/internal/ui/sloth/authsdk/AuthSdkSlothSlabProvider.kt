/*
 * Builds the SlothSlab lazily. The first read of slab creates UI dependencies bound to the wish
 * consumer, passes them to a Dagger component, and takes the slab from that component. Later reads
 * reuse that one instance.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory
import com.yandex.passport.internal.ui.sloth.StandaloneWishConsumer
import com.yandex.passport.sloth.ui.DaggerSlothUiComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies

@StabilityInferred(parameters = 0)
internal class AuthSdkSlothSlabProvider(
    private val dependenciesFactory: SlothUiDependenciesFactory,
    private val wishConsumer: StandaloneWishConsumer,
) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one slab.
     */
    val slab by lazy { createSlab(createDependencies()) }

    private fun createDependencies(): SlothUiDependencies = dependenciesFactory.createDependencies(wishConsumer)

    private fun createSlab(dependencies: SlothUiDependencies): SlothSlab = DaggerSlothUiComponent.builder()
        .dependencies(dependencies)
        .build()
        .slab()
}
