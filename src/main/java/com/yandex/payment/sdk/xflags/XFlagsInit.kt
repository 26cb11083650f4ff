/*
 * Loads feature flags from the backend into the shared FlagsRegistry, and copies registered flags
 * to and from parcelables. initFlags registers two boolean flags and activates stored
 * configurations. It then requests flags using the package name and AppMetrica uuid. On success it
 * registers each flag, persists some to preferences, reports analytics and saves the raw json.
 * collectFlags and restoreFlags treat those same two flags as booleans and every other flag as a
 * string.
 */
package com.yandex.payment.sdk.xflags

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.awaitWithTimeout
import com.yandex.payment.sdk.core.utils.orEmptyString
import com.yandex.payment.sdk.di.DaggerFlagsComponent
import com.yandex.payment.sdk.di.FlagsComponent
import com.yandex.payment.sdk.di.modules.XFlagsModule
import com.yandex.payment.sdk.feature.flags.initFlagsState
import com.yandex.payment.sdk.feature.flags.isFlagStateEnabled
import com.yandex.xplat.common.Log
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.FeatureFlag
import com.yandex.xplat.payment.sdk.FeatureFlagsRequest
import com.yandex.xplat.payment.sdk.FeatureFlagsResponse
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import com.yandex.xplat.payment.sdk.PaymentFlags
import com.yandex.xplat.xflags.Flags
import com.yandex.xplat.xflags.FlagsInit
import com.yandex.xplat.xflags.FlagsRegistry
import io.appmetrica.analytics.AppMetrica
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads feature flags from the backend and registers them; also packs registered flags
 * into parcelables and restores them.
 */
class XFlagsInit(
    private val context: Context,
    environment: PaymentSdkEnvironment,
    private val eventReporter: ExtendedEventReporter,
    private val flagsComponent: FlagsComponent? = null
) {
    /**
     * Built lazily, and only read where flagsComponent is null, so an injected component means
     * this one is never constructed.
     */
    private val paymentSdkComponent by lazy {
        DaggerFlagsComponent.builder()
            .setModule(XFlagsModule(context, environment, eventReporter))
            .build()
    }

    suspend fun initFlags(
        mobileBackendApi: MobileBackendApi,
        appInfo: AppInfo,
        sharedPreferences: SharedPreferences,
        extendedEventReporter: ExtendedEventReporter,
        environment: PaymentEnvironment
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        try {
            // These two are the only flags that collectFlags and restoreFlags encode as booleans.
            FlagsRegistry.instance.registerFlag(PaymentFlags.testFlag)
            FlagsRegistry.instance.registerFlag(Flags.flushEnabledFlag)

            initFlagsState()

            // Activation of the stored configurations is awaited with a 500 ms limit before the
            // backend request is made.
            awaitWithTimeout(
                FlagsInit.activate(
                    (flagsComponent ?: paymentSdkComponent).flagConfigurationsStore,
                    (flagsComponent ?: paymentSdkComponent).defaultFlagsProvider
                ),
                500L
            )

            extendedEventReporter.reportEvent(PaymentAnalytics.events.featureFlagsRequested())

            // If the context gives no package name, the appid lowercased with Locale.ROOT is used
            // instead.
            val packageName = context.applicationContext.packageName
                ?: appInfo.appid?.lowercase(Locale.ROOT).orEmptyString()
            val uuid = AppMetrica.getUuid(context.applicationContext).orEmptyString()
            // The result callback parses the json, registers the flags and reports them before
            // saving the same json to the configurations store.
            mobileBackendApi.getFeatureFlags(FeatureFlagsRequest(packageName, uuid))
                .mapResult { json ->
                    val response = FeatureFlagsResponse.fromJson(json)
                    registerFlags(response.flags, sharedPreferences)
                    environment.logEvent(response.expBoxes)
                    // The flags are joined as "name - value" pairs with joinToString's default ",
                    // ", for example "a - 1, b - x".
                    extendedEventReporter.reportEvent(
                        PaymentAnalytics.events.featureFlagsLoaded(
                            response.expBoxes,
                            response.flags.joinToString { "${it.name} - ${it.value}" }
                        ).asSuccess()
                    )

                    (flagsComponent ?: paymentSdkComponent).featureFlagConfigurationsStore
                        .save(json)
                }.then {
                    // On success the suspended call ends only here, after the json has been saved.
                    continuation.resume(Unit)
                }.catchError { e ->
                    extendedEventReporter.reportEvent(
                        PaymentAnalytics.events.featureFlagsRequested().asError(e.message)
                    )
                    // Failures are reported and printed, and the call still resumes with Unit, so
                    // the caller never sees the error.
                    e.printStackTrace()
                    continuation.resume(Unit)
                }

            // This runs in the same block right after the request is issued, whatever its outcome.
            val flushFlag = Flags.flushEnabledFlag
            Log.info("xmail_flushEnvVariables ${flushFlag.value}")
            extendedEventReporter.reportEvent(PaymentAnalytics.events.testFlagState(PaymentFlags.testFlag.value))

        } catch (e: Throwable) {
            // Any throwable during setup is logged and swallowed, and the caller resumes normally.
            Log.error("Failed to initialize flags: ${e.message}")
            continuation.resume(Unit)
        }
    }

    companion object {
        /**
         * Entries that are not ParcelableFlag are ignored. Names already in the registry are
         * skipped, so existing flags win over restored ones.
         */
        fun restoreFlags(flags: Array<Parcelable>) {
            flags.filterIsInstance<ParcelableFlag>().forEach {
                if (FlagsRegistry.instance.getFlag(it.name) == null) {
                    // Only the exact string "true" restores as true; "TRUE" or "1" restore as
                    // false.
                    if (it.name == PaymentFlags.testFlag.name || it.name == Flags.flushEnabledFlag.name) {
                        FlagsRegistry.instance.registerFlag(
                            Flags.createBooleanFlag(
                                it.name,
                                it.value == "true"
                            )
                        )
                    } else {
                        FlagsRegistry.instance.registerFlag(Flags.createStringFlag(it.name, it.value))
                    }
                }
            }
        }

        /**
         * Output is the input format restoreFlags expects.
         */
        fun collectFlags(): Array<Parcelable> {
            return FlagsRegistry.instance.getAllFlags().map {
                if (it.name == PaymentFlags.testFlag.name || it.name == Flags.flushEnabledFlag.name) {
                    // Any value other than Boolean true, including null or a non-Boolean, is
                    // written as "false".
                    ParcelableFlag(it.name, if (it.value as? Boolean == true) "true" else "false")
                } else {
                    // Non-String values fall back to the flag's default value as text.
                    ParcelableFlag(it.name, (it.value as? String) ?: it.defaultValue.toString())
                }
            }.toTypedArray<Parcelable>()
        }
    }

    /**
     * Every backend flag is registered as a string flag, even when it is also persisted as a
     * boolean.
     */
    private fun registerFlags(flags: List<FeatureFlag>, sharedPreferences: SharedPreferences) {
        flags.forEach {
            if (isFlagStateEnabled(it.name)) {
                persistFlag(it, sharedPreferences)
            }
            FlagsRegistry.instance.registerFlag(Flags.createStringFlag(it.name, it.value))
        }
    }

    private fun persistFlag(flag: FeatureFlag, sharedPreferences: SharedPreferences) {
        // String.toBoolean() yields true only for "true", ignoring case, so "yes" is stored as
        // false. apply() writes in the background.
        sharedPreferences.edit().putBoolean(flag.name, flag.value.toBoolean()).apply()
    }
}
