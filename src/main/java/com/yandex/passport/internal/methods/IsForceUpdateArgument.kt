/*
 * Wraps a Boolean to be written by IsForceUpdateHandler.
 */
package com.yandex.passport.internal.methods

internal class IsForceUpdateArgument(isForceUpdate: Boolean) : HandlerArgument<Boolean>(IsForceUpdateHandler, isForceUpdate)
