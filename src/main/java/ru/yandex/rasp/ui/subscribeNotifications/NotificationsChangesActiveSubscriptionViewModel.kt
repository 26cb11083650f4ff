/*
 * Keeps the active subscriptions list for a screen and keeps it current. loadSubscriptions checks
 * for a passport token, then either fetches the list through the interactor or signals that
 * authorization is needed. A fetched list is posted and copied into subscriptions, which bus
 * events, watched from construction on, then edit by matching from and to point keys. Every stream
 * here is registered with addDisposable.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.interactors.NotificationsChangesActiveSubscribeInteractor
import ru.yandex.rasp.model.helpers.SubscriptionState
import ru.yandex.rasp.subscription.SubscriptionBus
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.arch.SingleLiveEvent
import timber.log.Timber

class NotificationsChangesActiveSubscriptionViewModel constructor(
    private val passportInteractor: PassportInteractor,
    private val subscribeInteractor: NotificationsChangesActiveSubscribeInteractor,
    private val subscriptionBus: SubscriptionBus
) : BaseViewModel() {

    init {
        subscribeToSubscriptionBus()
    }

    /**
     * Set to true both when no token is found and when the token check fails; never set to false
     * here.
     */
    val authorizationRequired = MutableLiveData<Boolean>()
    val subscriptionsLiveData = MutableLiveData<List<NotificationsChangesActiveSubscriptionModel>?>()
    val errorEvent = SingleLiveEvent<Boolean>()
    /**
     * Stays empty until a fetch succeeds, so change events before then do nothing, while a delete
     * event still posts an empty list.
     */
    var subscriptions: MutableList<NotificationsChangesActiveSubscriptionModel> = arrayListOf()

    fun loadSubscriptions() {
        Timber.d("load all subscriptions start")
        // The first consumer gets whether a token exists; the second gets any error, which is
        // handled the same as a missing token.
        val disposable = passportInteractor.hasPassportToken().a(
            Consumer<Boolean> { authorizationEstablished ->
                if (authorizationEstablished) {
                    fetchAllSubscriptions()
                } else {
                    authorizationRequired.postValue(true)
                }
            },
            Consumer<Throwable> {
                Timber.e(it)
                authorizationRequired.postValue(true)
                Timber.d("load all subscriptions failed: need authorization")
            }
        )
        addDisposable(disposable)
    }

    private fun subscribeToSubscriptionBus() {
        addDisposable(subscriptionBus.observeSubscriptionChanges()
            .observeOn(Schedulers.a())
            .subscribe { data ->
                when (data.state) {
                    // Any other state is ignored, since the when has no else branch.
                    SubscriptionState.CHANGE_SUBSCRIPTION -> {
                        // A model matches when both point keys equal the event's; with the safe
                        // calls, a null info on both sides also counts as a match.
                        val itemIndex = subscriptions.indexOfFirst { model ->
                            val activeSubscribeInfo = model.activeSubscribeData.info
                            val newSubscriptionInfo = data.info
                            activeSubscribeInfo?.pointFromKey == newSubscriptionInfo?.pointFromKey
                                    && activeSubscribeInfo?.pointToKey == newSubscriptionInfo?.pointToKey
                        }
                        // Only the first match is updated; with no match nothing is posted.
                        if (itemIndex != -1) {
                            val item = subscriptions[itemIndex]
                            // This edits the model in place and posts a snapshot of the list.
                            item.activeSubscribeData = data
                            subscriptionsLiveData.postValue(subscriptions.toList())
                        }
                    }
                    SubscriptionState.DELETE_SUBSCRIPTION_SUCCESSFUL -> {
                        // Unlike the change branch, every match is removed, and the list is posted
                        // even when nothing was removed.
                        subscriptions.removeAll { model ->
                            val activeSubscribeInfo = model.activeSubscribeData.info
                            val newSubscriptionInfo = data.info
                            activeSubscribeInfo?.pointFromKey == newSubscriptionInfo?.pointFromKey
                                    && activeSubscribeInfo?.pointToKey == newSubscriptionInfo?.pointToKey
                        }
                        subscriptionsLiveData.postValue(subscriptions.toList())
                    }
                }
            })
    }

    private fun fetchAllSubscriptions() {
        addDisposable(subscribeInteractor.getActiveSubscriptions().a(
            Consumer {
                // The posted list is the interactor's own instance, not the copy taken on the next
                // line.
                subscriptionsLiveData.postValue(it)
                // A copy of this list becomes the one that later bus events edit and repost.
                subscriptions = it.toMutableList()
                Timber.d("load all subscriptions successful")
            },
            Consumer { throwable ->
                errorEvent.postValue(true)
                // On failure neither subscriptionsLiveData nor subscriptions is changed.
                Timber.d("load all subscriptions failed: %s", throwable.toString())
            }))
    }

}
