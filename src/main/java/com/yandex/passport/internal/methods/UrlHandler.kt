package com.yandex.passport.internal.methods

import android.net.Uri

/**
 * The url as a parcelable Uri.
 */
internal object UrlHandler : ParcelableHandler<Uri>("url")
