package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.sdk.core.data.BankAppInfo

/**
 * The SBP screen's card: a bank search field and a row per bank.
 */
internal interface FetchSbpScreenUseCase {
    suspend fun fetchSbpScreen(
        banks: List<BankAppInfo>,
        divParsingEnvironment: DivParsingEnvironment,
    ): DivData
}
