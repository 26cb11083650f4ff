package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.linkage.LinkagePerformer
import com.yandex.passport.internal.methods.Method

/**
 * Binds the two accounts of the pair on the backend, whatever their stored linkage says.
 */
internal class PerformLinkageForcePerformer(
    private val linkagePerformer: LinkagePerformer,
) : MethodPerformer<Unit, Method.PerformLinkageForce> {

    override fun perform(method: Method.PerformLinkageForce): Result<Unit> = runCatching {
        val (first, second) = method.uidPair
        linkagePerformer.performLinkage(first.passportUidToUid(), second.passportUidToUid())
    }
}
