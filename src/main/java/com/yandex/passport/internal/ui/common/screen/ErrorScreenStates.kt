/*
 * Builds the error screen's state at the moment of failure and maps its fields onto the screen's
 * slots. The time becomes the title, the package name the subtitle, and the device id the details.
 */
package com.yandex.passport.internal.ui.common.screen

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.common.ApplicationDetailsProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What the error screen shows, for [throwable] now: the application, the device and the time go
 * into the details a person can copy for support.
 */
internal fun createErrorScreenState(
    throwable: Throwable,
    isShowCancelButton: Boolean,
    isShowPackageName: Boolean,
    applicationInfoProvider: ApplicationDetailsProvider,
    analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
) = ErrorScreenState(
    throwable = throwable,
    applicationPackageName = applicationInfoProvider.applicationPackageName.orEmpty(),
    deviceId = analyticalIdentifiersProvider.getIdentifiersNow().getDeviceId()?.value.orEmpty(),
    time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
    isShowCancelButton = isShowCancelButton,
    isShowPackageName = isShowPackageName,
)

internal val ErrorScreenState.showCancel: Boolean
    get() = isShowCancelButton

internal val ErrorScreenState.showSubtitle: Boolean
    get() = isShowPackageName

/**
 * Formatted once at creation, with Locale.US so the digits stay ASCII, in the device's default
 * time zone.
 */
internal val ErrorScreenState.title: String
    get() = time

internal val ErrorScreenState.subtitle: String
    get() = applicationPackageName

/**
 * A missing device id was turned into an empty string, giving "deviceId: " with nothing after it.
 */
internal val ErrorScreenState.details: String
    get() = "deviceId: $deviceId"
