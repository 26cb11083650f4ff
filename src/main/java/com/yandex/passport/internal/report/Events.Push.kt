package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Root of the push group: its parent is null, and every object nested below passes Push as its
 * parent.
 */
@StabilityInferred(parameters = 1)
object Push : Event(null, "push_subscription") {

    @StabilityInferred(parameters = 1)
    object Permission : Event(Push, "permission_check")

    /**
     * Show2FaWithoutCode and Show2FaCode differ only by the with/without suffix in their strings.
     */
    @StabilityInferred(parameters = 1)
    object Show2FaWithoutCode : Event(Push, "2fa_show_without_code")

    @StabilityInferred(parameters = 1)
    object Show2FaCode : Event(Push, "2fa_show_with_code")

    @StabilityInferred(parameters = 1)
    object PushParsingFailed : Event(Push, "push_parsing_failed")

    @StabilityInferred(parameters = 1)
    object PushReceived : Event(Push, "push_received")

    @StabilityInferred(parameters = 1)
    object GetTokenError : Event(Push, "get_token_error")

    @StabilityInferred(parameters = 1)
    object TokenChanged : Event(Push, "token_changed")

    @StabilityInferred(parameters = 1)
    object Code2FaLoadingFailed : Event(Push, "2fa_code_loading_failed")

    @StabilityInferred(parameters = 1)
    object SubscribeSend : Event(Push, "subscribe_send")

    @StabilityInferred(parameters = 1)
    object UnsubscribeSend : Event(Push, "unsubscribe_send")

    @StabilityInferred(parameters = 1)
    object FailedCreateNotificationChannel : Event(Push, "failed_create_notification_channel")

    /**
     * The string "fallback_to_another_channel" differs from the object name; renaming either one
     * leaves the other unchanged.
     */
    @StabilityInferred(parameters = 1)
    object FallbackNotificationChannel : Event(Push, "fallback_to_another_channel")

    @StabilityInferred(parameters = 1)
    object FailedFallbackNotificationChannel : Event(Push, "failed_fallback_to_another_channel")

    @StabilityInferred(parameters = 1)
    object NotificationCreate : Event(Push, "notification_create")

    @StabilityInferred(parameters = 1)
    object NotificationDismiss : Event(Push, "notification_dismiss")
}
