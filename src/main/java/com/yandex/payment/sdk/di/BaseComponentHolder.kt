/*
 * Keeps one process-wide base dependency graph and rebuilds it only when a different
 * event-listener key is requested. componentFromIntent unpacks the payer, merchant, settings,
 * environment, logging mode and logger key from intent extras and passes them to
 * getOrCreateComponent. Under a lock, getOrCreateComponent returns the cached component when the
 * key matches and otherwise builds a new one through createComponent. createComponent stores the
 * new graph in the shared field before returning it, so later calls with the same key reuse it.
 */
package com.yandex.payment.sdk.di

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.GooglePayHandler
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.toNonNullString
import com.yandex.payment.sdk.di.modules.BaseModule
import com.yandex.payment.sdk.model.data.AdditionalSettings

internal object BaseComponentHolder {
    /**
     * Key of the cached component, compared with the requested key to decide reuse; like
     * component, it is written only inside the synchronized block.
     */
    @Volatile
    private var listenerKey: String? = null

    @Volatile
    private var component: BaseComponent? = null

    fun componentFromIntent(context: Context, intent: Intent?): BaseComponent {
        // Requires a non-null intent carrying all five parcelable extras below, each force-cast to
        // its type; a missing or wrong-typed extra makes the cast throw.
        val intentData = intent!!
        val payer = intentData.getParcelableExtra<Parcelable>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA") as Payer
        val merchant =
            intentData.getParcelableExtra<Parcelable>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA") as Merchant
        val additionalSettings =
            intentData.getParcelableExtra<Parcelable>("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS") as AdditionalSettings
        val environment =
            intentData.getParcelableExtra<Parcelable>("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as PaymentSdkEnvironment
        val logLevel =
            intentData.getParcelableExtra<Parcelable>("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE") as ConsoleLoggingMode
        // Unlike the parcelables, the logger key goes through toNonNullString instead of a cast,
        // and it becomes the event-listener key that decides whether the cached graph is reused.
        val loggerKey = intentData.getStringExtra("com.yandex.payment.sdk.ui.network.extra.LOGGER_KEY").toNonNullString()

        return getOrCreateComponent(
            context,
            payer,
            merchant,
            additionalSettings,
            environment,
            loggerKey,
            logLevel
        )
    }

    @JvmOverloads
    fun getOrCreateComponent(
        context: Context,
        payer: Payer,
        merchant: Merchant,
        additionalSettings: AdditionalSettings,
        environment: PaymentSdkEnvironment,
        eventListenerKey: String,
        consoleLoggingMode: ConsoleLoggingMode,
        googlePayHandler: GooglePayHandler? = null
    ): BaseComponent = synchronized(this) {
        // Reuse depends only on the key, so a different payer, merchant, settings or context
        // passed with the same key is ignored. Example: a first call with key "a" builds a graph,
        // a second call with "a" returns it, and a call with "b" builds and caches a new one, so a
        // later "a" builds yet again.
        component?.takeIf { listenerKey == eventListenerKey } ?: run {
            listenerKey = eventListenerKey
            createComponent(
                context,
                payer,
                merchant,
                additionalSettings,
                environment,
                eventListenerKey,
                consoleLoggingMode,
                googlePayHandler
            )
        }
    }

    private fun createComponent(
        context: Context,
        payer: Payer,
        merchant: Merchant,
        additionalSettings: AdditionalSettings,
        environment: PaymentSdkEnvironment,
        eventListenerKey: String,
        consoleLoggingMode: ConsoleLoggingMode,
        googlePayHandler: GooglePayHandler?
    ): BaseComponent {
        // Every argument, including the nullable Google Pay handler, reaches the graph only
        // through BaseModule.
        return DaggerBaseComponent.builder()
            .baseModule(
                BaseModule.Builder()
                    .setContext(context)
                    .setPayer(payer)
                    .setMerchant(merchant)
                    .setAdditionalSettings(additionalSettings)
                    .setEnvironment(environment)
                    .setEventListenerKey(eventListenerKey)
                    .setConsoleLoggingMode(consoleLoggingMode)
                    .setGooglePayHandler(googlePayHandler)
                    .build()
            )
            .build()
            .also {
                // The cache is updated here, still inside the caller's lock, so other threads see
                // the new component and its key change together.
                component = it
            }
    }
}
