/*
 * Receives animation progress on every frame, and has optional start and end hooks that do nothing
 * by default.
 */
package com.yandex.alicekit.core.views.animator

import androidx.annotation.FloatRange

interface AnimationActor {
    fun start() {}
    fun end() {}
    fun applyProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float)
}
