/*
 * Component that gives the bouncer renderer its dependencies: network status, the white-label
 * flag, progress properties and providers of the nested component builders.
 */
package com.yandex.passport.internal.ui.bouncer

import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutDependencies
import com.yandex.passport.sloth.ui.SlothNetworkStatus
import javax.inject.Provider

internal interface RendererComponent : RoundaboutDependencies {
    /**
     * Narrows the inherited wishSource to the concrete class, so renderers can call postWish and
     * wireChallengeResult.
     */
    override val wishSource: BouncerWishSource

    val networkObserver: SlothNetworkStatus

    val isWhiteLabel: Boolean

    val progressProperties: ProgressProperties

    val bouncerSlothComposeComponentBuilderProvider: Provider<*>

    val bouncerMasterChooserComponentBuilderProvider: Provider<*>

    interface Builder {
        fun build(): RendererComponent
    }
}
