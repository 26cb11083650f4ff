package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.account.MasterToken

/**
 * Shared by parameter types that always carry a non-null master token.
 */
interface UsingMasterTokenParams {
    val masterToken: MasterToken
}
