/*
 * Builds the three backend API clients: diehard, mobile backend and NSPK. Each runs over its own
 * DefaultNetwork with a JSON serializer. All three derive console logging from the logging mode
 * and build environment, pick the SSL context creator by whether the environment is TESTING, add a
 * Stetho proxy and report request start and finish to the event reporter. Each API also gets the
 * caller's interceptor followed by a RequestIdReporter. Diehard and mobile additionally add a
 * BackgroundPollingInterceptor at network level and get a BackendAuthorizationServiceImpl whose
 * test-passport switch follows environment.isDebug().
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.xplat.common.DefaultJSONSerializer
import com.yandex.xplat.common.DefaultNetwork
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.createSslContextCreator
import com.yandex.xplat.payment.sdk.BackendAuthorizationService
import com.yandex.xplat.payment.sdk.ClientPlatform
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.NspkBackendApi
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.XThemeProvider
import io.appmetrica.analytics.AppMetrica
import java.net.URL
import java.util.Locale

/**
 * Here the test-passport switch comes from the caller, while the API builders below derive it from
 * environment.isDebug().
 */
internal fun createBackendAuthorizationService(
    context: Context,
    payer: Payer,
    exchangeOauthToken: Boolean,
    useTestPassport: Boolean,
    eventReporter: ExtendedEventReporter
): BackendAuthorizationService {
    return BackendAuthorizationServiceImpl(context, payer, exchangeOauthToken, useTestPassport, eventReporter)
}

internal fun createDiehardBackendApi(
    config: LibraryBuildConfig,
    passportToken: String?,
    consoleLoggingMode: ConsoleLoggingMode,
    partition: String?,
    eventReporter: ExtendedEventReporter,
    networkInterceptor: NetworkInterceptor,
    context: Context,
    payer: Payer,
    exchangeOauthToken: Boolean,
    userAgent: String
): DiehardBackendApi {
    // The mode alone does not decide logging; it is asked together with the build environment.
    val consoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment)
    val isTestEnv = config.environment == PaymentSdkEnvironment.TESTING
    // Only TESTING switches the SSL context creator into test mode; every other environment passes
    // false.
    val sslContextCreator = createSslContextCreator(isTestEnv)
    // Network-level interceptor that retries connection failures while the app is in background;
    // the NSPK builder passes an empty list instead.
    val networkInterceptors = listOf(BackgroundPollingInterceptor())
    val networkConfig = NetworkConfig(
        consoleLoggingEnabled,
        sslContextCreator,
        networkInterceptors,
        StethoProxyRealImpl.createProxy(),
        null
    )
    // Called when a request starts; the event takes traceparent before requestId, the reverse of
    // the lambda's own argument order.
    val analyticsPlainReporter = { path: String, requestId: String, traceparent: String, host: String ->
        eventReporter.reportEvent(PaymentAnalytics.events.networkRequestStarted(path, traceparent, requestId, host))
    }
    // On finish a successful request is reported as success, any other as an error naming the
    // status, e.g. statusCode 503 yields "status code 503".
    val analyticsEventusReporter = { path: String, isSuccess: Boolean, requestId: String, traceparent: String, host: String, durationMs: Long, statusCode: Int ->
        val event = PaymentAnalytics.events.networkRequestFinished(path, traceparent, requestId, host, durationMs, statusCode)
        eventReporter.reportEvent(if (isSuccess) event.asSuccess() else event.asError("status code $statusCode"))
    }
    val defaultNetwork = DefaultNetwork(
        config.diehardBackendUrl,
        networkConfig,
        DefaultJSONSerializer(),
        analyticsPlainReporter,
        analyticsEventusReporter
    )

    // API-level interceptors are listed as the caller's interceptor, then RequestIdReporter. A new
    // authorization service is created per call, so its cached exchanged token is not shared with
    // other clients.
    return DiehardBackendApi.create(
        defaultNetwork,
        DefaultJSONSerializer(),
        passportToken,
        partition,
        eventReporter,
        userAgent,
        BackendAuthorizationServiceImpl(context, payer, exchangeOauthToken, config.environment.isDebug(), eventReporter),
        listOf(networkInterceptor, RequestIdReporter())
    )
}

