package com.yandex.passport.sloth.data

import android.os.Parcelable
import com.yandex.passport.common.core.Uid
import kotlinx.parcelize.Parcelize

/**
 * The account a registration adds a profile to.
 */
@Parcelize
data class AccountForProfile(
    val uid: Uid,
    val name: String?,
) : Parcelable
