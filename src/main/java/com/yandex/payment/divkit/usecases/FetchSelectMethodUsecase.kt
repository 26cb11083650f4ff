package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.select.DKPaymentMethods
import com.yandex.payment.divkit.select.DivDataForRendering

internal interface FetchSelectMethodUsecase {
    /**
     * The select screen's card listing the methods in their order, for the screen to parse.
     */
    suspend fun fetch(methods: DKPaymentMethods): DivDataForRendering
}
