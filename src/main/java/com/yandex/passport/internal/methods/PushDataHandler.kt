package com.yandex.passport.internal.methods

/**
 * The push message's data bundle as received.
 */
internal object PushDataHandler : BundleHandler("push-data")
