/*
 * Builds the list of active change-notification subscriptions for display. refreshSubscriptions
 * fetches the raw responses, and their departure and arrival codes are collected without
 * duplicates. The matching stations are then loaded, and each response is paired with the titles
 * of both its stations. Both steps are subscribed on the io scheduler.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.model.helpers.SubscriptionState
import ru.yandex.rasp.subscription.NotificationsChangeSubscribeData
import ru.yandex.rasp.ui.subscribeNotifications.NotificationsChangesActiveSubscriptionModel

class NotificationsChangesActiveSubscribeInteractor(
    private val stationInteractor: StationInteractor,
    private val subscribeNotificationsInteractor: SubscribeNotificationsInteractor
) {

    private fun loadSubscriptionModels(list: List<SubscribeNotificationInfoResponse>)
            : Single<List<NotificationsChangesActiveSubscriptionModel>> {
        // The codes are deduplicated in a set, so a station shared by several subscriptions is
        // requested once.
        val stationCodes = collectStationCodes(list)
        return stationInteractor.getStations(stationCodes)
            .map { mapToModels(list, it) }
            .subscribeOn(Schedulers.io())
    }

    private fun mapToModels(
        list: List<SubscribeNotificationInfoResponse>,
        stations: List<Station>
    ): List<NotificationsChangesActiveSubscriptionModel> {
        val stationsMap = mutableMapOf<String, String>()
        for (station in stations) {
            // When several stations share a fullRaspCode, the first one in the list supplies the
            // title.
            if (!stationsMap.containsKey(station.fullRaspCode)) {
                stationsMap[station.fullRaspCode] = station.title
            }
        }
        val models = arrayListOf<NotificationsChangesActiveSubscriptionModel>()
        for (response in list) {
            // A response whose from or to code is null or has no loaded station is dropped, so the
            // result can be shorter than the input; for example, three responses with one unknown
            // arrival code give two models.
            if (stationsMap.containsKey(response.pointFromKey) && stationsMap.containsKey(response.pointToKey)) {
                models.add(
                    NotificationsChangesActiveSubscriptionModel(
                        stationsMap[response.pointFromKey]!!,
                        stationsMap[response.pointToKey]!!,
                        NotificationsChangeSubscribeData(SubscriptionState.RECEIVE_STATUS_SUCCESSFUL, response)
                    )
                )
            }
        }
        return models
    }

    private fun collectStationCodes(list: List<SubscribeNotificationInfoResponse>): List<String> {
        val stationSet = hashSetOf<String>()
        list.forEach {
            it.pointFromKey?.apply { stationSet.add(this) }
            it.pointToKey?.apply { stationSet.add(this) }
        }
        return stationSet.toList()
    }

    /**
     * The station lookup starts only after the refresh succeeds, and an error from either step
     * ends the Single with that error.
     */
    fun getActiveSubscriptions(): Single<List<NotificationsChangesActiveSubscriptionModel>> =
        subscribeNotificationsInteractor.refreshSubscriptions()
            .flatMap { loadSubscriptionModels(it) }
            .subscribeOn(Schedulers.io())

}
