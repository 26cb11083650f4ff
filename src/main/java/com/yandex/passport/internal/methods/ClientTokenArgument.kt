/*
 * Passes ClientTokenHandler and the given ClientToken to HandlerArgument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.ClientToken

internal class ClientTokenArgument(token: ClientToken) : HandlerArgument<ClientToken>(ClientTokenHandler, token)
