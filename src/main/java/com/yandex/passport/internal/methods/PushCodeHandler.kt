package com.yandex.passport.internal.methods

/**
 * The push's code, or null when the push has none.
 */
internal object PushCodeHandler : OptionalStringHandler("push-code")
