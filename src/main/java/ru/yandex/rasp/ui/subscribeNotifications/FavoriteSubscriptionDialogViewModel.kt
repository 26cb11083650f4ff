/*
 * Turns the dialog's two button actions into route events, each paired with the data that its
 * target screen needs. The events are exposed as read-only LiveData backed by a SingleLiveEvent,
 * and the fragment observes them and does the navigation.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import androidx.lifecycle.LiveData
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.interactors.ScheduleChangesState
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteSubscriptionDialogFragment.FavoriteSubscriptionConfig
import ru.yandex.rasp.util.arch.SingleLiveEvent

class FavoriteSubscriptionDialogViewModel(private val config: FavoriteSubscriptionConfig) :
    BaseViewModel() {

    enum class RouteAction {
        OPEN_SUBSCRIBE_NOTIFICATION_FORM,
        OPEN_SCHEDULE_CHANGES_SCREEN
    }

    private val _routeEvents: SingleLiveEvent<Pair<RouteAction, Any?>> = SingleLiveEvent()

    val routeEvents: LiveData<Pair<RouteAction, Any?>>
        get() = _routeEvents

    fun openSubscribeForm() {
        _routeEvents.postValue(
            RouteAction.OPEN_SUBSCRIBE_NOTIFICATION_FORM to config
        )
    }

    /**
     * Repeats the fragment's EMPTY_CHANGES check, so no event is posted even if this is called
     * while the button is disabled.
     */
    fun openScheduleChanges() {
        if (config.notificationsChangeSubscribeData.scheduleChangesState
            == ScheduleChangesState.EMPTY_CHANGES
        ) {
            return
        }
        // The payload may be null; the fragment then drops the event.
        _routeEvents.postValue(
            RouteAction.OPEN_SCHEDULE_CHANGES_SCREEN
                    to config.notificationsChangeSubscribeData.responseInfo
        )
    }
}
