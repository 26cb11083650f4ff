/*
 * Works out which account a client token belongs to, then hands the drop to
 * ClientTokenDroppingInteractor. dropAccountByUid and findAccountByClientToken ask
 * accountsRetriever for a fresh account list on every call.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.DatabaseHelper

internal class ClientTokenDroppingWrapper(
    private val databaseHelper: DatabaseHelper,
    private val accountsRetriever: AccountsRetriever,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor
) {
    fun dropAccount(account: ModernAccount) {
        clientTokenDroppingInteractor.dropAccount(account)
    }

    fun dropAccountByUid(uid: Uid) {
        // An unknown uid is ignored, so nothing is deleted or reported.
        accountsRetriever.retrieve().findByUid(uid)?.let {
            dropAccount(it)
        }
    }

    fun dropClientToken(clientTokenValue: String) {
        val account = findAccountByClientToken(clientTokenValue)
        clientTokenDroppingInteractor.dropClientToken(clientTokenValue, account)
    }

    private fun findAccountByClientToken(clientTokenValue: String): ModernAccount? {
        // Returns the first account whose stored token equals clientTokenValue, reading the
        // database once per account, or null if none matches.
        return accountsRetriever.retrieve().getAllAccounts().find {
            databaseHelper.getClientTokenValue(it.uid) == clientTokenValue
        }
    }
}
