/*
 * Gives a raw string its own type for additional action responses.
 */
package com.yandex.passport.api

@JvmInline
public value class AdditionalActionResponse(public val rawValue: String)
