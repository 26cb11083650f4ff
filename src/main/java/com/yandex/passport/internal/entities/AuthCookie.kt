package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.common.core.Uid
import kotlinx.parcelize.Parcelize

/**
 * The cookies an account's token was exchanged for, for the pages of [host].
 */
@Parcelize
data class AuthCookie(
    val uid: Uid,
    val cookies: List<String>,
    val host: String,
) : Parcelable
