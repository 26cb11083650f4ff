/*
 * Receives animation progress each frame, with optional hooks at start and end.
 */
package com.evraro.animations

interface AnimationActor {

    fun update(step: Float)

    fun start() {

    }

    fun end() {

    }
}
