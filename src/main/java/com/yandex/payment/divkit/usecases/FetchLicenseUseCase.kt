/*
 * Contract for loading the license card; the result may be null.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData

interface FetchLicenseUseCase {
    suspend fun load(divParsingEnvironment: DivParsingEnvironment): DivData?
}
