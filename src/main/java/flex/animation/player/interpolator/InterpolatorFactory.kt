/*
 * Maps a document's transition interpolator option to the matching Android Interpolator, building
 * a new instance on every call.
 */
package flex.animation.player.interpolator

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import flex.core.model.Document

class InterpolatorFactory {

    fun createInterpolator(interpolator: Document.TransitionSettings.Option.Interpolator): Interpolator {
        // This when has no else branch, so it must cover every option; a new option will not
        // compile until it is mapped here. EaseIn accelerates, EaseOut decelerates, and EaseInOut
        // does both.
        return when (interpolator) {
            Document.TransitionSettings.Option.Interpolator.Linear -> LinearInterpolator()
            Document.TransitionSettings.Option.Interpolator.EaseIn -> AccelerateInterpolator()
            Document.TransitionSettings.Option.Interpolator.EaseOut -> DecelerateInterpolator()
            Document.TransitionSettings.Option.Interpolator.EaseInOut -> AccelerateDecelerateInterpolator()
        }
    }

}
