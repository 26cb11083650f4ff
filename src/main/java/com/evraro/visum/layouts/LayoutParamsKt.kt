/*
 * Sets MarginLayoutParams margins by pair or by relative side; JvmName makes the Java class
 * LayoutParamsKt rather than the default LayoutParamsKtKt.
 */
@file:JvmName("LayoutParamsKt")

package com.evraro.visum.layouts

import android.view.ViewGroup

fun ViewGroup.MarginLayoutParams.setEndMargin(value: Int) {
    marginEnd = value
}

fun ViewGroup.MarginLayoutParams.setHorizontalMargin(value: Int) {
    leftMargin = value
    rightMargin = value
}

fun ViewGroup.MarginLayoutParams.setStartMargin(value: Int) {
    marginStart = value
}

/**
 * Example: setVerticalMargin(8) gives topMargin 8 and bottomMargin 8, in pixels.
 */
fun ViewGroup.MarginLayoutParams.setVerticalMargin(value: Int) {
    topMargin = value
    bottomMargin = value
}
