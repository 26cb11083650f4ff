package com.yandex.passport.common.ui.progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a progress screen looks: its animation, size and background, and whether it offers cancel.
 */
@Parcelize
data class ProgressProperties(
    val animation: ProgressAnimation,
    val size: ProgressSize,
    val background: ProgressBackground,
    val showCancelButton: Boolean,
) : Parcelable {

    companion object {
        val default: ProgressProperties = ProgressProperties(
            animation = ProgressAnimation.Default(),
            size = ProgressSize.Default,
            background = ProgressBackground.Default,
            showCancelButton = true,
        )
    }
}
