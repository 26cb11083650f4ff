/*
 * Margin helpers for MarginLayoutParams: all four sides at once, start/end, and top plus bottom
 * together.
 */
@file:JvmName("LayoutParamsKt")

package com.dorvivex.darkside.dsl.views.layouts

import android.view.ViewGroup

import com.dorvivex.darkside.cookies.noGetter

/**
 * The same margin on all four sides.
 */
fun ViewGroup.MarginLayoutParams.setMargin(value: Int) {
    setMargins(value, value, value, value)
}

/**
 * Start and end follow the layout direction, unlike leftMargin and rightMargin.
 */
var ViewGroup.MarginLayoutParams.startMargin: Int
    get() = marginStart
    set(value) {
        marginStart = value
    }

var ViewGroup.MarginLayoutParams.endMargin: Int
    get() = marginEnd
    set(value) {
        marginEnd = value
    }

/**
 * Top and bottom margins together.
 */
var ViewGroup.MarginLayoutParams.verticalMargin: Int
    /**
     * HIDDEN keeps the getter out of Kotlin resolution, so reading verticalMargin does not
     * compile; if it is reached anyway, noGetter throws.
     */
    @Deprecated("Write-only", level = DeprecationLevel.HIDDEN)
    get() = noGetter()
    set(value) {
        topMargin = value
        bottomMargin = value
    }
