/*
 * Supplies the user menu's sloth slab, built by the sloth UI component from dependencies that pair
 * the wish consumer with the base settings recolored to the roundabout background.
 */
package com.yandex.passport.internal.ui.sloth.menu

import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.sloth.BaseSlothUiSettings
import com.yandex.passport.sloth.ui.DaggerSlothUiComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies

class UserMenuSlothSlabProvider(
    private val dependenciesFactory: UserMenuSlothDependenciesFactory,
    val baseSlothUiSettings: BaseSlothUiSettings,
    private val wishConsumer: UserMenuWishConsumer,
) {

    /**
     * The slab is built on the first getSlab call and reused afterwards, so createDependencies
     * runs at most once per provider; lazy's default mode also synchronizes that first build
     * across threads.
     */
    private val slab = lazy {
        DaggerSlothUiComponent.builder()
            .dependencies(createDependencies())
            .build()
            .slab()
    }

    fun getSlab(): SlothSlab = slab.value

    private fun createDependencies(): SlothUiDependencies {
        return dependenciesFactory.createDependencies(
            wishConsumer,
            BaseSlothUiSettings.withBackgroundColor(baseSlothUiSettings, R.color.passport_roundabout_background)
        )
    }
}
