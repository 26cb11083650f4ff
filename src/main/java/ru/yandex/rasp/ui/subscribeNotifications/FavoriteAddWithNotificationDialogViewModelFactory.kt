/*
 * Builds FavoriteAddWithNotificationDialogViewModel from a notification helper and a passport
 * interactor, both taken from their providers at creation time, plus a response the caller assigns
 * beforehand; the requested model class is not consulted.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Provider

import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse
import ru.yandex.rasp.util.NotificationHelper
import ru.yandex.rasp.util.am.PassportInteractor

class FavoriteAddWithNotificationDialogViewModelFactory(
      private val notificationHelperProvider: Provider<NotificationHelper>,
      private val passportInteractorProvider: Provider<PassportInteractor>
) : ViewModelProvider.Factory {

    /**
     * Must be assigned before create runs, because reading it unset throws
     * UninitializedPropertyAccessException; the fragment assigns it just before asking
     * ViewModelProvider for the view model.
     */
    lateinit var subscribeNotificationInfoResponse: SubscribeNotificationInfoResponse

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
          FavoriteAddWithNotificationDialogViewModel(
                notificationHelperProvider.get(),
                passportInteractorProvider.get(),
                subscribeNotificationInfoResponse
          ) as T
}
