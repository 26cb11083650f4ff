/*
 * Pairs two station names with subscription data that bus updates may later replace in place.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import ru.yandex.rasp.subscription.NotificationsChangeSubscribeData

data class NotificationsChangesActiveSubscriptionModel(
    val fromStationName: String,
    val toStationName: String,
    var activeSubscribeData: NotificationsChangeSubscribeData
)
