/*
 * Holds a list of master accounts and iterates straight over it.
 */
package com.yandex.passport.internal.account

class MasterAccounts(
    private val accounts: List<MasterAccount>
) : Iterable<MasterAccount> by accounts {

    companion object
}
