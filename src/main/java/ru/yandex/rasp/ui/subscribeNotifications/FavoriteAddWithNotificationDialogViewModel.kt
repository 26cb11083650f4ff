/*
 * Decides which screen should follow a request to subscribe to notifications and publishes that
 * choice as a route event through a SingleLiveEvent exposed as LiveData. The order of checks
 * matters: a disabled update channel wins over a missing login. Only when both checks pass is the
 * subscribe form opened, with default subscription state and the response injected at
 * construction.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import androidx.lifecycle.LiveData

import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.model.helpers.SubscriptionState
import ru.yandex.rasp.subscription.NotificationsChangeSubscribeData
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.arch.SingleLiveEvent

class FavoriteAddWithNotificationDialogViewModel internal constructor(
      private val notificationHelper: NotificationHelper,
      private val passportInteractor: PassportInteractor,
      private val subscribeNotificationInfoResponse: SubscribeNotificationInfoResponse
) : BaseViewModel() {

    /**
     * The second pair element is null for both dialog actions and a
     * NotificationsChangeSubscribeData for the form action.
     */
    private val routeEvent = SingleLiveEvent<Pair<RouteAction, Any?>>()

    val routeLiveData: LiveData<Pair<RouteAction, Any?>>
        get() = routeEvent

    fun requestSubscription() {
        when {
            !notificationHelper.isUpdateChannelEnabled() ->
                routeEvent.postValue(RouteAction.NOTIFICATION_FORBIDDEN_DIALOG to null)
            !passportInteractor.isAuthorized() ->
                routeEvent.postValue(RouteAction.NOT_AUTHORIZED_DIALOG to null)
            else -> routeEvent.postValue(
                  RouteAction.OPEN_SUBSCRIBE_NOTIFICATION_FORM to NotificationsChangeSubscribeData(
                        subscriptionState = SubscriptionState.DEFAULT,
                        responseInfo = subscribeNotificationInfoResponse
                  )
            )
        }
    }

    enum class RouteAction {
        NOTIFICATION_FORBIDDEN_DIALOG,
        NOT_AUTHORIZED_DIALOG,
        OPEN_SUBSCRIBE_NOTIFICATION_FORM
    }
}
