/*
 * Dagger component that yields a RoundaboutSlab; its builder requires a RoundaboutDependencies
 * instance to be set before build().
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import dagger.Component

@Component(dependencies = [RoundaboutDependencies::class])
internal interface RoundaboutComponent {
    val slab: RoundaboutSlab

    @Component.Builder
    interface Builder {
        fun setDependencies(dependencies: RoundaboutDependencies): Builder
        fun build(): RoundaboutComponent
    }
}
