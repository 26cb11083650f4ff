/*
 * Resolves a location id for an account by running GetLocationIdUseCase inside a blocking call and
 * returning its outcome as a Result; the raw id is normalised to a Long-based string before it is
 * returned.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.usecase.GetLocationIdUseCase

internal class GetLocationIdPerformer(
    private val getLocationIdUseCase: GetLocationIdUseCase
) : MethodPerformer<String?, Method.GetLocationId> {

    override fun perform(method: Method.GetLocationId) = runBlockingCatchingFlat {
        // A null id stays null rather than failing; if the Long conversion throws, mapCatching
        // turns that into a failed Result instead of letting it escape.
        getLocationIdUseCase.run(method.uid.passportUidToUid()).mapCatching { it?.toLong()?.toString() }
    }
}
