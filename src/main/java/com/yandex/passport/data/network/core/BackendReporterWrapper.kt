/*
 * Reports backend results with their okhttp request, and reports data events tied to a result.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendResult
import okhttp3.Request

interface BackendReporterWrapper {
    fun reportResult(result: BackendResult<*, *>, request: Request)

    fun reportEvents(result: Any, dataEvents: DataEvents)
}
