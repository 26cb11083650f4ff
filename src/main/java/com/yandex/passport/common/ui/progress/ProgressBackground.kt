package com.yandex.passport.common.ui.progress

import androidx.annotation.DrawableRes

sealed interface ProgressBackground {
    /**
     * The theme's background colour.
     */
    object Default : ProgressBackground

    data class Custom(@DrawableRes val backgroundResId: Int) : ProgressBackground
}
