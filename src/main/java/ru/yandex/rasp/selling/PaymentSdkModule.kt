/*
 * Builds the payment SDK objects that selling needs: the PaymentFactory, the Merchant, the payment
 * methods filter and the AdditionalSettings. The filter comes from debug feature flags and is
 * passed into createAdditionalSettings along with PaymentScreenConfig. PaymentScreenConfig also
 * supplies the Google Pay key and the merchant's service token. The factory's environment follows
 * whether the selling host is production.
 */
package ru.yandex.rasp.selling

import android.content.Context

import com.yandex.payment.sdk.PaymentFactory
import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.PersonalInfoConfig
import com.yandex.payment.sdk.model.data.PersonalInfoMode
import com.yandex.payment.sdk.model.data.ResultScreenClosing

import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.network.DefaultSellingHostProvider
import ru.yandex.rasp.util.preferences.Prefs

object PaymentSdkModule {

    /**
     * Scheme verification follows Prefs.suburbanSafeMode as read at each call, so a later change
     * affects only settings built afterwards; personal info input is hidden and an empty AppInfo
     * is sent.
     */
    @JvmStatic
    fun createAdditionalSettings(
        paymentScreenConfig: PaymentScreenConfig,
        paymentMethodsFilter: PaymentMethodsFilter
    ) = AdditionalSettings.Builder()
        .setPaymentMethodsFilter(paymentMethodsFilter)
        .setForceCvv(false)
        .setExchangeOauthToken(true)
        .setGooglePayData(GooglePayData.Direct(paymentScreenConfig.googlePayPublicKey))
        .setResultScreenClosing(ResultScreenClosing(false, 2000L))
        .setEnableSchemeVerification(Prefs.suburbanSafeMode)
        .setPersonalInfoConfig(
            PersonalInfoConfig.Builder()
                .setMode(PersonalInfoMode.HIDE)
                .build()
        )
        .setAppInfo(AppInfo.empty)
        .build()

    /**
     * Arguments are positional: the first and fourth are fixed at true and the rest come from
     * debug flags in this order, so swapping two of them changes which payment method each flag
     * governs.
     */
    @JvmStatic
    fun createPaymentMethodsFilter(debugFeatureManagerImpl: DebugFeatureManagerImpl) = PaymentMethodsFilter(true,
        debugFeatureManagerImpl.isGooglePay,
        debugFeatureManagerImpl.isSbp,
        true,
        debugFeatureManagerImpl.isSbpNewToken,
        debugFeatureManagerImpl.isSbpToken)

    /**
     * The debug menu's prefs may name another billing host for the environment under
     * [BILLING_HOST_KEY]; without one the SDK keeps its own host.
     */
    @JvmStatic
    fun createPaymentFactory(context: Context, defaultSellingHostProvider: DefaultSellingHostProvider): PaymentFactory {
        val environment = if (defaultSellingHostProvider.isProductionHost) PaymentSdkEnvironment.PRODUCTION else PaymentSdkEnvironment.TESTING
        // An empty string means no host was chosen and leaves the SDK base URL as it is; a
        // non-empty host is set for the chosen environment before the factory is built.
        DebugPrefs(context, BILLING_HOST_KEY).getPreferredHost("").takeIf { it.isNotEmpty() }?.let {
            LibraryBuildConfig.setBaseUrl(environment, it)
        }
        return PaymentFactory.Builder()
            .setContext(context)
            .setLoggingMode(ConsoleLoggingMode.DISABLED)
            .setEnvironment(environment)
            .build()
    }

    const val BILLING_HOST_KEY = "debug_prefs_payment_sdk_host"

    @JvmStatic
    fun createMerchant(paymentScreenConfig: PaymentScreenConfig) = Merchant(paymentScreenConfig.serviceToken)
}
