/*
 * A ValueAnimator running from 0 to 1 that passes its animated value, as a step, to a list of
 * actors. Builders add actors through accumulate, and start copies them into an array that frame
 * updates and the internal listener then use. It keeps one external listener and one external
 * update listener, each called before the actors.
 */
package com.evraro.animations

import android.animation.Animator
import android.animation.ValueAnimator

import com.evraro.time.CommonTime

abstract class DslAnimator : ValueAnimator() {

    private var listener: AnimatorListener? = null

    private var updateListener: AnimatorUpdateListener? = null

    /**
     * Filled by start; frames and start or end events read only this copy.
     */
    private lateinit var animationActors: Array<AnimationActor>

    private var onStart: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onRepeat: (() -> Unit)? = null

    init {
        setFloatValues(0f, 1f)
        // Both internal listeners go through super, so the overriding add methods do not store
        // them as the external listeners.
        super.addUpdateListener { animator ->
            dispatchUpdate(animator)
        }
        super.addListener(AnimatorListenerImpl())
    }

    private fun dispatchUpdate(animator: ValueAnimator) {
        updateListener?.onAnimationUpdate(animator)
        // Between the float values 0 and 1 set above, e.g. 0 at the start and 1 at the end.
        val step = animator.animatedValue as Float
        for (actor in animationActors) {
            actor.update(step)
        }
    }

    // Keeps a single external listener; events reach it through the internal listener
    override fun addListener(listener: AnimatorListener?) {
        this.listener = listener
    }

    /**
     * Replaces any earlier update listener; only the last one set is called.
     */
    override fun addUpdateListener(listener: AnimatorUpdateListener?) {
        this.updateListener = listener
    }

    private val actors = mutableListOf<AnimationActor>()

    protected fun accumulate(actor: AnimationActor) {
        actors += actor
    }

    fun setTimedDuration(duration: Long) {
        this.duration = CommonTime.toMillis(duration)
    }

    override fun start() {
        // Actors added after this call are not seen until the next start.
        animationActors = actors.toTypedArray()
        super.start()
    }

    /**
     * Each event goes to the external listener first, then the matching callback, then, for start
     * and end, to every actor.
     */
    private inner class AnimatorListenerImpl : AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
            onCancel?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            listener?.onAnimationEnd(animation)
            onEnd?.invoke()
            for (actor in animationActors) {
                actor.end()
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
            onRepeat?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {
            listener?.onAnimationStart(animation)
            onStart?.invoke()
            for (actor in animationActors) {
                actor.start()
            }
        }

    }

}
