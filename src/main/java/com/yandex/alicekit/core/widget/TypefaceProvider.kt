package com.yandex.alicekit.core.widget

import android.graphics.Typeface

/**
 * Typefaces of the UI; dialogs use the regular one.
 */
interface TypefaceProvider {

    fun getBoldTypeface(): Typeface

    fun getLightTypeface(): Typeface

    fun getRegularTypeface(): Typeface

    fun getMediumTypeface(): Typeface

    fun getDialogTypeface(): Typeface = getRegularTypeface()
}
