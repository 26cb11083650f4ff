/*
 * Reports the host under "tib_host", and a null host becomes the text "null".
 */
package com.yandex.passport.internal.report

class TibHostParam(host: String?) : Param {
    override val name = "tib_host"
    override val value = host.toString()
}
