/*
 * Optional string handler for the client id under "client_id".
 */
package com.yandex.passport.internal.methods

internal object ClientIdHandler : OptionalStringHandler("client_id")
