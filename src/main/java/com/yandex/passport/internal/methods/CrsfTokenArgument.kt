/*
 * Passes CrsfTokenHandler and the given token string to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class CrsfTokenArgument(crsfToken: String) : HandlerArgument<String>(CrsfTokenHandler, crsfToken)
