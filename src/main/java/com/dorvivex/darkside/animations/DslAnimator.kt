/*
 * Base ValueAnimator that runs a float from 0 to 1 and feeds each frame's value to the
 * AnimationActor objects gathered through accumulate. The actors are copied into an array when
 * start is called. The internal update and lifecycle listeners pass each event first to the single
 * user listener, then to the optional callback, then to the actors.
 */
package com.dorvivex.darkside.animations

import android.animation.Animator
import android.animation.ValueAnimator
import com.dorvivex.darkside.cookies.time.CommonTime

abstract class DslAnimator : ValueAnimator() {

    private val actors = ArrayList<AnimationActor>()
    /**
     * Copy of actors taken in start, so actors added afterwards only take part from the next
     * start.
     */
    private lateinit var animationActors: Array<AnimationActor>

    private var updateListener: AnimatorUpdateListener? = null
    private var listener: AnimatorListener? = null

    private var startCallback: (() -> Unit)? = null
    private var endCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var repeatCallback: (() -> Unit)? = null

    init {
        // Because the values run from 0 to 1, animatedValue equals the interpolated fraction, e.g.
        // 0.5 halfway through with a linear interpolator.
        setFloatValues(0f, 1f)

        // Registered through super because the overrides below only store a single listener and do
        // not add to the animator's list.
        super.addUpdateListener { animator -> this.dispatchUpdate(animator) }
        super.addListener(AnimatorListenerImpl())

    }

    private inner class AnimatorListenerImpl : AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {
            listener?.onAnimationCancel(animator)
            cancelCallback?.invoke()
        }

        override fun onAnimationEnd(animator: Animator) {
            listener?.onAnimationEnd(animator)
            endCallback?.invoke()
            for (modifier in animationActors) modifier.onEnd()
        }

        override fun onAnimationRepeat(animator: Animator) {
            listener?.onAnimationRepeat(animator)
            repeatCallback?.invoke()
        }

        override fun onAnimationStart(animator: Animator) {
            listener?.onAnimationStart(animator)
            startCallback?.invoke()
            for (modifier in animationActors) modifier.start()
        }
    }

    private fun dispatchUpdate(animator: ValueAnimator) {
        updateListener?.onAnimationUpdate(animator)
        val step = animator.animatedValue as Float
        for (actor in animationActors) actor.update(step)
    }

    /**
     * Replaces any listener set earlier, so only one is kept.
     */
    override fun addListener(listener: AnimatorListener?) {
        this.listener = listener
    }

    override fun addUpdateListener(listener: AnimatorUpdateListener?) {
        this.updateListener = listener
    }

    protected fun accumulate(actor: AnimationActor) {
        actors.add(actor)
    }

    /**
     * Задаёт длительность анимации
     */
    fun duration(time: CommonTime) {
        setDuration(time.millis)
    }

    override fun start() {
        animationActors = actors.toTypedArray()
        super.start()
    }
}
