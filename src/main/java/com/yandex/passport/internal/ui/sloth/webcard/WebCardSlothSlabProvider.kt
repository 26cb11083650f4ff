/*
 * Builds the web card's sloth slab on the first read of slab and keeps it for every later read. To
 * build it, dependencies are made from the wish consumer and the UI settings, then passed to the
 * generated UI component, whose slab is kept.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory
import com.yandex.passport.internal.ui.sloth.StandaloneWishConsumer
import com.yandex.passport.sloth.ui.DaggerSlothUiComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings

internal class WebCardSlothSlabProvider(
    private val dependenciesFactory: SlothUiDependenciesFactory,
    private val wishConsumer: StandaloneWishConsumer,
    private val slothUiSettings: SlothUiSettings,
) {
    /**
     * Kotlin's lazy uses synchronized mode by default, so concurrent first reads still create the
     * slab only once.
     */
    private val lazySlab = lazy(::createSlab)
    private fun buildDependencies(): SlothUiDependencies =
        dependenciesFactory.createDependencies(wishConsumer, slothUiSettings)

    private fun createSlab(): SlothSlab =
        DaggerSlothUiComponent.builder().dependencies(buildDependencies()).build().slab

    val slab: SlothSlab by lazySlab
}
