/*
 * Pairs a login String with NormalizedLoginHandler by handing both to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class NormalizedLoginArgument(normalizedDisplayLogin: String) : HandlerArgument<String>(NormalizedLoginHandler,
    normalizedDisplayLogin)
