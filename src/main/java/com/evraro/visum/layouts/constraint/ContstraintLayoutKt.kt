@file:JvmName("ContstraintLayoutKt")

package com.evraro.visum.layouts.constraint

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** Gives every child that has no id a generated one. */
fun ConstraintLayout.assignViewIds() = (0 until childCount)
    .map { getChildAt(it) }
    .filter { it.id == View.NO_ID }
    .forEach { it.id = generateViewId() }
