/*
 * Builds a sloth slab through a Dagger UI component and hands out that one cached instance. The
 * component's dependencies come from the wish consumer and from the UI settings combined with the
 * roundabout background colour.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.sloth.BaseSlothUiSettings
import com.yandex.passport.sloth.ui.DaggerSlothUiComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

class StandaloneSlothSlabProvider(
    private val dependenciesFactory: SlothUiDependenciesFactory,
    private val wishConsumer: StandaloneWishConsumer,
    private val slothUiSettings: SlothUiSettings,
) {

    // The slab is built once, on first request.
    private val slabLazy = lazy {
        createSlab()
    }

    private fun createDependencies(): SlothUiDependencies {
        // BaseSlothUiSettings adds the passport_roundabout_background colour to the given
        // settings.
        return dependenciesFactory.createDependencies(
            wishConsumer,
            BaseSlothUiSettings.create(slothUiSettings, R.color.passport_roundabout_background)
        )
    }

    private fun createSlab() : SlothSlab {
        // Each call builds a whole new component graph, and only slabLazy keeps this to one per
        // provider.
        return DaggerSlothUiComponent.builder()
            .dependencies(createDependencies())
            .build()
            .slab()
    }

    fun getSlab(): SlothSlab {
        return slabLazy.value
    }
}
