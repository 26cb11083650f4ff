package com.yandex.passport.internal.network

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment

fun BaseUrlDispatcher.buildChildishRestrictUrl(environment: Environment): String {
    val url = d(environment)

    // Adds mode=childishRestrict to the URL from d(environment) and keeps any existing query
    // parameters.
    val uri = CommonUrl.o(url)
        .buildUpon()
        .appendQueryParameter("mode", "childishRestrict")
        .build()

    return CommonUrl.a(uri)
}
