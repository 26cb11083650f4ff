/*
 * Wraps a FlagName value to be written by FlagNameHandler.
 */
package com.yandex.passport.internal.methods

internal class FlagNameArgument(flagName: FlagName) : HandlerArgument<FlagName>(FlagNameHandler, flagName)
