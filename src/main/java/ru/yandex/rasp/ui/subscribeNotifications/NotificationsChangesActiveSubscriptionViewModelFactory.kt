/*
 * Builds the active-subscriptions view model, passing it the three injected dependencies; each
 * create call returns a new instance.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Singleton
import ru.yandex.rasp.interactors.NotificationsChangesActiveSubscribeInteractor
import ru.yandex.rasp.subscription.SubscriptionBus
import ru.yandex.rasp.util.am.PassportInteractor

@Singleton
class NotificationsChangesActiveSubscriptionViewModelFactory @Inject constructor(
    private val passportInteractor: PassportInteractor,
    private val subscribeInteractor: NotificationsChangesActiveSubscribeInteractor,
    private val subscriptionBus: SubscriptionBus
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check is exact class equality, so any other class, including a subclass, throws
        // IllegalArgumentException; this is also what makes the unchecked cast below hold.
        if (NotificationsChangesActiveSubscriptionViewModel::class.java != modelClass) {
            throw IllegalArgumentException("Class must be accessible from NotificationsChangesActiveSubscribeViewModel type")
        }

        @Suppress("UNCHECKED_CAST")
        return NotificationsChangesActiveSubscriptionViewModel(
            passportInteractor,
            subscribeInteractor,
            subscriptionBus
        ) as T
    }
}
