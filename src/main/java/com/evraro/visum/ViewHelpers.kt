@file:JvmName("ViewHelpersKt")

package com.evraro.visum

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evraro.cookies.noGetter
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

fun TextView.setTextRes(resId: Int) {
    setText(resId)
}

/**
 * Runs [action] on each click, on the main thread.
 */
fun View.setOnClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * Runs [action] when a touch ends on this view outside all of its children (the children take
 * their own touches first).
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOutsideTouchesListener(action: () -> Unit) {
    setOnTouchListener { _, event ->
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            action()
        }
        true
    }
}

fun View.backgroundDrawable(value: Drawable?) {
    background = value
}

fun View.applyBackground(resId: Int) {
    setBackgroundResource(resId)
}

fun View.applyBackgroundColor(value: Int) {
    setBackgroundColor(value)
}

fun View.applyBackgroundResource(resId: Int) {
    setBackgroundResource(resId)
}

var View.backgroundColor: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setBackgroundColor(ResourcesCompat.getColor(resources, value, context.theme))

var View.backgroundResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setBackgroundResource(value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

/**
 * Its setter has another JVM name, so as not to clash with [setTextResource].
 */
@set:JvmName("assignTextResource")
var TextView.textResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setText(value)

/**
 * Text colour from a colour resource.
 */
var TextView.textColor: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setTextColor(ResourcesCompat.getColor(resources, value, context.theme))

var TextView.textColorRes: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setTextColor(ResourcesCompat.getColor(resources, value, context.theme))

var TextView.textColorResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setTextColor(ResourcesCompat.getColor(resources, value, context.theme))

var TextView.colorResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setTextColor(ResourcesCompat.getColor(resources, value, context.theme))

/**
 * Typeface from a font resource.
 */
var TextView.font: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) {
        typeface = ResourcesCompat.getFont(context, value)
    }

var TextView.fontFamily: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) {
        typeface = ResourcesCompat.getFont(context, value)
    }

/**
 * Letter spacing in pixels (the framework takes it in ems).
 */
var TextView.letterSpacingPx: Float
    get() = letterSpacing * textSize
    set(value) {
        letterSpacing = value / textSize
    }
