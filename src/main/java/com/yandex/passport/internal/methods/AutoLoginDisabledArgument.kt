/*
 * Passes AutoLoginDisabledHandler and the given disabled flag to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class AutoLoginDisabledArgument(isDisabled: Boolean) : HandlerArgument<Boolean>(AutoLoginDisabledHandler, isDisabled)
