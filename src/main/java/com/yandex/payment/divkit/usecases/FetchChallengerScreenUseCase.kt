package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo

internal interface FetchChallengerScreenUseCase {
    /**
     * The card asking the code of the SBP token's challenge.
     */
    suspend operator fun invoke(
        challengeInfo: SbpChallengeInfo,
        token: PaymentMethod.SbpToken,
        divParsingEnvironment: DivParsingEnvironment,
    ): DivData
}
