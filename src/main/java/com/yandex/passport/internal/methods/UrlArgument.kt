package com.yandex.passport.internal.methods

import android.net.Uri

/**
 * The value travels through UrlHandler, which owns the bundle key.
 */
internal class UrlArgument(url: Uri) : HandlerArgument<Uri>(UrlHandler, url)
