/*
 * Parcelable payloads for a web card: a QR-auth URI alone, or a push URI with a Uid and a web-auth
 * flag.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Parcelable
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.Parcelize

sealed class WebCardData : Parcelable {
    @Parcelize
    data class AuthQrCardData(val uri: Uri) : WebCardData()

    @Parcelize
    data class WebUrlPushData(
        val uri: Uri,
        val uid: Uid,
        val requireWebAuth: Boolean,
    ) : WebCardData()
}
