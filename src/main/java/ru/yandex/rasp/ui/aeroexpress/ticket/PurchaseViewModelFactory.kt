/*
 * Creates PurchaseViewModel for ViewModelProvider and hands it the export host provider, rejecting
 * every other requested class.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.network.ExportHostProvider

class PurchaseViewModelFactory internal constructor(
      private val exportHostProvider: ExportHostProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact class equality is required, so a subclass or a supertype such as ViewModel itself
        // also throws IllegalArgumentException.
        if (PurchaseViewModel::class.java != modelClass) {
            throw IllegalArgumentException("Class must be accessible from PurchaseViewModel type")
        }

        return PurchaseViewModel(
              exportHostProvider
        ) as T
    }
}
