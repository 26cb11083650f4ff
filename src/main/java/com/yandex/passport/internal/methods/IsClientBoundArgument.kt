/*
 * Wraps a Boolean to be written by IsClientBoundHandler.
 */
package com.yandex.passport.internal.methods

internal class IsClientBoundArgument(isClientBound: Boolean) : HandlerArgument<Boolean>(IsClientBoundHandler, isClientBound)
