/*
 * Internal lists of float pairs: one pair for a single arc, two pairs for each spin.
 */
package com.yandex.passport.common.ui.view

internal val singleArcRanges = listOf(
    -120f to 330f,
)
internal val firstSpinRanges = listOf(
    -60f to 120f,
    78f to 204f,
)
internal val secondSpinRanges = listOf(
    0f to 255f,
    -90f to 75f,
)
