/*
 * Returns the context wrapped in the given theme, or the context itself when the theme is 0.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

fun Context.applyTheme(theme: Int) = if (theme != 0) ContextThemeWrapper(this, theme) else this
