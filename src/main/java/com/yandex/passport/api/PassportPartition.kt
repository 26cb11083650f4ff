package com.yandex.passport.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A partition of accounts, named as the backend names it.
 */
@Parcelize
data class PassportPartition(val value: String) : Parcelable {
    companion object {
        val DEFAULT = PassportPartition("default")
        val SECONDARY = PassportPartition("secondary")
        val TERTIARY = PassportPartition("tertiary")
    }
}
