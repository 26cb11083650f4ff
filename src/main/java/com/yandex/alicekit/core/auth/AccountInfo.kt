/*
 * Public account type that declares a read-only Long uid property.
 */
package com.yandex.alicekit.core.auth

import com.yandex.alicekit.core.annotations.PublicApi

@PublicApi
class AccountInfo {

    val uid: Long
        get() = throw NullPointerException()
}
