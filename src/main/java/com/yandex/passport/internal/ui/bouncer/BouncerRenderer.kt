package com.yandex.passport.internal.ui.bouncer

import com.yandex.passport.common.mvi.Renderer
import com.yandex.passport.internal.ui.bouncer.model.BouncerState

/**
 * Shows the bouncer's states in [BouncerActivity] and ends it with the store's result.
 */
internal interface BouncerRenderer : Renderer<BouncerState>
