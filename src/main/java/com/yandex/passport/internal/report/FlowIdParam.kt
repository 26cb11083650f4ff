/*
 * Report parameter for the flow id; a null id is sent as "null".
 */
package com.yandex.passport.internal.report

internal class FlowIdParam(private val flowId: String?) : Param {
    override val name: String = "flow_id"
    override val value: String = flowId.toString()
}
