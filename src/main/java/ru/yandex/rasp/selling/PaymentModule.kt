/*
 * Supplies payment dependencies for one screen. The view model factory and the screen config read
 * their tariff, credentials and codes from that screen, and the debug fintech flag chooses the SDK
 * flow.
 */
package ru.yandex.rasp.selling

import androidx.lifecycle.ViewModelProvider

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.ui.aeroexpress.ticket.BuyTicketViewModelFactory

class PaymentModule(
    private val screen: IPaymentScreen
) {
    /**
     * The same debug flag is passed as isFintechSdkEnabled, so the view model's mode matches the
     * provider chosen below.
     */
    fun provideViewModelFactory(
        purchaseTicketInteractor: PurchaseTicketInteractor,
        ticketPollingManager: TicketPollingManager,
        paymentFlowProvider: PaymentFlowProvider,
        debugFeatureManagerImpl: DebugFeatureManagerImpl
    ): ViewModelProvider.Factory {
        return BuyTicketViewModelFactory(
            purchaseTicketInteractor,
            ticketPollingManager,
            paymentFlowProvider,
            isFintechSdkEnabled = debugFeatureManagerImpl.isFintechSdk,
            tariffData = screen.tariff,
            credentials = screen.credentials,
            raspCodes = screen.raspCodes
        )
    }

    /**
     * The fintech flow is chosen only when the debug flag is set; otherwise the payment SDK flow
     * is used.
     */
    fun providePaymentFlowProvider(
        paymentSdkFlowProvider: PaymentSdkFlowProvider,
        fintechSdkFlowProvider: FintechSdkFlowProvider,
        debugFeatureManagerImpl: DebugFeatureManagerImpl,
    ): PaymentFlowProvider {
        return when {
            debugFeatureManagerImpl.isFintechSdk -> fintechSdkFlowProvider
            else -> paymentSdkFlowProvider
        }
    }

    /**
     * Both tokens come from the screen tariff's provider.
     */
    fun providePaymentScreenConfig(): PaymentScreenConfig {
        return PaymentScreenConfig(
            serviceToken = screen.tariff.provider.serviceToken,
            googlePayPublicKey = screen.tariff.provider.googlePayPublicKey,
            tariffData = screen.tariff
        )
    }
}
