package com.yandex.passport.internal.network

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment

fun BaseUrlDispatcher.buildChildishRestrictUrl(environment: Environment): String {
    val url = getMainUrl(environment)

    // Adds mode=childishRestrict to the URL from getMainUrl(environment) and keeps any existing
    // query parameters.
    val uri = CommonUrl.from(url).toUri()
        .buildUpon()
        .appendQueryParameter("mode", "childishRestrict")
        .build()

    return CommonUrl.from(uri).toString()
}
