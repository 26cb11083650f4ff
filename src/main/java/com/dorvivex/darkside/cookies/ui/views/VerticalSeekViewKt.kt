/*
 * Top-level size constants, each computed once when this file's class is first loaded, by passing
 * a small number through sizeInt or sizeFloat.
 */
package com.dorvivex.darkside.cookies.ui.views

import com.dorvivex.darkside.cookies.sizeFloat
import com.dorvivex.darkside.cookies.sizeInt

val tickSpacing = sizeInt(2)
val trackPadding = sizeFloat(5)
val thumbRadius = sizeFloat(8)
val strokeWidth = sizeFloat(4)
