package com.yandex.passport.internal.report

import android.content.Context
import com.yandex.passport.common.util.applicationVersionName
import io.appmetrica.analytics.IReporterYandex

/**
 * Puts the device id into the reporter's app environment, so every later event carries it.
 */
internal fun storeDeviceId(deviceId: String, reporter: IReporterYandex) {
    val param = DeviceIdParam(deviceId)
    reporter.putAppEnvironmentValue(param.name, param.value)
}

/**
 * The host application's package and version, added to the RTM errors' parameters; a version the
 * package manager can't tell is left out.
 */
internal fun collectParams(context: Context): Map<String, String> = buildMap {
    put("app_id", context.packageName)
    context.applicationVersionName?.let { put("app_version", it) }
}