internal fun createMobileBackendApi(
    context: Context,
    payer: Payer,
    merchant: Merchant,
    exchangeOauthToken: Boolean,
    enableLowLevelLogging: Boolean,
    passportToken: String?,
    config: LibraryBuildConfig,
    consoleLoggingMode: ConsoleLoggingMode,
    partition: String?,
    eventReporter: ExtendedEventReporter,
    networkInterceptor: NetworkInterceptor,
    sdkName: String?,
    userAgent: String,
    enableDebranding: Boolean?,
    themeProvider: XThemeProvider
): MobileBackendApi {
    // The creation event is reported before any network setup, so it is sent even if parsing the
    // URL below throws.
    eventReporter.reportEvent(PaymentAnalytics.events.mobileBackendApiCreated(sdkName))
    val consoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment)
    val isTestEnv = config.environment == PaymentSdkEnvironment.TESTING
    val sslContextCreator = createSslContextCreator(isTestEnv)
    val networkInterceptors = listOf(BackgroundPollingInterceptor())
    val networkConfig = NetworkConfig(
        consoleLoggingEnabled,
        sslContextCreator,
        networkInterceptors,
        StethoProxyRealImpl.createProxy(),
        null
    )
    // The configured string is parsed here, so a malformed value throws MalformedURLException from
    // this builder.
    val backendUrl = URL(config.mobileBackendUrl)
    val analyticsPlainReporter = { path: String, requestId: String, traceparent: String, host: String ->
        eventReporter.reportEvent(PaymentAnalytics.events.networkRequestStarted(path, traceparent, requestId, host))
    }
    val analyticsEventusReporter = { path: String, isSuccess: Boolean, requestId: String, traceparent: String, host: String, durationMs: Long, statusCode: Int ->
        val event = PaymentAnalytics.events.networkRequestFinished(path, traceparent, requestId, host, durationMs, statusCode)
        eventReporter.reportEvent(if (isSuccess) event.asSuccess() else event.asError("status code $statusCode"))
    }
    val defaultNetwork = DefaultNetwork(
        backendUrl,
        networkConfig,
        DefaultJSONSerializer(),
        analyticsPlainReporter,
        analyticsEventusReporter
    )

    // Both providers are handed to the API below; the debranding flag is passed through as given,
    // null included.
    val cacheProvider = MetricUuidProviderImpl(context)
    val debranding = EnableDebrandingProviderImpl(enableDebranding)
    
    // The AppMetrica device id and host-app info are read with the application context, and the
    // language comes from the default locale, e.g. "en".
    val mobileBackendApi = MobileBackendApi.create(
        defaultNetwork,
        DefaultJSONSerializer(),
        merchant.serviceToken,
        BackendAuthorizationServiceImpl(context, payer, exchangeOauthToken, config.environment.isDebug(), eventReporter),
        ClientPlatform.android,
        "7.4.4",
        enableLowLevelLogging,
        passportToken,
        partition,
        cacheProvider,
        AppMetrica.getDeviceId(context.applicationContext),
        null,
        userAgent,
        themeProvider,
        eventReporter,
        listOf(networkInterceptor, RequestIdReporter()),
        sdkName,
        createDeviceInfo(),
        createHostAppInfo(context.applicationContext),
        null,
        debranding,
        Locale.getDefault().language
    )
    return mobileBackendApi
}

/**
 * Unlike the other builders, this adds no network-level interceptor and no authorization service;
 * only the merchant service token identifies the caller.
 */
internal fun createNspkBackendApi(
    merchant: Merchant,
    config: LibraryBuildConfig,
    consoleLoggingMode: ConsoleLoggingMode,
    networkInterceptor: NetworkInterceptor,
    context: Context,
    eventReporter: ExtendedEventReporter,
    userAgent: String
): NspkBackendApi {
    val consoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment)
    val networkConfig = NetworkConfig(
        consoleLoggingEnabled,
        createSslContextCreator(config.environment == PaymentSdkEnvironment.TESTING),
        emptyList(),
        StethoProxyRealImpl.createProxy(),
        null
    )
    // Request start and finish go through the private helpers below, which emit the same events as
    // the inline lambdas of the other builders.
    val defaultNetwork = DefaultNetwork(
        URL(config.nspkBackendUrl),
        networkConfig,
        DefaultJSONSerializer(),
        { path: String, requestId: String, traceparent: String, host: String -> reportNspkPlainEvent(eventReporter, path, requestId, traceparent, host) },
        { path: String, isSuccess: Boolean, requestId: String, traceparent: String, host: String, durationMs: Long, statusCode: Int -> reportNspkEventusEvent(eventReporter, path, isSuccess, requestId, traceparent, host, durationMs, statusCode) }
    )
    val nspkBackendApi = NspkBackendApi.create(
        defaultNetwork,
        DefaultJSONSerializer(),
        ClientPlatform.android,
        "7.4.4",
        merchant.serviceToken,
        userAgent,
        listOf(networkInterceptor, RequestIdReporter())
    )
    
    return nspkBackendApi
}

private fun reportNspkPlainEvent(
    eventReporter: ExtendedEventReporter,
    path: String,
    requestId: String,
    traceparent: String,
    host: String
) {
    eventReporter.reportEvent(PaymentAnalytics.events.networkRequestStarted(path, traceparent, requestId, host))
}

private fun reportNspkEventusEvent(
    eventReporter: ExtendedEventReporter,
    path: String,
    isSuccess: Boolean,
    requestId: String,
    traceparent: String,
    host: String,
    durationMs: Long,
    statusCode: Int
) {
    val event = PaymentAnalytics.events.networkRequestFinished(path, traceparent, requestId, host, durationMs, statusCode)
    eventReporter.reportEvent(if (isSuccess) event.asSuccess() else event.asError("status code $statusCode"))
}
