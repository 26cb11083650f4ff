/*
 * Carries a session id string as a report parameter under "esia_session_id", unchanged.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class EsiaSessionIdParam(value: String) : Param {
    override val name = "esia_session_id"
    override val value = value
}
