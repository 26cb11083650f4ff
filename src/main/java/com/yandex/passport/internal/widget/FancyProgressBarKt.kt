@file:JvmName("FancyProgressBarKt")

package com.yandex.passport.internal.widget

// Pair contains pair of start angle + sweep angle by canvas coordinates
internal val firstArcs = listOf(-120f to 330f)
/**
 * Each pair is drawn as one arc on its Circle's bounds.
 */
internal val secondArcs = listOf(-60f to 120f, 78f to 204f)
internal val thirdArcs = listOf(0f to 255f, -90f to 75f)
