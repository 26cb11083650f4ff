/*
 * Declares what the bouncer activity's dependency graph exposes: its renderer, under two types,
 * and its wish source.
 */
package com.yandex.passport.internal.ui.bouncer

import com.yandex.passport.common.mvi.Renderer
import com.yandex.passport.internal.ui.bouncer.model.BouncerState

internal interface BouncerActivityComponent {
    val bouncerRenderer: BouncerRenderer
    val renderer: Renderer<BouncerState>
    val wishSource: BouncerWishSource
}
