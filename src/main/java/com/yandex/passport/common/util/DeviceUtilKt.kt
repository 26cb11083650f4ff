/*
 * Chooses between two lambdas by the current UI mode. Only onTv runs in television mode, and
 * onMobile runs for every other mode type.
 */
package com.yandex.passport.common.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * [onTv] на TV ([Configuration.UI_MODE_TYPE_TELEVISION])
 * [onMobile] на мобиле
 */
inline fun <T> Context.chooseByDeviceType(
    onTv: () -> T,
    onMobile: () -> T,
): T {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    val modeType = uiModeManager.currentModeType
    return when (modeType) {
        Configuration.UI_MODE_TYPE_TELEVISION -> onTv()
        else -> onMobile()
    }
}
