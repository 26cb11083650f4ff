/*
 * Passes AccountNameHandler and the given account name to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class AccountNameArgument(accountName: String) : HandlerArgument<String>(AccountNameHandler, accountName)
