/*
 * Passes OptionalClientCredentialsHandler and nullable credentials to HandlerArgument, so null is
 * accepted.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.ClientCredentials

internal class ClientCredentialsOptionalArgument(clientCredentials: ClientCredentials?) : HandlerArgument<ClientCredentials?>(OptionalClientCredentialsHandler, clientCredentials)
