/*
 * Contract for loading the result screen card as parsed DivData.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div2.DivData

internal interface FetchResultScreenUseCase {

    suspend fun fetch(updateTime: Boolean): DivData

}
