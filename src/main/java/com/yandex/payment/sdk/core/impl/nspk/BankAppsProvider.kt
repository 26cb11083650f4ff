/*
 * Loads lists of member banks from the backend through NspkApi, turns them into BankAppInfo values
 * and hands them back through Result callbacks on the main thread. getQrMembers and getSubMembers
 * pass a members source to getMembers, which turns each server member into a ServerInfo.
 * getBankApps uses the QR member list too, but matches it against the packages installed on the
 * device. To do that, getBrowserResolveInfos finds the non-browser activities that open the
 * qr.nspk.ru link, and buildBankAppInfos produces DeviceInfo entries. The constructor also builds
 * a NetworkService whose request start and finish hooks send analytics events through the shared
 * eventReporter.
 */
package com.yandex.payment.sdk.core.impl.nspk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.yandex.payment.sdk.core.data.BankAppInfo
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.Result
import com.yandex.payment.sdk.core.utils.StethoProxyRealImpl
import com.yandex.payment.sdk.core.utils.orFalse
import com.yandex.payment.sdk.core.utils.runOnMainThread
import com.yandex.xplat.common.DefaultJSONSerializer
import com.yandex.xplat.common.DefaultNetwork
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.createSslContextCreator
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.NetworkService
import com.yandex.xplat.payment.sdk.NspkApi
import com.yandex.xplat.payment.sdk.NspkApiImpl
import com.yandex.xplat.payment.sdk.NspkBackendApi
import com.yandex.xplat.payment.sdk.NspkBackendErrorProcessor
import com.yandex.xplat.payment.sdk.NspkMember
import com.yandex.xplat.payment.sdk.NspkMembersSource
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import java.net.URL

/**
 * Список приложений, поддерживающих СПБ (already installed and uninstalled)
 */
