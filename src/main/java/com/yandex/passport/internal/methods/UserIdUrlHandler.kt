package com.yandex.passport.internal.methods

/**
 * The user id page's url, null when there is none.
 */
internal object UserIdUrlHandler : OptionalStringHandler("user-id-url")
