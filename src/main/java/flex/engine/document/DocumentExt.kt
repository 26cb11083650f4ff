package flex.engine.document

import android.animation.Animator
import android.view.View
import flex.core.model.Action
import flex.core.model.Document
import flex.feature.animation.content.transition.TransitionAnimatorFactory

/**
 * Provides a way to set callbacks for animation start, end, cancel, and repeat events.
 *
 * @param onStart Callback to be invoked when the animation starts.
 * @param onEnd Callback to be invoked when the animation ends.
 * @param onCancel Callback to be invoked when the animation is cancelled.
 * @param onRepeat Callback to be invoked when the animation repeats.
 */
private fun createAnimatorListener(
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?,
    onCancel: (() -> Unit)?,
    onRepeat: (() -> Unit)?
): Animator.AnimatorListener = object : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        onStart?.invoke()
    }

    // The transitions here use only this hook, to run their completion callback.
    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancel?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeat?.invoke()
    }
}

/**
 * Creates a [Document.Actions] object with the provided actions.
 *
 * @return The created [Document.Actions] object.
 */
internal fun createActions(
    onAwake: Action? = null,
    onApply: Action? = null,
    onError: Action? = null,
    onReload: Action? = null,
    onFinish: Action? = null,
    onReloadingFailed: Action? = null,
): Document.Actions {
    return Document.Actions(
        onAwake,
        onApply,
        onError,
        onReload,
        onFinish,
        onReloadingFailed
    )
}

/**
 * Runs the define [onHide] animation or [callback].
 *
 * @param document The document to animate.
 * @param view The view to animate.
 * @param factory The factory to create the animator.
 * @param callback The callback to invoke after the transition.
 */
internal fun runAppearTransition(
    document: Document?,
    view: View,
    factory: TransitionAnimatorFactory,
    callback: () -> Unit
) {
    // A null document, null settings or no onHide option runs the callback at once, with no
    // animation.
    val option = document?.transitionSettings?.onHide ?: return callback()
    // The callback is bound only to the end event; if no animator is created for this transition,
    // it is never invoked.
    factory.createAnimator(option.transition)?.animateOut(
        view,
        option,
        createAnimatorListener(null, callback, null, null)
    )
}

/**
 * Runs the define [onShow] animation or [callback].
 *
 * @param document The document to animate.
 * @param view The view to animate.
 * @param factory The factory to create the animator.
 * @param callback The callback to invoke after the transition.
 */
internal fun runDisappearTransition(
    document: Document?,
    view: View,
    factory: TransitionAnimatorFactory,
    callback: () -> Unit = {}
) {
    // Same flow but reads onShow; with no option the callback runs immediately.
    val option = document?.transitionSettings?.onShow ?: return callback()
    // Again only the end event runs the callback, so a null animator leaves it uncalled.
    factory.createAnimator(option.transition)?.animateIn(
        view,
        option,
        createAnimatorListener(null, callback, null, null)
    )
}
