/*
 * Exposes what payment screens obtain from the component: the view model factory and the selected
 * payment flow provider.
 */
package ru.yandex.rasp.selling

import androidx.lifecycle.ViewModelProvider

interface PaymentComponent {

    val buyTicketViewModelFactory: ViewModelProvider.Factory

    val paymentFlowProvider: PaymentFlowProvider
}
