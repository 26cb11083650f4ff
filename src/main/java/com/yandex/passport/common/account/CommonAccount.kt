/*
 * Marks an account type that is identified by its Uid.
 */
package com.yandex.passport.common.account

import com.yandex.passport.common.core.Uid

interface CommonAccount {
    val uid: Uid
}
