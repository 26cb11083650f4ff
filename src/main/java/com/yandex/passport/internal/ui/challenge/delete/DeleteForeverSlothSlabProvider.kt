/*
 * Builds the sloth slab for the delete-forever challenge screen. The factory gets the injected
 * wish consumer and web view settings, plus the base UI settings with the roundabout background
 * color applied. Those dependencies feed a Dagger sloth UI component, and its slab is cached on
 * first use.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.sloth.BaseSlothUiSettings
import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory
import com.yandex.passport.internal.ui.sloth.StandaloneWishConsumer
import com.yandex.passport.sloth.ui.DaggerSlothUiComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings

internal class DeleteForeverSlothSlabProvider(
    private val dependenciesFactory: SlothUiDependenciesFactory,
    private val baseSlothUiSettings: BaseSlothUiSettings,
    private val wishConsumer: StandaloneWishConsumer,
    private val slothWebViewSettings: SlothWebViewSettings,
) {

    /**
     * The slab is created on first read and reused after that, so the UI wrapper and any other
     * reader share one instance.
     */
    val slab by lazy { createSlab() }

    private fun createDependencies(): SlothUiDependencies {
        return dependenciesFactory.createDependencies(
            wishConsumer = wishConsumer,
            baseSlothUiSettings = BaseSlothUiSettings.withBackground(baseSlothUiSettings, R.color.passport_roundabout_background),
            slothWebViewSettings = slothWebViewSettings,
        )
    }

    private fun createSlab(): SlothSlab {
        val dependencies = createDependencies()
        // Each call builds a fresh component, so the lazy property is what keeps this to a single
        // build.
        return DaggerSlothUiComponent.builder().dependencies(dependencies).build().slab()
    }
}
