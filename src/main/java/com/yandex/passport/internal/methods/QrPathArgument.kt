package com.yandex.passport.internal.methods

/**
 * The value travels through QrPathHandler, which owns the bundle key.
 */
internal class QrPathArgument(qrPath: String?) : HandlerArgument<String?>(QrPathHandler, qrPath)
