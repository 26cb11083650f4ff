/*
 * On Meizu devices below Android P, walks a view tree and turns off hints on every text input
 * layout it finds.
 */
package com.yandex.passport.internal.util

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

internal object MeizuHintFix {
    @JvmStatic
    fun fixHintForMeizu(view: View) {
        if (ManufacturerUtil.isMeizu
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            disableHintsRecursively(view)
        }
    }

    private fun disableHintsRecursively(view: View) {
        // Recursion stops at a text input layout, so layouts nested inside one are left unchanged.
        if (view is TextInputLayout) {
            view.isHintEnabled = false
        } else if (view is ViewGroup) {
            repeat(view.childCount) { i ->
                disableHintsRecursively(view.getChildAt(i))
            }
        }
    }
}
