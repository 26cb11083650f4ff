/*
 * Reports the service under "service"; a null service becomes the text "null".
 */
package com.yandex.passport.internal.report

class ServiceParam(service: String?) : Param {
    override val name: String = "service"
    override val value: String = service.toString()
}
