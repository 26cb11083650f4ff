package com.yandex.payment.sdk.utils

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Animates the visibility changes of the given layouts' children; a null layout is skipped.
 */
internal fun applyLayoutTransition(vararg layouts: ViewGroup?) {
    layouts.filterNotNull().forEach { layout ->
        if (layout.layoutTransition == null) {
            layout.layoutTransition = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
        }
    }
}

/**
 * Focuses this view and opens the soft keyboard for it.
 */
internal fun View.showSoftKeyboard() {
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
