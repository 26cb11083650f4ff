/*
 * Wraps a given view as a child of a new RoundaboutFullscreenLayout built from the receiver
 * context.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Оборачивает [innerView] в [RoundaboutFullscreenLayout].
 */
internal fun Context.wrapInFullscreenLayout(innerView: View): ViewGroup =
    RoundaboutFullscreenLayout(this).apply {
        addView(innerView)
    }
