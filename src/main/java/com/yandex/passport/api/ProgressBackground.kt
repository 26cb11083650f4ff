/*
 * Parcelable choice of progress background, either a custom resource id or the default one.
 */
package com.yandex.passport.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ProgressBackground : Parcelable {
    @Parcelize
    data class Custom(val backgroundResId: Int) : ProgressBackground

    @Parcelize
    object Default : ProgressBackground
}
