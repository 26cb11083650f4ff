/*
 * Exposes a web card result as parameter "result", using its toString() text.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.sloth.webcard.WebCardResult

class WebCardResultParam(result: WebCardResult) : Param {
    override val name = "result"
    override val value: String = result.toString()
}
