/*
 * Builds the dialog's view model from a config that must be assigned before create runs, or the
 * lateinit read throws. create ignores modelClass and always returns this one view model type.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FavoriteSubscriptionDialogViewModelFactory : ViewModelProvider.Factory {

    lateinit var favoriteSubscriptionConfig: FavoriteSubscriptionDialogFragment.FavoriteSubscriptionConfig

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FavoriteSubscriptionDialogViewModel(favoriteSubscriptionConfig) as T
    }
}
