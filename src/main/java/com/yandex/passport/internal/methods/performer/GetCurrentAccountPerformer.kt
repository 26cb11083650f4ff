/*
 * Returns the current account as a PassportAccountImpl inside runCatching, logging a debug line
 * first only when KLog is enabled.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.methods.Method

internal class GetCurrentAccountPerformer(
    private val currentAccountManager: CurrentAccountManager
) : MethodPerformer<PassportAccountImpl?, Method.GetCurrentAccount> {
    override fun perform(method: Method.GetCurrentAccount): Result<PassportAccountImpl?> =
        runCatching {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "getCurrentAccount")
            }
            // When there is no current account the result is a success holding null, not a
            // failure.
            currentAccountManager.currentAccount?.toPassportAccountImpl()
        }
}
