/*
 * Builds the sloth slab once, on first access, through DaggerSlothUiComponent. Before the build,
 * createDependencies writes branding and a fixed theme color into the shared BaseSlothUiSettings.
 * It then hands those settings, the wish consumer and the web view settings to the dependencies
 * factory.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import com.yandex.passport.R
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.bouncer.sloth.BaseSlothUiSettings.Companion.withThemeResource
import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory
import com.yandex.passport.sloth.ui.DaggerSlothUiComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothBranding
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings

internal class BouncerSlothSlabProvider(
    private val dependenciesFactory: SlothUiDependenciesFactory,
    private val slothUiSettings: BaseSlothUiSettings,
    private val wishConsumer: BouncerSlothWishConsumer,
    private val slothWebViewSettings: SlothWebViewSettings,
    passportProperties: Properties
) {

    /**
     * Same rule as BaseSlothUiSettings.mapBranding: white label gives WhiteLabel, anything else
     * gives Yandex.
     */
    private val branding = if (passportProperties.isWhiteLabel) SlothBranding.WhiteLabel else SlothBranding.Yandex

    private fun createDependencies(): SlothUiDependencies {
        // These writes mutate the injected settings object, so other holders of it see the new
        // branding and theme.
        slothUiSettings.branding = branding
        slothUiSettings.withThemeResource(R.color.passport_roundabout_background)
        return dependenciesFactory.createDependencies(
            wishConsumer = wishConsumer,
            uiSettings = slothUiSettings,
            slothWebViewSettings = slothWebViewSettings
        )
    }

    /**
     * The default lazy is synchronized, so createSlab runs at most once and each later read
     * returns the same slab.
     */
    val slab: SlothSlab by lazy(::createSlab)

    private fun createSlab(): SlothSlab {
        return DaggerSlothUiComponent.builder()
            .dependencies(createDependencies())
            .build().slab
    }
}
