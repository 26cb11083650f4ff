/*
 * Report parameter carrying whether the flow succeeded, as "true" or "false".
 */
package com.yandex.passport.internal.report

internal class IsFlowSuccessfulParam(isFlowSuccessful: Boolean) : Param {
    override val name: String = "is_flow_successful"
    override val value: String = isFlowSuccessful.toString()
}
