package com.yandex.passport.internal.methods

/**
 * The url as a plain string.
 */
internal object UrlStringHandler : StringHandler("url")
