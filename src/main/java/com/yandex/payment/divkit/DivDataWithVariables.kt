/*
 * Pairs parsed DivData with its variable lists, both readable only inside this module.
 */
package com.yandex.payment.divkit

import com.yandex.div2.DivData

class DivDataWithVariables(
    internal val divData: DivData,
    internal val variables: List<DivVariables>
)
