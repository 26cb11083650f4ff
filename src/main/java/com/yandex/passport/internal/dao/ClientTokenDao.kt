/*
 * Declares lookup of one account's client token by decrypted client id, nullable.
 */
package com.yandex.passport.internal.dao

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.entities.ClientToken

interface ClientTokenDao {
    fun findClientToken(uid: Uid, decryptedClientId: String): ClientToken?
}
