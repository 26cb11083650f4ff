/*
 * Shifts a rectangle in place so its center lands on the origin.
 */
@file:JvmName("SizeHelperKt")

package com.yandex.camera.util

import android.graphics.RectF

internal fun RectF.centerAtOrigin() {
    offset(-centerX(), -centerY())
}
