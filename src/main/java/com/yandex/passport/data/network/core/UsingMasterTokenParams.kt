package com.yandex.passport.data.network.core

/**
 * Shared by parameter types of the requests sent with a master token: [masterTokenValue] is the
 * raw token the request carries.
 */
interface UsingMasterTokenParams {
    val masterTokenValue: String
}
