/*
 * Parcelable handler for ClientToken under the "passport-client-token" key.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.ClientToken

internal object ClientTokenHandler : ParcelableHandler<ClientToken>("passport-client-token")
