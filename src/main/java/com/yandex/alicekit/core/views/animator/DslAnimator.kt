/*
 * Runs a ValueAnimator from 0 to 1 and passes each frame's value to the actors collected through
 * accumulate. Builders add actors before start, and start copies them into an array that the
 * update and lifecycle listeners loop over. The internal listeners are registered through super,
 * so the overridden add methods only store one external listener of each kind. That external
 * listener is called before the actors.
 */
package com.yandex.alicekit.core.views.animator

import android.animation.Animator
import android.animation.ValueAnimator

abstract class DslAnimator : ValueAnimator() {

  private val actors = mutableListOf<AnimationActor>()
  private var onStartCallback: (() -> Unit)? = null
  private var onEndCallback: (() -> Unit)? = null
  private var onCancelCallback: (() -> Unit)? = null
  private var onRepeatCallback: (() -> Unit)? = null
  private var updateListener: AnimatorUpdateListener? = null
  private var listener: AnimatorListener? = null
  private lateinit var animationActors: Array<AnimationActor>

  init {
    // The 0 to 1 range makes animatedValue the Float progress that onUpdate reads.
    setFloatValues(0f, 1f)
    super.addUpdateListener { animator -> onUpdate(animator) }
    super.addListener(AnimatorListenerImpl())
  }

  private fun onUpdate(animation: ValueAnimator) {
    updateListener?.onAnimationUpdate(animation)

    val progress = animation.animatedValue as Float
    animationActors.forEach {
      it.applyProgress(progress)
    }
  }

  protected fun accumulate(actor: AnimationActor) {
    actors += actor
  }

  // Only a single external listener is kept; a new one replaces the previous.
  override fun addListener(listener: AnimatorListener?) {
    this.listener = listener
  }

  override fun addUpdateListener(listener: AnimatorUpdateListener?) {
    this.updateListener = listener
  }

  override fun start() {
    // This copy is the only place animationActors is set, so start must run before any frame or
    // callback reaches the actors. Actors added later are only used from the next start.
    animationActors = actors.toTypedArray()
    super.start()
  }

  private inner class AnimatorListenerImpl : AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
      listener?.onAnimationEnd(animation)
      onEndCallback?.invoke()
      animationActors.forEach {
        it.end()
      }
    }

    override fun onAnimationStart(animation: Animator) {
      listener?.onAnimationStart(animation)
      onStartCallback?.invoke()
      animationActors.forEach {
        it.start()
      }
    }

    override fun onAnimationCancel(animation: Animator) {
      listener?.onAnimationCancel(animation)
      onCancelCallback?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {
      listener?.onAnimationRepeat(animation)
      onRepeatCallback?.invoke()
    }
  }
}
