package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.PassportTurboAuthParams
import kotlinx.parcelize.Parcelize

/**
 * What the host already knows of the user, to fill the registration forms in.
 */
@Parcelize
data class TurboAuthParams(
    override val phoneNumber: String?,
    override val email: String?,
    override val firstName: String?,
    override val lastName: String?,
) : PassportTurboAuthParams, Parcelable
