package com.yandex.passport.internal.methods

/**
 * The service name as a plain string.
 */
internal object ServiceHandler : StringHandler("service")
