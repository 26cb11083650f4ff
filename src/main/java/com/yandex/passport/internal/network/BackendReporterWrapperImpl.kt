/*
 * Forwards backend outcomes to a BackendReporter: raw BackendResult values with their OkHttp
 * request go to reportBackendError, while DataEvents are mapped to report Events and paired with a
 * Result for reportResult.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.data.network.core.BackendReporterWrapper
import com.yandex.passport.data.network.core.DataEvents
import com.yandex.passport.internal.report.Event
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.reporters.BackendReporter
import okhttp3.Request

internal class BackendReporterWrapperImpl(
    private val backendReporter: BackendReporter
) : BackendReporterWrapper {
    override fun reportResult(result: BackendResult<*, *>, request: Request) {
        backendReporter.reportBackendError(result, request)
    }

    override fun reportEvents(result: Any, dataEvents: DataEvents) {
        // The when has no else branch, so a new DataEvents value must be mapped here before the
        // code compiles.
        val event: Event = when (dataEvents) {
            DataEvents.DeviceAuthorizationCommit -> Events.Backend.DeviceAuthorizationCommit
            DataEvents.DeviceAuthorizationSubmit -> Events.Backend.DeviceAuthorizationSubmit
            DataEvents.SendAuthToTrack -> Events.Backend.SendAuthToTrack
            DataEvents.GetDeviceCode -> Events.Backend.GetDeviceCode
        }
        // A value that is already a Result passes through as is; any other value is wrapped in
        // Result.success.
        backendReporter.reportResult(result as? Result<*> ?: Result.success(result), event)
    }
}
