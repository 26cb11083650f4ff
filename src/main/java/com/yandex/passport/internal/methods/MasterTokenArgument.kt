/*
 * Wraps a token string to be written by MasterTokenHandler.
 */
package com.yandex.passport.internal.methods

internal class MasterTokenArgument(masterTokenValue: String) : HandlerArgument<String>(MasterTokenHandler, masterTokenValue)
