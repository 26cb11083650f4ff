/*
 * Reports events for managing and adding Plus devices, each call building a fixed set of params
 * and handing them to the AbstractReporter helpers. The managing flow (started, removed device,
 * closed) accepts nullable service, brand and uid. The adding flow (started, failed, finished)
 * requires all of them and also carries a from value. The enabled check comes from the
 * ReportingFeature flag.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.report.BrandParam
import com.yandex.passport.internal.report.DeviceIdParam
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.Param
import com.yandex.passport.internal.report.RequestIdParam
import com.yandex.passport.internal.report.ServiceParam
import com.yandex.passport.internal.report.SuccessBooleanParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.UidStringParam

internal class ManagingPlusDevicesReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature,
) : AbstractReporter(eventReporter) {

    /**
     * Overrides the base check with the feature flag for this reporter's events.
     */
    override fun isEnabled() = feature.isManagingPlusDevicesReportingEnabled

    fun reportManagingStarted(
        service: String?,
        brand: String?,
        uid: Uid?,
    ) {
        // A null uid becomes a null value in UidStringParam through the safe call uid?.value.
        reportParams(
            Events.ManagingPlusDevices.ShowManaging.Started,
            UidStringParam(uid?.value),
            ServiceParam(service),
            BrandParam(brand)
        )
    }

    fun reportRemovedDevice(
        service: String?,
        brand: String?,
        uid: Uid?,
        deviceId: String
    ) {
        reportParams(
            Events.ManagingPlusDevices.ShowManaging.RemovedDevice,
            UidStringParam(uid?.value),
            DeviceIdParam(deviceId),
            ServiceParam(service),
            BrandParam(brand)
        )
    }

    fun reportManagingClosed(
        service: String?,
        brand: String?,
        uid: Uid?,
        errorMessage: String? = null,
    ) {
        // The list length depends on errorMessage. With null it holds three params (uid, service,
        // brand); with any non-null message it holds four, so an ErrorParam appears only when a
        // message is given.
        val params = mutableListOf<Param>(
            UidStringParam(uid?.value),
            ServiceParam(service),
            BrandParam(brand),
        ).apply {
            if (errorMessage != null) {
                add(ErrorParam(errorMessage))
            }
        }
        // Uses the receiver form of reportList on the event, unlike the other methods, which pass
        // the event to reportParams.
        Events.ManagingPlusDevices.ShowManaging.Closed.reportList(params)
    }

    fun reportAddingStarted(
        service: String,
        brand: String,
        uid: Uid,
        from: String
    ) {
        reportParams(
            Events.ManagingPlusDevices.Adding.Started,
            UidStringParam(uid.value),
            ServiceParam(service),
            BrandParam(brand),
            FromParam(from)
        )
    }

    fun reportAddingFailed(
        service: String,
        brand: String,
        uid: Uid,
        throwable: Throwable,
        from: String
    ) {
        reportParams(
            Events.ManagingPlusDevices.Adding.Failed,
            UidStringParam(uid.value),
            ServiceParam(service),
            BrandParam(brand),
            FromParam(from),
            ThrowableParam(throwable)
        )
    }

    fun reportAddingFinished(
        service: String,
        brand: String,
        uid: Uid,
        hasDeviceAdded: Boolean,
        from: String,
        requestId: String
    ) {
        // hasDeviceAdded is sent as SuccessBooleanParam, so a flow that ends with no device added
        // still reports Finished, but with the flag false.
        reportParams(
            Events.ManagingPlusDevices.Adding.Finished,
            UidStringParam(uid.value),
            ServiceParam(service),
            BrandParam(brand),
            SuccessBooleanParam(hasDeviceAdded),
            FromParam(from),
            RequestIdParam(requestId)
        )
    }
}
