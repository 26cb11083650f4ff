/*
 * Client credentials given as an already encrypted id and secret. Factory.create passes both
 * strings unchanged to ClientCredentials.fromEncrypted and returns what that call builds.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.credentials.ClientCredentials

public interface PassportCredentials {
    public val encryptedId: String
    public val encryptedSecret: String

    public companion object Factory {
        public fun create(
            encryptedId: String,
            encryptedSecret: String,
        ): PassportCredentials = ClientCredentials.fromEncrypted(encryptedId, encryptedSecret)
    }
}
