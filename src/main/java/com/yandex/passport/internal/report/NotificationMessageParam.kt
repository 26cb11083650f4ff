/*
 * Reports the notification message, turning a null message into an empty string.
 */
package com.yandex.passport.internal.report

internal class NotificationMessageParam(message: String?) : Param {
    override val name = "notification_message"
    override val value = message ?: ""
}
