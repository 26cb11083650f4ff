/*
 * Singleton OptionalStringHandler whose constructor receives the string "uri", which differs from
 * the handler's own name.
 */
package com.yandex.passport.internal.methods

internal object OptionalLinkageStateHandler : OptionalStringHandler("uri")
