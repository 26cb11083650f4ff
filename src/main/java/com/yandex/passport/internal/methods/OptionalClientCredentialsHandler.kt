/*
 * Singleton OptionalParcelableHandler for ClientCredentials, whose constructor receives the string
 * "client-credentials".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.ClientCredentials

internal object OptionalClientCredentialsHandler : OptionalParcelableHandler<ClientCredentials>("client-credentials")
