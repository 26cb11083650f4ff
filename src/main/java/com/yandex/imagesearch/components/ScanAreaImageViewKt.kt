/*
 * Clamps an Int into 0..n-1; e.g. 7.clamp(5) gives 4.
 */
@file:JvmName("ScanAreaImageViewKt")

package com.yandex.imagesearch.components

import androidx.core.math.MathUtils

internal fun Int.clamp(n: Int): Int = MathUtils.clamp(this, 0, n - 1)
