/*
 * Provides view helpers for visibility, animated bounds changes and a locked look. A locked view
 * takes no clicks and is disabled, and any view other than an EditText is also dimmed to 40%
 * opacity.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.utils

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

internal fun View.makeGone() {
    visibility = View.GONE
}

internal fun ViewGroup.animateBoundsChange(duration: Long?) {
    TransitionManager.beginDelayedTransition(this, ChangeBounds().apply {
        // A null duration keeps the default duration of ChangeBounds.
        if (duration != null) setDuration(duration)
    })
}

internal fun View.setLockedState(isLocked: Boolean) {
    isClickable = !isLocked
    isEnabled = !isLocked
    if (this !is EditText) {
        alpha = if (isLocked) 0.4f else 1f
    }
}

internal fun View.setLockedStateNotClickable(isLocked: Boolean) {
    setLockedState(isLocked)
    // This runs after setLockedState, so the view stays unclickable even when it is unlocked.
    isClickable = false
}

internal fun View.makeVisible() {
    visibility = View.VISIBLE
}
