package com.yandex.passport.internal.methods

/**
 * The raw JSON of an authorization as a plain string.
 */
internal object RawJsonHandler : StringHandler("raw-json")
