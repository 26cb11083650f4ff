/*
 * Fades a view in: animateIn builds an animator with one target that takes the receiver's alpha
 * from 0 to 1 over one second, then starts it at once. Each private builder fills one level of
 * that animation DSL.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.view.View
import com.evraro.animations.DslAnimatorBuilder
import com.evraro.animations.DslTargetBuilder
import com.evraro.animations.ViewAnimatorBuilder
import com.evraro.animations.animator
import com.evraro.time.commonTime

fun View.animateIn() {
    animator { buildAnimator(this) }
        .start()
}

private fun View.buildAnimator(animatorBuilder: DslAnimatorBuilder) {
    animatorBuilder.targets { buildTargets(this) }

    animatorBuilder.setTimedDuration(commonTime(seconds = 1).millis)
}

private fun View.buildTargets(targetBuilder: DslTargetBuilder) {
    with(targetBuilder) {
        this@buildTargets.view { buildAlpha(this) }
    }
}

private fun buildAlpha(viewAnimator: ViewAnimatorBuilder) {
    viewAnimator.alpha(0f, 1f)
}
