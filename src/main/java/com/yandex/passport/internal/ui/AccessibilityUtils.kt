package com.yandex.passport.internal.ui

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * What the sign-in screens tell a screen reader: a message to read out, and the view to move its
 * focus to.
 */
object AccessibilityUtils {

    /**
     * What accessibility services read for [view]: [text] instead of its children one by one.
     */
    fun setAccessibilityText(view: View, text: CharSequence) {
        view.contentDescription = text
    }

    /**
     * Reads the text out through the view; nothing happens without a view.
     */
    fun announce(view: View?, text: CharSequence) {
        view?.announceForAccessibility(text)
    }

    fun requestAccessibilityFocus(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
