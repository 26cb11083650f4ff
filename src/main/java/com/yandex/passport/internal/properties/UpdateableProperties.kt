package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.PassportUrlType
import kotlinx.parcelize.Parcelize

/**
 * The part of the properties a host may change after initialising: its headers and url overrides.
 */
@Parcelize
data class UpdateableProperties(
    val headers: Map<String, String>,
    val urlOverride: Map<PassportUrlType, String>,
) : Parcelable
