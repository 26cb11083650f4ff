/*
 * Tells the refuse use case that the user declined the upgrade for one account, converting the
 * public uid to the internal one first and running the use case through runBlockingCatching.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.upgrader.AccountUpgradeRefuseUseCase

internal class OnAccountUpgradeDeclinedPerformer(
    private val accountUpgradeRefuseUseCase: AccountUpgradeRefuseUseCase,
) : MethodPerformer<Unit, Method.OnAccountUpgradeDeclined> {

    /**
     * The host's user declined the upgrade: it is put off for the account.
     */
    override fun perform(method: Method.OnAccountUpgradeDeclined): Result<Unit> = runBlockingCatching {
        // The uid conversion is inside the same block, so an exception from it is caught together
        // with the use case's.
        accountUpgradeRefuseUseCase.execute(method.uid.passportUidToUid())
    }
}
