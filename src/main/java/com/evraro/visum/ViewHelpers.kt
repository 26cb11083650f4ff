@file:JvmName("ViewHelpersKt")

package com.evraro.visum

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private val fallbackScope by lazy { MainScope() }

/**
 * The lifecycle scope of the view's owner (its activity or fragment), or a main-thread scope.
 */
private val View.clickScope: CoroutineScope
    get() = findViewTreeLifecycleOwner()?.lifecycleScope ?: fallbackScope

/**
 * Each click launches the handler in its own coroutine.
 */
fun View.onClick(value: suspend () -> Unit) {
    setOnClickListener {
        clickScope.launch { value() }
    }
}

/**
 * The long click counts as consumed as soon as the handler is launched.
 */
fun View.onLongClick(value: suspend () -> Unit) {
    setOnLongClickListener {
        clickScope.launch { value() }
        true
    }
}

fun View.backgroundColor(value: Int) {
    setBackgroundColor(value)
}

fun View.backgroundColorResource(value: Int) {
    setBackgroundColor(ResourcesCompat.getColor(resources, value, context.theme))
}

fun View.backgroundResource(value: Int) {
    setBackgroundResource(value)
}

fun TextView.textColorResource(colorId: Int) {
    setTextColor(ResourcesCompat.getColor(resources, colorId, context.theme))
}

fun TextView.textResource(resId: Int) {
    setText(resId)
}

fun TextView.setTextResource(resId: Int) {
    setText(resId)
}
