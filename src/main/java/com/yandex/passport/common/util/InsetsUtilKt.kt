/*
 * Lets an activity's content draw edge to edge. It pads the root's first child by the system-bar
 * and display-cutout insets each time insets are applied.
 */
package com.yandex.passport.common.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.core.view.WindowInsetsCompat

/**
 * Добавляет первой дочерней вьюхе корня паддинги по системным барам и вырезу экрана
 */
fun Activity.setupEdgeToEdgeInsets() {
    val root = window.decorView.rootView as? ViewGroup
    // If the root is not a ViewGroup or has no first child, there is nothing to pad and no
    // listener is installed.
    val content = root?.get(0) ?: return
    ViewCompat.setOnApplyWindowInsetsListener(content) { v, insets ->
        applySystemBarInsets(v, insets)
    }
}

private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val baseTypes = WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.displayCutout()
    val sys = insets.getInsets(baseTypes)

    v.setPadding(sys.left, sys.top, sys.right, sys.bottom)
    // Returning CONSUMED stops these insets from being passed on to the descendants of v.
    return WindowInsetsCompat.CONSUMED
}
