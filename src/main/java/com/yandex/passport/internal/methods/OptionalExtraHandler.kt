/*
 * Singleton OptionalStringHandler whose constructor receives the string "extra" as its only
 * argument.
 */
package com.yandex.passport.internal.methods

internal object OptionalExtraHandler : OptionalStringHandler("extra")
