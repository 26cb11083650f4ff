/*
 * Immutable pair of boolean options, createIntermediates and overwrite, for a move.
 */
package com.yandex.xplat.common

open class MoveParameters(
        val createIntermediates: Boolean,
        val overwrite: Boolean
)
