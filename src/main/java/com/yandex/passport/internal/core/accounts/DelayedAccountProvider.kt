/*
 * Compares the database's delayed account uids with caller-supplied system accounts, matching the
 * uid string from UidStringSerializer against AccountRow.uidString.
 */
package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.mappers.ModernAccountMapper
import com.yandex.passport.internal.serialization.UidStringSerializer

internal class DelayedAccountProvider(
    private val databaseHelper: DatabaseHelper,
    private val accountMapper: ModernAccountMapper,
) {
    /**
     * Read-only: returns stored rows whose uid is delayed and not among the system accounts, and
     * leaves the delayed list untouched.
     */
    fun getDelayedAccountRows(systemAccounts: List<AccountRow>): List<AccountRow> =
        databaseHelper.getDelayedAccountUids()
            .map { uid -> UidStringSerializer.uidToString(uid) }
            .let { uidStrings ->
                databaseHelper.getAccountRows()
                    .filter { it.uidString in uidStrings }
                    .filter { !systemAccounts.any { sa -> it.uidString == sa.uidString } }
            }

    /**
     * Unlike getDelayedAccountRows, this deletes delayed uids already present among system
     * accounts, then maps the remaining delayed rows to ModernAccount, dropping rows the mapper
     * returns null for.
     */
    fun restoreDelayedAccounts(systemAccounts: List<AccountRow>): List<ModernAccount> {
        val uids = databaseHelper.getDelayedAccountUids().map { UidStringSerializer.uidToString(it) }
        val uidsIntersection = mutableListOf<Uid>()
        val uidsDifference = mutableListOf<String>()

        uids.forEach { uid ->
            val isSystem = systemAccounts.any { it.uidString == uid }
            if (isSystem) {
                // A uid string that does not parse back is skipped, so its delayed entry stays in
                // the database.
                UidStringSerializer.uidFromString(uid)?.let { uidsIntersection.add(it) }
            } else {
                uidsDifference.add(uid)
            }
        }

        // remove delayed account uids that are already present among system accounts
        uidsIntersection.forEach(databaseHelper::removeDelayedAccountUid)

        // rows of delayed accounts that are absent from system accounts
        return databaseHelper.getAccountRows()
            .filter { it.uidString in uidsDifference }
            .mapNotNull(accountMapper::toModernAccount)
    }

}
