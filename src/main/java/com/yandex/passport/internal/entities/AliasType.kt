package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An account's primary alias type as the backend numbers it in user info.
 */
@Parcelize
enum class AliasType(val value: Int) : Parcelable {
    PORTAL(1),
    LITE(5),
    SOCIAL(6),
    PDD(7),
    PHONISH(10),
    MAILISH(12),
    NEOPHONISH(24);

    companion object {
        fun from(value: Int): AliasType? = values().find { it.value == value }
    }
}
