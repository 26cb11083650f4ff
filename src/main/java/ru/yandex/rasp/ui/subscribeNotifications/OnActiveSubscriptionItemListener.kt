/*
 * Receives clicks on active-subscription items; the subscriptions fragment implements it.
 */
package ru.yandex.rasp.ui.subscribeNotifications

interface OnActiveSubscriptionItemListener {
    fun onSubscriptionClick(activeSubscriptionModel: NotificationsChangesActiveSubscriptionModel)
}
