/*
 * Builds SellingPartnerViewModel from a repository taken from the Provider on each create and a
 * partner code that callers must set beforehand.
 */
package ru.yandex.rasp.ui.tickets.sellingpartner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.selling.SellingPartnerLocalRepository

class SellingPartnerViewModelFactory(
        private val sellingPartnerLocalRepositoryProvider: Provider<SellingPartnerLocalRepository>) :
        ViewModelProvider.Factory {

    lateinit var sellingPartnerCode: String

    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever modelClass is asked for, a SellingPartnerViewModel is returned.
        @Suppress("UNCHECKED_CAST")
        return SellingPartnerViewModel(sellingPartnerLocalRepositoryProvider.get(),
                sellingPartnerCode) as T
    }
}
