package com.yandex.passport.internal.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A push showing four pictures of a sign-in (e.g. a map and the device), with the city and the
 * operating system it came from; [pictureIds] are the numeric ids of the pictures.
 */
@Parcelize
data class PicturePayload(
    val uid: Long,
    val timestamp: Long,
    val title: String,
    val city: String,
    val operatingSystem: String,
    val pictureIds: List<String>,
    val action: String?,
    val messageId: String?,
    val analyticsFrom: String?,
    val source: String?,
) : Parcelable
