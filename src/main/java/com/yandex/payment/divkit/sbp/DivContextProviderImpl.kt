/*
 * Holds the most recently set Div2Context in a nullable field that starts empty.
 */
package com.yandex.payment.divkit.sbp

import com.yandex.div.core.Div2Context

internal class DivContextProviderImpl {
    private var div2Context: Div2Context? = null

    fun setDiv2Context(div2Context: Div2Context) {
        this.div2Context = div2Context
    }
}
