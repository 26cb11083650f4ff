package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.network.mappers.ModernAccountMapper
import javax.inject.Inject

/**
 * Reads the accounts from the system account manager on every call, with no bootstrap first.
 */
internal class ImmediateAccountsRetriever @Inject constructor(
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val accountMapper: ModernAccountMapper,
) {

    fun retrieve(): AccountsSnapshot =
        AccountsSnapshot(androidAccountManagerHelper.getSystemAccountRows(), accountMapper)
}
