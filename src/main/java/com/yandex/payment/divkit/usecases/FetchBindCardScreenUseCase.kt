/*
 * Declares one suspending operation that, given a flag and a DivParsingEnvironment, returns a
 * DivData.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment

internal interface FetchBindCardScreenUseCase {
    suspend fun fetchBindCardScreen(
        isInitial: Boolean,
        divParsingEnvironment: DivParsingEnvironment
    ) : com.yandex.div2.DivData
}
