/*
 * Singleton OptionalStringHandler whose constructor receives the string "extra_tag" as its only
 * argument.
 */
package com.yandex.passport.internal.methods

internal object OptionalExtraTagHandler : OptionalStringHandler("extra_tag")
