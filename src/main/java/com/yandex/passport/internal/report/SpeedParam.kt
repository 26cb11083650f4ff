/*
 * Reports a speed number under the "speed" key as decimal text.
 */
package com.yandex.passport.internal.report

class SpeedParam(speed: Long) : Param {
    override val name = "speed"
    override val value = speed.toString()
}
