package com.yandex.passport.internal.methods

/**
 * The new push token may be null.
 */
internal object TokenValueHandler : OptionalStringHandler("push-token")