internal class BankAppsProvider(
    private val context: Context,
    nspkBackendApi: NspkBackendApi,
    config: LibraryBuildConfig,
    consoleLoggingMode: ConsoleLoggingMode,
    private val eventReporter: ExtendedEventReporter,
) {
    /**
     * Wraps the backend API with the same event reporter that the network hooks use; every member
     * fetch in this class goes through this instance.
     */
    private val nspkApi: NspkApi = NspkApiImpl(nspkBackendApi, eventReporter)
    /**
     * Declared without a value, so it must be assigned exactly once in the init block below.
     */
    private val networkService: NetworkService

    init {
        // One serializer instance is passed to both DefaultNetwork and NetworkService. The base
        // URL is read from config only when the lambda is called. Console logging depends on the
        // environment, and the SSL context creator gets true only for the TESTING environment.
        val serializer = DefaultJSONSerializer()
        networkService = NetworkService(
            DefaultNetwork(
                { URL(config.qrBaseUrl) },
                NetworkConfig(
                    consoleLoggingMode.isConsoleLoggingEnabled(config.environment),
                    createSslContextCreator(
                        config.environment == PaymentSdkEnvironment.TESTING,
                    ),
                    emptyList(),
                    StethoProxyRealImpl.getProxy(),
                    null,
                ),
                serializer,
                { path, requestId, traceparent, host ->
                    reportRequest(path, requestId, traceparent, host)
                },
                { path, success, requestId, traceparent, host, durationMs, statusCode ->
                    reportRequestWithTiming(
                        path,
                        success,
                        requestId,
                        traceparent,
                        host,
                        durationMs,
                        statusCode,
                    )
                },
            ),
            serializer,
            NspkBackendErrorProcessor(),
        )
    }

    /**
     * Lists servers' QR members as ServerInfo, with the same mapping and duplicate handling as
     * getMembers.
     */
    fun getQrMembers(completion: Result<List<BankAppInfo>, PaymentKitError>) {
        getMembers(NspkMembersSource.qr, completion)
    }

    /**
     * Lists only bank apps installed on the device, built from the QR member list. The package
     * queries run in the then callback, and only the result is posted to the main thread.
     */
    fun getBankApps(completion: Result<List<BankAppInfo>, PaymentKitError>) {
        nspkApi.fetchMembers(NspkMembersSource.qr)
            .then({ members ->
                val bankInfos = buildBankAppInfos(members, getBrowserResolveInfos())
                runOnMainThread { completion.onSuccess(bankInfos) }
            }, {
                // Backend errors are converted with fromExternalError, so callers only ever see a
                // PaymentKitError, delivered on the main thread like the success case.
                runOnMainThread {
                    completion.onFailure(PaymentKitError.fromExternalError(it))
                }
            })
    }

    fun getMembers(
        membersSource: NspkMembersSource,
        completion: Result<List<BankAppInfo>, PaymentKitError>,
    ) {
        nspkApi.fetchMembers(membersSource)
            .then({ members ->
                runOnMainThread {
                    // distinctBy keeps only the first member for each schema. If two members share
                    // schema "bankA", only the earlier one becomes a ServerInfo. A missing
                    // webClientUrl becomes an empty string.
                    completion.onSuccess(
                        members
                            .distinctBy { it.schema }
                            .map { member ->
                                BankAppInfo.ServerInfo(
                                    name = member.name,
                                    scheme = member.schema,
                                    iconUri = Uri.parse(member.logoUrl),
                                    webClientUrl = member.webClientUrl ?: "",
                                    isWebClientActive = member.isWebClientActive.orFalse(),
                                    urlTemplate = member.urlTemplate,
                                    sbpTokenBindingSupported =
                                        member.sbpTokenBindingSupported.orFalse(),
                                )
                            },
                    )
                }
            }, {
                runOnMainThread {
                    completion.onFailure(PaymentKitError.fromExternalError(it))
                }
            })
    }

    /**
     * Same as getQrMembers, but reads the sub members source.
     */
    fun getSubMembers(completion: Result<List<BankAppInfo>, PaymentKitError>) {
        getMembers(NspkMembersSource.sub, completion)
    }

    private fun getBrowserResolveInfos(): List<ResolveInfo> {
        // The browsable intent aims at the qr.nspk.ru address. It is queried with
        // GET_RESOLVED_FILTER, so each ResolveInfo also carries the intent filter that matched.
        val uri: Uri = Uri.parse("https://qr.nspk.ru/")
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE)

        val packageManager = context.packageManager

        // A plain https link to an unrelated host finds apps that open arbitrary web links. Their
        // packages are then removed from the qr.nspk.ru results.
        val defaultBrowserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.example.com")
        )

        val activitiesResolveInfo: List<ResolveInfo> = packageManager
            .queryIntentActivities(defaultBrowserIntent, 0)

        val browserActivitiesResolveInfo: List<ResolveInfo> = packageManager
            .queryIntentActivities(browserIntent, PackageManager.GET_RESOLVED_FILTER)

        // Exclude apps that open any web link, i.e. browsers
        return browserActivitiesResolveInfo.filterNot { browserActivityResolveInfo ->
            activitiesResolveInfo.any { activityResolveInfo ->
                activityResolveInfo.activityInfo.packageName ==
                    browserActivityResolveInfo.activityInfo.packageName
            }
        }
    }

    private fun buildBankAppInfos(
        members: List<NspkMember>,
        browserActivitiesResolveInfo: List<ResolveInfo>,
    ): List<BankAppInfo.DeviceInfo> {
        val packageManager = context.packageManager
        val deviceInfos = mutableListOf<BankAppInfo.DeviceInfo>()

        // Every installed application is checked against all members, so the work grows with
        // installed apps times members.
        packageManager.getInstalledApplications(0).forEach { applicationInfo ->
            val photoUrlsWithScheme = mutableListOf<NspkMember>()
            members.forEach {
                val memberPackageName = it.packageName
                // This is a prefix match. Member package "ru.bank" matches both "ru.bank" and
                // "ru.bank.beta". Members without a package name never match.
                if (memberPackageName != null && applicationInfo.packageName.startsWith(memberPackageName)) {
                    photoUrlsWithScheme.add(it)
                }
            }
            // An exact package match wins. Otherwise the first prefix match in member order is
            // used. An app with no match at all is skipped.
            val logoWithScheme =
                photoUrlsWithScheme.find { it.packageName == applicationInfo.packageName }
                    ?: photoUrlsWithScheme.firstOrNull()
                    ?: return@forEach

            // If the app opens the qr.nspk.ru link, its DeviceInfo carries that link-handling
            // ResolveInfo. Otherwise the app's launcher activity is used.
            val appResolveInfo = browserActivitiesResolveInfo.find {
                it.activityInfo.packageName == applicationInfo.packageName
            }
            if (appResolveInfo != null) {
                deviceInfos += BankAppInfo.DeviceInfo(
                    appResolveInfo.activityInfo.loadLabel(packageManager).toString(),
                    logoWithScheme.schema,
                    appResolveInfo,
                    logoWithScheme.webClientUrl ?: "",
                    logoWithScheme.isWebClientActive.orFalse(),
                    logoWithScheme.urlTemplate,
                    logoWithScheme.sbpTokenBindingSupported.orFalse(),
                )
            } else {
                // The launcher intent is limited to this one package. If it has no launcher
                // activity, resolveActivity returns null and the app gets no entry.
                val launcherIntent = Intent()
                launcherIntent.setPackage(applicationInfo.packageName)
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                val resolveApp = packageManager.resolveActivity(launcherIntent, 0)
                if (resolveApp != null) {
                    deviceInfos += BankAppInfo.DeviceInfo(
                        resolveApp.activityInfo.loadLabel(packageManager).toString(),
                        logoWithScheme.schema,
                        resolveApp,
                        logoWithScheme.webClientUrl ?: "",
                        logoWithScheme.isWebClientActive.orFalse(),
                        logoWithScheme.urlTemplate,
                        logoWithScheme.sbpTokenBindingSupported.orFalse(),
                    )
                }
            }
        }
        // Only the first DeviceInfo for each scheme is kept, in installed-application order. For
        // example, two installed builds of the same bank matched to one member produce a single
        // entry.
        return deviceInfos.distinctBy { it.scheme }
    }

    /**
     * Passed to DefaultNetwork as its request-started hook, with traceparent and requestId in the
     * event's own order.
     */
    private fun reportRequest(path: String, requestId: String, traceparent: String, host: String) {
        val evt = PaymentAnalytics.events.networkRequestStarted(path, traceparent, requestId, host)
        this.eventReporter.reportEvent(evt)
    }

    /**
     * Finished requests are reported with their duration and status code, and tagged as success or
     * failure from the network layer's flag.
     */
    private fun reportRequestWithTiming(path: String, success: Boolean, requestId: String, traceparent: String, host: String, durationMs: Long, statusCode: Int) {
        // Failed requests become error events whose message holds the code, for example "status
        // code 500". Successful ones are marked with asSuccess.
        val evt = PaymentAnalytics.events.networkRequestFinished(path, traceparent, requestId, host, durationMs, statusCode)
        this.eventReporter.reportEvent(if (success) evt.asSuccess() else evt.asError("status code $statusCode"))
    }

    private companion object
}
