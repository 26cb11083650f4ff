/*
 * Gives a raw string its own type for additional action requests.
 */
package com.yandex.passport.api

import kotlin.jvm.JvmInline

@JvmInline
public value class AdditionalActionRequest(public val rawValue: String)
