/*
 * Shows a string resource as a short toast in this context.
 */
@file:JvmName("ToastsKt")

package com.dorvivex.darkside.cookies.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showToast(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
