package com.yandex.passport.internal.methods

/**
 * The device's user code as a plain string.
 */
internal object UserCodeHandler : StringHandler("user-code")
