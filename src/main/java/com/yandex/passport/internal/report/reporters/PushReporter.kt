/*
 * Turns push-notification events into analytics events: payload receipt, parse failures,
 * notification creation and dismissal, two-factor code display, notification channel fallback,
 * subscribe and unsubscribe results, permission state and token changes. Each method picks one
 * Events.Push constant and wraps its arguments in typed report parameters. It then hands them to
 * reportParams or reportList, inherited from AbstractReporter, which is built on the EventReporter
 * passed to the constructor. Whether the reporter counts as enabled comes from ReportingFeature
 * through isEnabled. The methods keep no state of their own, so they can be called in any order.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.api.PushPlatform
import com.yandex.passport.common.core.Uid
import com.yandex.passport.data.models.StatusResult
import com.yandex.passport.internal.features.ReportingFeature
import com.yandex.passport.internal.push.PicturePayload
import com.yandex.passport.internal.push.PushPayload
import com.yandex.passport.internal.push.picturePayloadParams
import com.yandex.passport.internal.push.pushPayloadParams
import com.yandex.passport.internal.report.AppIdParam
import com.yandex.passport.internal.report.CommonParam
import com.yandex.passport.internal.report.DeviceIdParam
import com.yandex.passport.internal.report.EventNameParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.ForceUpdateParam
import com.yandex.passport.internal.report.NotificationMessageParam
import com.yandex.passport.internal.report.PushIdParam
import com.yandex.passport.internal.report.PushPlatformParam
import com.yandex.passport.internal.report.PushPlatformStringParam
import com.yandex.passport.internal.report.PushSubscriptionParam
import com.yandex.passport.internal.report.PushesEnabledOnDeviceParam
import com.yandex.passport.internal.report.ResultParam
import com.yandex.passport.internal.report.ThrowableMessageParam
import com.yandex.passport.internal.report.ThrowableParam
import com.yandex.passport.internal.report.TrackIdParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.UserIdLoggedIn
import com.yandex.passport.internal.report.WasTransferredTokenParam
import kotlin.Result

internal class PushReporter(
    eventReporter: EventReporter,
    private val reportingFeature: ReportingFeature
) : AbstractReporter(eventReporter) {

    /**
     * Reads the flag on every call instead of caching it, so the answer is whatever
     * ReportingFeature returns at that moment.
     */
    override fun isEnabled(): Boolean = reportingFeature.isPushReportingEnabled

    fun reportPushPayloadReceived(pushPayload: PushPayload) {
        // Both payload kinds share the PushReceived event; only the parameter list differs, built
        // by pushPayloadParams here and by picturePayloadParams below.
        reportList(Events.Push.PushReceived, pushPayloadParams(pushPayload))
    }

    fun reportPicturePushReceived(pushPayload: PicturePayload) {
        reportList(Events.Push.PushReceived, picturePayloadParams(pushPayload))
    }

    fun reportPushParsingFailed(throwable: Throwable) {
        // Only the throwable itself is attached, unlike the later failure reporters, which also
        // add ThrowableMessageParam.
        reportParams(Events.Push.PushParsingFailed, ThrowableParam(throwable))
    }

    /**
     * Attaches nine parameters in argument order. pushPlatform and platform are each wrapped in
     * PushPlatformStringParam from their own argument. uid, deviceId and appId are required, while
     * the remaining strings may be null.
     */
    fun reportNotificationCreate(uid: Uid, pushPlatform: String?, eventName: String?, deviceId: String, appId: String, message: String?, pushId: String?, trackId: String?, platform: String?) {
        reportParams(
            Events.Push.NotificationCreate,
            UidParam(uid),
            PushPlatformStringParam(pushPlatform),
            EventNameParam(eventName),
            DeviceIdParam(deviceId),
            AppIdParam(appId),
            NotificationMessageParam(message),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            PushPlatformStringParam(platform)
        )
    }

    /**
     * Carries the same parameters as reportNotificationCreate except the pushPlatform string and
     * the event name.
     */
    fun reportNotificationDismiss(
        uid: Uid,
        deviceId: String,
        appId: String,
        message: String?,
        pushId: String?,
        trackId: String?,
        platform: String?
    ) {
        reportParams(
            Events.Push.NotificationDismiss,
            UidParam(uid),
            DeviceIdParam(deviceId),
            AppIdParam(appId),
            NotificationMessageParam(message),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            PushPlatformStringParam(platform)
        )
    }

    /**
     * No uid, device id or app id is available here; the error is attached both as a throwable and
     * as its message, next to the push identifiers.
     */
    fun reportCode2FaLoadingFailed(error: Throwable, pushId: String?, trackId: String?, platform: String?) {
        reportParams(
            Events.Push.Code2FaLoadingFailed,
            ThrowableParam(error), ThrowableMessageParam(error),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            PushPlatformStringParam(platform)
        )
    }

    /**
     * Show2FaCode and Show2FaWithoutCode take identical arguments and attach identical parameters;
     * only the event constant separates the two cases.
     */
    fun reportShow2FaCode(uid: Uid, deviceId: String, appId: String, pushId: String?, trackId: String?, platform: String?) {
        reportParams(
            Events.Push.Show2FaCode,
            UidParam(uid),
            DeviceIdParam(deviceId),
            AppIdParam(appId),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            PushPlatformStringParam(platform)
        )
    }

    fun reportShow2FaWithoutCode(uid: Uid, deviceId: String, appId: String, pushId: String?, trackId: String?, platform: String?) {
        reportParams(
            Events.Push.Show2FaWithoutCode,
            UidParam(uid),
            DeviceIdParam(deviceId),
            AppIdParam(appId),
            PushIdParam(pushId),
            TrackIdParam(trackId),
            PushPlatformStringParam(platform)
        )
    }

    /**
     * Unlike the notification methods above, neither channel-fallback event carries a platform
     * parameter.
     */
    fun reportFailedFallbackNotificationChannel(uid: Uid, deviceId: String, appId: String, pushId: String?, trackId: String?) {
        reportParams(
            Events.Push.FailedFallbackNotificationChannel,
            UidParam(uid),
            DeviceIdParam(deviceId),
            AppIdParam(appId),
            PushIdParam(pushId),
            TrackIdParam(trackId)
        )
    }

    /**
     * fallback_channel is attached through a generic CommonParam keyed by this literal name, not
     * through a dedicated param type, so renaming it changes the reported key.
     */
    fun reportFallbackNotificationChannel(fallbackChannel: String, uid: Uid, deviceId: String, appId: String, pushId: String?, trackId: String?) {
        reportParams(
            Events.Push.FallbackNotificationChannel,
            CommonParam("fallback_channel", fallbackChannel),
            UidParam(uid),
            DeviceIdParam(deviceId),
            AppIdParam(appId),
            PushIdParam(pushId),
            TrackIdParam(trackId)
        )
    }

    fun reportCreateNotificationChannelFailed(error: Throwable) {
        reportParams(
            Events.Push.FailedCreateNotificationChannel,
            ThrowableParam(error), ThrowableMessageParam(error)
        )
    }

    fun reportSubscribeSend(
        uid: Uid,
        pushPlatform: PushPlatform,
        status: Result<StatusResult>,
        forceUpdate: Boolean,
        pushesEnabledOnDevice: Boolean,
        userIdLoggedIn: Boolean
    ) {
        // Narrows a successful StatusResult to just its status value, so success(StatusResult)
        // becomes success(status). A failure passes through unchanged, so ResultParam still
        // receives the exception. getOrThrow cannot throw here because isSuccess is checked first.
        val finalResult = if (status.isSuccess) Result.success(status.getOrThrow().status) else status
        reportParams(
            Events.Push.SubscribeSend,
            UidParam(uid),
            PushPlatformParam(pushPlatform),
            ResultParam(finalResult),
            ForceUpdateParam(forceUpdate),
            PushesEnabledOnDeviceParam(pushesEnabledOnDevice),
            UserIdLoggedIn(userIdLoggedIn)
        )
    }

    /**
     * Carries only the boolean; no uid or platform is attached.
     */
    fun reportPermission(enabled: Boolean) {
        reportParams(
            Events.Push.Permission,
            PushSubscriptionParam(enabled)
        )
    }

    fun reportUnsubscribeSend(uid: Uid, pushPlatform: PushPlatform, status: Result<StatusResult>) {
        // Same success-to-status narrowing as in reportSubscribeSend; change both together if
        // StatusResult changes.
        val finalResult = if (status.isSuccess) Result.success(status.getOrThrow().status) else status
        reportParams(
            Events.Push.UnsubscribeSend,
            UidParam(uid),
            PushPlatformParam(pushPlatform),
            ResultParam(finalResult)
        )
    }

    /**
     * Besides the platform, the only detail is whether the token was transferred; the token value
     * itself is never passed in.
     */
    fun reportTokenChanged(pushPlatform: PushPlatform, wasTransferredToken: Boolean) {
        reportParams(
            Events.Push.TokenChanged,
            PushPlatformParam(pushPlatform),
            WasTransferredTokenParam(wasTransferredToken)
        )
    }

    /**
     * Takes Exception instead of Throwable, but attaches it with the same throwable and message
     * params as the other failure reporters.
     */
    fun reportGetTokenError(pushPlatform: PushPlatform, exception: Exception) {
        reportParams(
            Events.Push.GetTokenError,
            PushPlatformParam(pushPlatform),
            ThrowableParam(exception),
            ThrowableMessageParam(exception)
        )
    }
}
