package com.yandex.passport.internal.methods

/**
 * The push id may be missing.
 */
internal object PushIdStringHandler : OptionalStringHandler("push-id")
