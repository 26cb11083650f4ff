package com.yandex.passport.internal.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Keeps the window that shows a password field out of screenshots and the recent-apps preview
 * while the field's view lives: registered on the view's lifecycle.
 */
internal class ScreenshotDisabler(private val passwordEditText: EditText) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        findActivity(passwordEditText.context)?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        findActivity(passwordEditText.context)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
