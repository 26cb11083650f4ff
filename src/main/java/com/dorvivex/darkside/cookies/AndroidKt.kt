@file:JvmName("AndroidKt")

package com.dorvivex.darkside.cookies

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The thread of the main looper.
 */
val mainThread: Thread get() = Looper.getMainLooper().thread

/**
 * The activity this context wraps, or null.
 */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun View.requireActivity(): Activity =
    checkNotNull(context.findActivity()) { "View $this is not in an activity" }

private val fallbackScope by lazy { MainScope() }

/**
 * The scope of the activity's lifecycle (cancelled when it is destroyed); an activity without a
 * lifecycle gets a main-thread scope.
 */
val Activity.activityScope: CoroutineScope
    get() = (this as? LifecycleOwner)?.lifecycleScope ?: fallbackScope

/**
 * Density-independent pixels to pixels, by the system display metrics.
 */
fun sizeFloat(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

fun sizeInt(dp: Number): Int = (sizeFloat(dp) + 0.5f).toInt()
