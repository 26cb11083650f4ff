package com.yandex.passport.internal.methods

/**
 * The QR path may be missing.
 */
internal object QrPathHandler : OptionalStringHandler("qr-path")
