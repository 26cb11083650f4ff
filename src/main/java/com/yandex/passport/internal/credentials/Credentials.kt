package com.yandex.passport.internal.credentials

import com.yandex.passport.internal.MasterCredentials

/**
 * The encrypted client id and secret of a master (x-token) client, kept encrypted.
 */
data class Credentials(
    override val encryptedId: String,
    override val encryptedSecret: String,
) : MasterCredentials
