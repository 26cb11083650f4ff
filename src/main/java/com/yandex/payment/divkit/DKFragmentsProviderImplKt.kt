/*
 * Exposes the DivKit provider only through the common interface, building a new instance per call.
 */
package com.yandex.payment.divkit

import com.yandex.payment.common.DKFragmentsProvider

internal fun createDKFragmentsProvider(): DKFragmentsProvider = DKFragmentsProviderImpl()
