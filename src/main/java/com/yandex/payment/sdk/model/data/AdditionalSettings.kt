/*
 * Carries the options of one payment session as a value that can be built two ways: through the
 * constructor with named arguments, or through the chained Builder. Every constructor parameter
 * has a default, so a caller sets only what differs from it. Parcelize writes the
 * primary-constructor properties to the parcel, so the computed googlePayGatewayData adds nothing
 * to it.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.BrowserCard
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter
import com.yandex.payment.sdk.core.data.CardValidationConfig
import kotlinx.parcelize.Parcelize

/**
 * Settings of one payment session beyond payer and merchant. Passed to the screens as an intent
 * extra, so every field is parcelable.
 */
@Parcelize
class AdditionalSettings(
    val appInfo: AppInfo = AppInfo.empty,
    val browserCards: List<BrowserCard> = emptyList(),
    val regionId: Int = 0,
    val enableLogging: Boolean = false,
    val dryRun: Boolean = false,
    val useNewCardInputForm: Boolean = false,
    val enableSchemeVerification: Boolean = false,
    val exchangeOauthToken: Boolean = false,
    val forceCvv: Boolean = false,
    val showCharityLabel: Boolean = false,
    val passportToken: String? = null,
    val googlePayData: GooglePayData? = null,
    val paymentMethodsFilter: PaymentMethodsFilter = PaymentMethodsFilter(),
    val personalInfoConfig: PersonalInfoConfig = PersonalInfoConfig.default,
    val resultScreenClosing: ResultScreenClosing = ResultScreenClosing(),
    val widthOnLargeScreen: WidthOnLargeScreen = WidthOnLargeScreen.FULL_SCREEN_WIDTH,
    val dryRunScripts: String? = null,
    val testParams: String? = null,
    val threeDsSdkTypes: Boolean? = null,
    val cardValidationConfig: CardValidationConfig = CardValidationConfig.default
) : Parcelable {

    /**
     * Computed on each read from googlePayData, so it is null exactly when that field is null.
     */
    val googlePayGatewayData: GooglePayData?
        get() = googlePayData

    /**
     * A mutable accumulator: the setters can be called in any order, and build can be called more
     * than once, each time giving a new instance from the current values.
     */
    class Builder {
        /**
         * Each builder field starts at the same default as the matching constructor parameter, so
         * an untouched builder gives settings with the same content as AdditionalSettings().
         */
        private var appInfo = AppInfo.empty
        private var browserCards: List<BrowserCard> = emptyList()
        private var regionId = 0
        private var enableLogging = false
        private var dryRun = false
        private var useNewCardInputForm = false
        private var enableSchemeVerification = false
        private var exchangeOauthToken = false
        private var forceCvv = false
        private var showCharityLabel = false
        private var passportToken: String? = null
        private var googlePayData: GooglePayData? = null
        private var paymentMethodsFilter = PaymentMethodsFilter()
        private var personalInfoConfig = PersonalInfoConfig.default
        private var resultScreenClosing = ResultScreenClosing()
        private var widthOnLargeScreen = WidthOnLargeScreen.FULL_SCREEN_WIDTH

        fun build(): AdditionalSettings {
            // Only the sixteen builder fields are passed here. dryRunScripts, testParams,
            // threeDsSdkTypes and cardValidationConfig keep their constructor defaults, so
            // settings made by the builder have null for the first three and
            // CardValidationConfig.default for the last.
            return AdditionalSettings(
                appInfo = appInfo,
                browserCards = browserCards,
                regionId = regionId,
                enableLogging = enableLogging,
                dryRun = dryRun,
                useNewCardInputForm = useNewCardInputForm,
                enableSchemeVerification = enableSchemeVerification,
                exchangeOauthToken = exchangeOauthToken,
                forceCvv = forceCvv,
                showCharityLabel = showCharityLabel,
                passportToken = passportToken,
                googlePayData = googlePayData,
                paymentMethodsFilter = paymentMethodsFilter,
                personalInfoConfig = personalInfoConfig,
                resultScreenClosing = resultScreenClosing,
                widthOnLargeScreen = widthOnLargeScreen
            )
        }

        /**
         * Every setter stores its argument and returns this same builder through apply, so calls
         * chain; calling a setter again replaces the earlier value.
         */
        fun setAppInfo(appInfo: AppInfo) = apply { this.appInfo = appInfo }

        fun setBrowserCards(browserCards: List<BrowserCard>) = apply { this.browserCards = browserCards }

        fun setDryRun(dryRun: Boolean) = apply { this.dryRun = dryRun }

        fun setEnableLogging(enableLogging: Boolean) = apply { this.enableLogging = enableLogging }

        fun setEnableSchemeVerification(enable: Boolean) = apply { this.enableSchemeVerification = enable }

        fun setExchangeOauthToken(exchange: Boolean) = apply { this.exchangeOauthToken = exchange }

        fun setForceCvv(forceCvv: Boolean) = apply { this.forceCvv = forceCvv }

        /**
         * Null is accepted and clears any earlier value, which leaves both googlePayData and
         * googlePayGatewayData null in the built settings.
         */
        fun setGooglePayData(googlePayData: GooglePayData?) = apply { this.googlePayData = googlePayData }

        fun setPassportToken(passportToken: String?) = apply { this.passportToken = passportToken }

        fun setPaymentMethodsFilter(filter: PaymentMethodsFilter) = apply { this.paymentMethodsFilter = filter }

        fun setPersonalInfoConfig(config: PersonalInfoConfig) = apply { this.personalInfoConfig = config }

        /**
         * The value is stored as given, with no range check; 0 stays if this is never called.
         */
        fun setRegionId(regionId: Int) = apply { this.regionId = regionId }

        fun setResultScreenClosing(closing: ResultScreenClosing) = apply { this.resultScreenClosing = closing }

        fun setShowCharityLabel(show: Boolean) = apply { this.showCharityLabel = show }

        fun setUseNewCardInputForm(use: Boolean) = apply { this.useNewCardInputForm = use }

        /**
         * FULL_SCREEN_WIDTH stays unless this is called.
         */
        fun setWidthOnLargeScreen(width: WidthOnLargeScreen) = apply { this.widthOnLargeScreen = width }
    }
}
