package com.yandex.passport.internal.methods

import android.net.Uri

/**
 * The uri as a parcelable.
 */
internal object UriHandler : ParcelableHandler<Uri>("uri")
