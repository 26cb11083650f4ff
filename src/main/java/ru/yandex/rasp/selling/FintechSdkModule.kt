/*
 * Static factories that configure the fintech SDK: the shared settings, the payment factory and
 * the merchant. FintechPaymentHelper later combines them into payment kits.
 */
package ru.yandex.rasp.selling

import android.content.Context

import com.yandex.fintechsdk.flows.payment.kit.api.factory.PaymentFactory
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.ConsoleLoggingMode
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment

import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.util.ThemeUtils
import ru.yandex.rasp.util.preferences.Prefs
import com.yandex.fintechsdk.entities.theme.Theme

object FintechSdkModule {

    /**
     * Debranding follows the suburban safe-mode preference, both result screens are enabled, and
     * the theme follows the current dark-mode state.
     */
    @JvmStatic
    fun createAdditionalSettings(context: Context): AdditionalSettings = AdditionalSettings.Builder()
        .setEnableDebranding(Prefs.suburbanSafeMode)
        .setShowSuccessScreen(true)
        .setShowFailureScreen(true)
        .setTheme(resolveTheme(ThemeUtils.isDarkTheme(context)))
        .build()

    /**
     * A production selling host selects the production environment; any other host selects
     * testing. Console logging is always disabled.
     */
    @JvmStatic
    fun createPaymentFactory(
        context: Context,
        defaultSellingHostProvider: DefaultSellingHostProvider,
    ): PaymentFactory = PaymentFactory.Builder()
        .setContext(context)
        .setEnvironment(
            if (defaultSellingHostProvider.isProductionHost) PaymentKitEnvironment.PRODUCTION
            else PaymentKitEnvironment.TESTING
        )
        .setLoggingMode(ConsoleLoggingMode.DISABLED)
        .build()

    /**
     * The merchant is identified only by the service token from the screen's tariff provider.
     */
    @JvmStatic
    fun createMerchant(
        paymentScreenConfig: PaymentScreenConfig,
    ): Merchant = Merchant(paymentScreenConfig.serviceToken)
}

/**
 * Dark mode maps to NIGHT, otherwise DAY.
 */
internal fun resolveTheme(isDark: Boolean) : Theme = if (isDark) Theme.NIGHT else Theme.DAY
