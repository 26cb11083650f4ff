package com.yandex.passport.internal.methods

import android.net.Uri

/**
 * The value travels through UriHandler, which owns the bundle key.
 */
internal class UriArgument(uri: Uri) : HandlerArgument<Uri>(UriHandler, uri)
