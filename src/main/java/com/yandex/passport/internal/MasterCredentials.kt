/*
 * Declares master credentials as an encrypted client id and secret pair, with a companion factory
 * that builds them directly or from public PassportCredentials.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.internal.credentials.Credentials

/**
 * Interface представляет собой master credential
 */
public interface MasterCredentials {

    /**
     * Возвращает зашифрованный client id
     */
    public val encryptedId: String

    /**
     * Возвращает зашифрованный client secret
     */
    public val encryptedSecret: String

    public companion object FACTORY {

        public fun fromPassportCredentials(passportCredentials: PassportCredentials): MasterCredentials {
            return create(passportCredentials.encryptedId, passportCredentials.encryptedSecret)
        }

        public fun create(encryptedId: String, encryptedSecret: String): MasterCredentials {
            // Both factory paths end here, so every instance they return is a Credentials.
            return Credentials(encryptedId, encryptedSecret)
        }
    }
}
