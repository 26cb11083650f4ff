/*
 * Wraps an optional string to be written by OptionalExtraHandler.
 */
package com.yandex.passport.internal.methods

internal class ExtraArgument(value: String?) : HandlerArgument<String?>(OptionalExtraHandler, value)
