package com.yandex.passport.data.network.core

import com.yandex.passport.common.account.MasterToken

/**
 * Shared by parameter types that always carry a non-null master token.
 */
interface UsingMasterTokenParams {
    val masterToken: MasterToken
}
