/*
 * Runs the revoke use case on the calling thread by blocking it, and ignores whatever
 * runBlockingCatching returns.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.util.runBlockingCatching

internal class RevokeMasterTokenWrapper(
    private val revokeMasterTokenUseCase: RevokeMasterTokenUseCase,
) {
    fun revokeBlocking(params: RevokeMasterTokenUseCase.Params) {
        runBlockingCatching {
            revokeMasterTokenUseCase(params)
        }
    }
}
