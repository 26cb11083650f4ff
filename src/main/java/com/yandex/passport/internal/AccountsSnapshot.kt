/*
 * Wraps a fixed list of account rows and answers lookups over it. Rows become ModernAccount values
 * through the supplied mapper on every call, and no mapped result is kept, so each lookup maps the
 * rows it scans again. Rows the mapper returns null for are skipped by every lookup that returns
 * accounts, while getLogins still reads every row. The uid, name and Account lookups share two
 * companion helpers: these return at once on an exact Account-name or uid match, and otherwise
 * keep the last row whose normalized name matches as a fallback.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.text.TextUtils
import android.util.SparseArray

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.network.mappers.ModernAccountMapper

/**
 * Rows are held in the order given, and that order decides which match wins when several rows fit.
 */
class AccountsSnapshot internal constructor(private val accountRows: List<AccountRow>, private val accountMapper: ModernAccountMapper) {

    /**
     * Pairs the target with the accounts of the same environment from the opposite type group
     * (types 1, 5, 6, 7 against type 10), provided the target is found in its own group.
     */
    public fun getLinkagePairs(targetModernAccount: ModernAccount): List<LinkagePair> {
        // Any type code outside 1, 5, 6, 7 and 10 has no linkage group, so the result is empty
        // before any row is mapped.
        val targetType: Int = targetModernAccount.accountTypeCode
        if (targetType != 1 && targetType != 5 && targetType != 6 && targetType != 7 &&
            targetType != 10
        ) {
            return emptyList()
        }
        // Buckets the mapped accounts of the target's environment by type code, keeping row order
        // inside each bucket; unmappable rows and other environments are dropped here.
        val sparseArray: SparseArray<MutableList<ModernAccount>> =
            SparseArray<MutableList<ModernAccount>>()
        for (row: AccountRow in this.accountRows) {
            val account: ModernAccount? = this.accountMapper.map(row)
            if (account == null || targetModernAccount.uid.environment != account.uid.environment) {
                continue
            }
            val linkageType: Int = account.accountTypeCode
            val accounts: MutableList<ModernAccount>
            if (sparseArray.indexOfKey(linkageType) >= 0) {
                accounts = sparseArray.get(linkageType)
                accounts.add(account)
            } else {
                accounts = ArrayList<ModernAccount>()
                accounts.add(account)
                sparseArray.put(linkageType, accounts)
            }
        }
        // Before the swap below, passive holds types 1, 6, 7 and 5 in that order and active holds
        // type 10. The swap flips them when the target is not type 10, so afterwards
        // activeAccounts always holds the target's own group.
        var passiveAccounts: MutableList<ModernAccount> =
            ArrayList<ModernAccount>(this.accountRows.size)
        var activeAccounts: MutableList<ModernAccount> =
            ArrayList<ModernAccount>(this.accountRows.size)
        // The empty default means a type with no bucket adds nothing to the lists.
        val socialAccounts: MutableList<ModernAccount> = sparseArray.get(1, ArrayList())
        passiveAccounts.addAll(socialAccounts)
        val rssAccounts: MutableList<ModernAccount> = sparseArray.get(6, ArrayList())
        passiveAccounts.addAll(rssAccounts)
        val toloAccounts: MutableList<ModernAccount> = sparseArray.get(7, ArrayList())
        passiveAccounts.addAll(toloAccounts)
        val touchbankAccounts: MutableList<ModernAccount> = sparseArray.get(5, ArrayList())
        passiveAccounts.addAll(touchbankAccounts)
        val yandexKitAccounts: MutableList<ModernAccount> = sparseArray.get(10, ArrayList())
        activeAccounts.addAll(yandexKitAccounts)
        // Example: the target has type 6, and two other same-environment accounts A and B have
        // type 10. The swap gives active = [target] and passive = [A, B], and the result is two
        // pairs with the target in the first ordered slot.
        val targetFirst: Boolean = targetType != 10
        if (targetFirst) {
            val passive: MutableList<ModernAccount> = passiveAccounts
            passiveAccounts = activeAccounts
            activeAccounts = passive
        }
        // The target is matched by uid, not by reference, so a target whose uid is absent from its
        // own group in this snapshot yields an empty list.
        var targetMissing: Boolean = true
        if (!activeAccounts.isEmpty()) {
            for (activeAccount: ModernAccount in activeAccounts) {
                if (activeAccount.uid == targetModernAccount.uid) {
                    targetMissing = false
                    break
                }
            }
        }
        if (targetMissing) return emptyList()
        val linkageTypePairs: MutableList<LinkagePair> = mutableListOf<LinkagePair>()
        // Builds one pair per account of the opposite group, in group order; the last two
        // arguments always put the non-type-10 account first, whichever side the target is on.
        for (passiveAccount: ModernAccount in passiveAccounts) {
            linkageTypePairs.add(
                LinkagePair(
                    targetModernAccount,
                    passiveAccount,
                    if (targetFirst) targetModernAccount else passiveAccount,
                    if (targetFirst) passiveAccount else targetModernAccount
                )
            )
        }
        return linkageTypePairs
    }

    /**
     * Passes only the Account, so searchRow returns the first row whose raw name equals
     * account.name exactly; with no name given, its fallback compares null against each normalized
     * row name through TextUtils.equals.
     */
    public fun findRowByAccount(account: Account): AccountRow? {
        return searchRow(
            this.accountRows,
            account,
            null,
            null,
            this.accountMapper
        )
    }

    /**
     * A uid match on a mappable row wins immediately; otherwise the last row whose normalized name
     * equals the normalized argument is returned, or null if there is none.
     */
    public fun findRowByUidAndName(uid: Uid, name: String): AccountRow? {
        return searchRow(
            this.accountRows,
            null,
            uid,
            name,
            this.accountMapper
        )
    }

