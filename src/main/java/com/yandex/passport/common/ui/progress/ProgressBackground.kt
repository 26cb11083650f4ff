/*
 * A parcelable choice of a progress screen's background: the default one, or a custom one given by
 * resource id.
 */
package com.yandex.passport.common.ui.progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ProgressBackground : Parcelable {

    @Parcelize
    object Default : ProgressBackground

    @Parcelize
    data class Custom(val backgroundResId: Int) : ProgressBackground
}
