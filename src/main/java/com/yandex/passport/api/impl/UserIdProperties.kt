package com.yandex.passport.api.impl

import android.os.Parcelable
import com.yandex.passport.api.PassportUidImpl
import kotlinx.parcelize.Parcelize

/**
 * Which account's user id page is asked for.
 */
@Parcelize
data class UserIdProperties(
    val uid: PassportUidImpl,
) : Parcelable
