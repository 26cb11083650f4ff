/*
 * Wraps an optional string to be written by OptionalExtraTagHandler.
 */
package com.yandex.passport.internal.methods

internal class ExtraTagArgument(value: String?) : HandlerArgument<String?>(OptionalExtraTagHandler, value)
