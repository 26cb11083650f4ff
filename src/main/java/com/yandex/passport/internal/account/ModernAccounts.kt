/*
 * Wraps a mutable list of accounts for iteration; the returned iterator can remove from that list.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.internal.ModernAccount

class ModernAccounts(private val accounts: MutableList<ModernAccount>) : Iterable<ModernAccount> {

    override fun iterator(): MutableIterator<ModernAccount> {
        return accounts.iterator()
    }

    companion object
}