    /**
     * Yields one login per row in row order, including rows the mapper would reject.
     */
    public fun getLogins(): List<String> {
        val list: MutableList<String> = ArrayList<String>(this.accountRows.size)
        for (row: AccountRow in this.accountRows) {
            list.add(row.login())
        }
        return list
    }

    public fun findByMachineReadableLogin(machineReadableLogin: String): ModernAccount? {
        return searchByMachineLogin(
            this.accountRows,
            machineReadableLogin,
            this.accountMapper
        )
    }

    /**
     * Compares only uid.value and ignores the environment, so when two environments share a value
     * the earlier mappable row wins.
     */
    public fun findByUidValue(uidValue: Long): ModernAccount? {
        for (row: AccountRow in this.accountRows) {
            val account: ModernAccount? = this.accountMapper.map(row)
            if (account == null || account.uid.value != uidValue) {
                continue
            }
            return account
        }
        return null
    }

    /**
     * Returns the first mapped account whose uid equals the argument; the name fallback in
     * searchAccount still runs, with a null name.
     */
    public fun findByUid(uid: Uid): ModernAccount? {
        return searchAccount(
            this.accountRows,
            null,
            uid,
            null,
            this.accountMapper
        )
    }

    /**
     * With only a name set, no early return can fire, so the result is the last mappable row whose
     * normalized name matches, or null after an error log.
     */
    public fun findByName(name: String): ModernAccount? {
        return searchAccount(
            this.accountRows,
            null,
            null,
            name,
            this.accountMapper
        )
    }

    /**
     * A null argument never matches, so every row is skipped and the result is null. Accounts
     * without a normalized login are skipped too, and the first equal login wins.
     */
    public fun findByLogin(normalizedLogin: String?): ModernAccount? {
        for (row: AccountRow in this.accountRows) {
            val account: ModernAccount? = this.accountMapper.map(row)
            if (account == null) continue

            val login: String? = account.normalizedLogin
            if (normalizedLogin == null || login == null) continue

            if (TextUtils.equals(normalizedLogin, login)) {
                return account
            }
        }
        return null
    }

    /**
     * Keeps row order and drops rows the mapper returns null for, so the list can be shorter than
     * accountRows.
     */
    public fun getAllAccounts(): List<ModernAccount> {
        val list: MutableList<ModernAccount> = ArrayList<ModernAccount>(this.accountRows.size)
        for (row: AccountRow in this.accountRows) {
            val account: ModernAccount? = this.accountMapper.map(row)
            if (account != null) {
                list.add(account)
            }
        }
        return list
    }

    companion object {
        /**
         * Returns the first account whose machine-readable login equals the argument; unmappable
         * rows and accounts without such a login are skipped.
         */
        private fun searchByMachineLogin(
            rows: List<AccountRow>,
            machineReadableLogin: String,
            mapper: ModernAccountMapper
        ): ModernAccount? {
            for (row: AccountRow in rows) {
                val account: ModernAccount? = mapper.map(row)
                val readable: String? = account?.machineReadableLogin
                if (readable != null) {
                    if (TextUtils.equals(machineReadableLogin, account?.machineReadableLogin)) {
                        return account
                    }
                }
            }
            return null
        }

        /**
         * Serves findByUid and findByName. For each mapped row, in order, it checks the exact
         * Account name and then the uid, each returning at once; a normalized-name match only
         * overwrites the fallback, so the last such row wins.
         */
        private fun searchAccount(
            rows: List<AccountRow>,
            targetAccount: Account?,
            uid: Uid?,
            name: String?,
            mapper: ModernAccountMapper
        ): ModernAccount? {
            val normalized: String? = if (name != null)
                AndroidAccountManagerHelper.normalizeName(name)
            else
                null
            var fallback: ModernAccount? = null
            for (row: AccountRow in rows) {
                val account: ModernAccount? = mapper.map(row)
                if (account == null) continue

                if (targetAccount != null && targetAccount.name == row.name) {
                    return account
                }

                if (uid != null && uid == account.uid) {
                    return account
                }

                val rowNormalized: String? = AndroidAccountManagerHelper.normalizeName(row.name)
                if (TextUtils.equals(normalized, rowNormalized)) {
                    fallback = account
                }
            }
            if (fallback == null) {
                // Logs only when KLog is enabled, and the message carries the uid argument.
                if (KLog.isEnabled()) {
                    KLog.log(
                        LogLevel.ERROR,
                        null as String?,
                        "ModernAccount not found for uid = " + uid
                    )
                }
                return null
            }
            return fallback
        }

        /**
         * Matches like searchAccount but returns rows. The Account-name and name-fallback checks
         * use the raw row before mapping, so an unmappable row can still be returned, while the
         * uid check needs a mapped account.
         */
        private fun searchRow(
            rows: List<AccountRow>,
            targetAccount: Account?,
            uid: Uid?,
            name: String?,
            mapper: ModernAccountMapper
        ): AccountRow? {
            val normalized: String? = if (name != null)
                AndroidAccountManagerHelper.normalizeName(name)
            else
                null
            var fallback: AccountRow? = null
            for (row: AccountRow in rows) {
                if (targetAccount != null && targetAccount.name == row.name) {
                    return row
                }

                val rowNormalized: String? = AndroidAccountManagerHelper.normalizeName(row.name)
                if (TextUtils.equals(normalized, rowNormalized)) {
                    fallback = row
                }

                val account: ModernAccount? = mapper.map(row)
                if (account != null && uid != null && uid == account.uid) {
                    return row
                }
            }
            return fallback
        }
    }
}
