/*
 * Wraps a required string to be written by FromValueHandler.
 */
package com.yandex.passport.internal.methods

internal class FromArgument(fromValue: String) : HandlerArgument<String>(FromValueHandler, fromValue)
