/*
 * Provides Kotlin shorthands for setting up views: click handlers that run suspend code,
 * backgrounds, fonts, line spacing, text colour and text. Click handlers launch in the scope of
 * the view's activity, and the three properties can be set but not read.
 */
package com.dorvivex.darkside.dsl.views

import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.dorvivex.darkside.cookies.activityScope
import com.dorvivex.darkside.cookies.noGetter
import com.dorvivex.darkside.cookies.requireActivity

import kotlinx.coroutines.launch

fun View.onClick(value: suspend () -> Unit) {
    setOnClickListener {
        // Each click starts a new coroutine, so a second click while the first handler is
        // suspended runs the handler again alongside it.
        requireActivity().activityScope.launch {
            value()
        }
    }
}

fun View.onLongClick(value: suspend () -> Unit) {
    // The listener returns true at once, which marks the long click as handled before the
    // coroutine finishes.
    setOnLongClickListener {
        requireActivity().activityScope.launch {
            value()
        }; true
    }
}

fun View.backgroundColor(value: Int) {
    setBackgroundColor(value)
}

fun View.backgroundColorResource(value: Int) {
    setBackgroundColor(ResourcesCompat.getColor(resources, value, null))
}

fun View.backgroundResource(value: Int) {
    setBackgroundResource(value)
}

fun TextView.fontResource(fontId: Int) {
    typeface = ResourcesCompat.getFont(context, fontId)
}

fun TextView.lineSpacingAdd(value: Float) {
    // Only the added spacing changes, because the current multiplier is passed back unchanged.
    setLineSpacing(value, lineSpacingMultiplier)
}

fun TextView.textColorResource(colorId: Int) {
    setTextColor(context.resources.getColor(colorId, null))
}

fun TextView.textResource(resId: Int) {
    setText(resId)
}

var View.backgroundColor: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setBackgroundResource(value)

var TextView.textResource: Int
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) = setText(value)
