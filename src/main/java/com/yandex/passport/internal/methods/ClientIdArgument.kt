/*
 * Passes ClientIdHandler and a nullable client id to HandlerArgument.
 */
package com.yandex.passport.internal.methods

internal class ClientIdArgument(clientId: String?) : HandlerArgument<String?>(ClientIdHandler, clientId)
