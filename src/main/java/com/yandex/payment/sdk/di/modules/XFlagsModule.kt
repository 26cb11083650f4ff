/*
 * Built with a context, an environment and a reporter. Constructing it sets the global
 * XFlagsRegistry perf logger, so the last module created decides that logger. The provide methods
 * chain through their parameters: the network config feeds the network, which is synced with the
 * flag store; the preferences and condition map feed the flags provider. Both configuration stores
 * share one lazily built file system on the application context. Flag logs leave as xflags_logs
 * analytics events.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context
import android.os.Build
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.common.DefaultFileSystem
import com.yandex.xplat.common.DefaultJSONSerializer
import com.yandex.xplat.common.DefaultNetwork
import com.yandex.xplat.common.DefaultSharedPreferencesProvider
import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.MobileFileSystemPath
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.SharedPreferencesProvider
import com.yandex.xplat.common.createSslContextCreator
import com.yandex.xplat.payment.sdk.DefaultFeatureFlagConfigurationsPaths
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.FeatureFlagConfigurationsStore
import com.yandex.xplat.payment.sdk.FileSystemFeatureFlagConfigurationsStore
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentConditionParameters
import com.yandex.xplat.payment.sdk.PaymentFlagsPerfLogger
import com.yandex.xplat.xflags.DefaultFlagsProvider
import com.yandex.xplat.xflags.FlagConfigurationsStore
import com.yandex.xplat.xflags.FlagsInit
import com.yandex.xplat.xflags.FlagsSync
import com.yandex.xplat.xflags.LanguageKind
import com.yandex.xplat.xflags.MetricaEnvironment
import com.yandex.xplat.xflags.Variable
import com.yandex.xplat.xflags.Version
import com.yandex.xplat.xflags.XFlagsRegistry
import io.appmetrica.analytics.AppMetrica
import java.net.URL
import java.util.Locale
import kotlin.math.abs

/**
 * Dagger module of the flags graph (FlagsComponent): the stores the flag configurations are kept
 * in under the app's files, the provider that resolves flags against the device's condition
 * parameters, and the sync over the payment backend's host.
 */
class XFlagsModule(
    private val context: Context,
    private val environment: PaymentSdkEnvironment,
    private val eventReporter: ExtendedEventReporter
) {
    /**
     * Created when the first store is requested and then shared by both stores. It uses the
     * application context, so it does not hold on to the context passed in.
     */
    private val fileSystem: FileSystem by lazy {
        val implementation = DefaultFileSystem(context.applicationContext)
        // The same implementation object fills two of the FileSystem constructor's roles.
        FileSystem(implementation, MobileFileSystemPath(), implementation)
    }

    init {
        // XFlagsRegistry is global, so each new module replaces the logger the previous one set.
        XFlagsRegistry.perfLogger = PaymentFlagsPerfLogger()
    }

    /**
     * The debug flag follows the environment, and the SSL context creator is given true only for
     * TESTING.
     */
    fun provideNetworkConfig(): NetworkConfig =
        NetworkConfig(environment.isDebug(), createSslContextCreator(environment == PaymentSdkEnvironment.TESTING))

    /**
     * The URL supplier builds a new LibraryBuildConfig on each call. Because baseUrl comes from
     * the static map, a setBaseUrl made after this module was created is picked up on the next
     * request.
     */
    fun provideNetwork(config: NetworkConfig): Network =
        DefaultNetwork({ URL(LibraryBuildConfig(environment).mobileBackendUrl) }, config, DefaultJSONSerializer())

    fun provideFlagsStore(): FlagConfigurationsStore = FlagsInit.createFlagStore(fileSystem, DefaultJSONSerializer())

    fun provideFlagsSync(network: Network, store: FlagConfigurationsStore): FlagsSync = FlagsInit.createSync(network, store)

    fun providePrefsProvider(): SharedPreferencesProvider = DefaultSharedPreferencesProvider(context)

    /**
     * Reads the locale, the AppMetrica UUID and the package info at the moment of the call. Later
     * changes are not seen by the map built here.
     */
    fun providesConditions(): Map<String, Variable> = DeviceConditionParameters(context).toConditionMap()

    fun provideFlagsProvider(prefsProvider: SharedPreferencesProvider, conditions: Map<String, Variable>): DefaultFlagsProvider =
        FlagsInit.createFlagsProvider(
            object : MetricaEnvironment {
                // Copies each report's map into a MapJSONItem and sends it as one event.
                override fun report(data: Map<String, Any?>) {
                    val params = MapJSONItem()
                    data.forEach { (key, value) -> params.putValue(key, value) }
                    eventReporter.reportEvent(PaymentAnalytics.createEvent("xflags_logs", params))
                }
            },
            prefsProvider,
            conditions,
            DefaultJSONSerializer()
        )

    /**
     * Shares fileSystem with provideFlagsStore, so both stores live under the same app files.
     */
    fun provideFeatureFlagsStore(): FeatureFlagConfigurationsStore =
        FileSystemFeatureFlagConfigurationsStore(
            fileSystem,
            DefaultFeatureFlagConfigurationsPaths.createPaths(fileSystem),
            JSONSerializerWrapper(DefaultJSONSerializer())
        )

    private class DeviceConditionParameters(context: Context) : PaymentConditionParameters() {
        override val languageKind: LanguageKind = LanguageKind.fromLocale(Locale.getDefault())
        // The package name, so the value is the same on every install of the app.
        override val deviceId: String = context.packageName
        // A missing UUID becomes an empty string.
        override val userId: String = AppMetrica.getUuid(context.applicationContext).orEmpty()
        // Gives a value from 0 to 99. Example: hashCode -1234 gives -1234 % 100 = -34, and abs
        // makes it 34.
        override val platformId: Int = abs(userId.hashCode() % 100)
        // RELEASE is the Android OS version, not the app's; "0" is used if it is null.
        override val appVersion: Version = Version(Build.VERSION.RELEASE ?: "0")
        // Taken from versionCode in the package info of the app's own package.
        override val buildNumber: Int = context.packageManager
            .getPackageInfo(context.packageName, 0).versionCode
    }
}
