/*
 * Turns an incoming card deep link into one LinkHandlingResult, posted through resultEvent.
 * onFirstStart loads an accounts snapshot, using the fallback source when retrieval throws
 * SecurityException, and then calls handleDeeplink. handleDeeplink matches the URI path to a
 * LinkMode, works out the target URI, the browser name and the preferred account, and sends each
 * mode to its own handler. The QR-without-QR and pay handlers may fall back to autologin through
 * getAccountOrNull inside a coroutine. openInBrowser relies on a result having been posted, and
 * onCleared calls clearParams on the commonParamsProvider that the handlers filled with a process
 * uuid or a pay session id.
 */
package com.yandex.passport.internal.links

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.common.browser.BrowserUtil
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.autologin.AutoLoginUseCase
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.CommonParamsProvider
import com.yandex.passport.internal.report.reporters.LinkHandlingReporter
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import java.net.UnknownHostException
import kotlinx.coroutines.launch

internal class LinkHandlingViewModel(
    private val currentAccountManager: CurrentAccountManager,
    private val accountsRetriever: AccountsRetriever,
    private val reporter: LinkHandlingReporter,
    private val cardUri: Uri,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val flagsRepository: FlagRepository,
    private val commonParamsProvider: CommonParamsProvider,
    private val accountFilterRepository: AccountFilterRepository
) : BaseViewModel() {

    /**
     * openInBrowser reads the current value of this event. If it runs before any result is posted,
     * the browser is null and the reported URI is an empty string.
     */
    val resultEvent = SingleLiveEvent<LinkHandlingResult>()

    /**
     * Accepts only the exact allowed host or a subdomain of it, ignoring case. For example,
     * "a.pay.yandex.ru" passes, but "xpay.yandex.ru" fails because the leading dot is required. A
     * null host throws, as happens when the Uri was parsed from a missing pay_url.
     */
    private fun validateHost(uri: Uri) {
        val host = uri.host
        val isAllowed = host != null &&
            (host.equals(allowedHost, ignoreCase = true) || host.endsWith(".$allowedHost", ignoreCase = true))
        if (!isAllowed) {
            throw UnknownHostException("Unknown host ${uri.host} in $uri")
        }
    }

    // Returns the preferred account if given, otherwise tries autologin among the filtered accounts.
    private suspend fun getAccountOrNull(preferredAccount: ModernAccount?, properties: LoginProperties): ModernAccount? {
        val loggedInAccounts = accountsRetriever.retrieveAccounts().getAllAccounts()
        val filteredAccounts = accountFilterRepository.filterAccounts(loggedInAccounts, properties.filter)

        preferredAccount?.let { return it }
        // The per-uid preference of each filtered account is set to false before autologin runs.
        filteredAccounts.forEach { preferenceStorage.forUid(it.uid).setValue(false) }
        val params = AutoLoginUseCase.Params(PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT, filteredAccounts)
        // getOrNull turns an autologin failure into a null account instead of an exception.
        val autoLoginAccount = autoLoginUseCase.execute(params).getOrNull()
        return autoLoginAccount
    }

    /**
     * Matches the link's BrowserName parameter exactly and with case sensitivity. A null or
     * unknown name gives null.
     */
    private fun parseBrowser(browser: String?): BrowserUtil.SupportedBrowser? = when (browser) {
        "YandexBrowser" -> BrowserUtil.SupportedBrowser.YA_BRO
        "Samsung Internet" -> BrowserUtil.SupportedBrowser.SAMSUNG
        "MobileFirefox" -> BrowserUtil.SupportedBrowser.FIREFOX
        "EUI" -> BrowserUtil.SupportedBrowser.HUAWEI
        "MIUI" -> BrowserUtil.SupportedBrowser.XIAOMI
        "OperaMobile" -> BrowserUtil.SupportedBrowser.OPERA
        "ChromeMobile" -> BrowserUtil.SupportedBrowser.CHROME
        "YandexSearch" -> BrowserUtil.SupportedBrowser.YA_SEARCHAPP
        else -> null
    }

    private fun launchPayUrl(loginProperties: LoginProperties, preferredAccount: ModernAccount?, uri: Uri, browser: String?) {
        viewModelScope.launch {
            // Any exception in this block is passed to reportPayError, and then no result is
            // posted. Such exceptions include host rejection, account retrieval failure and
            // autologin failure.
            try {
                reporter.reportPayUrlStart(uri)
                // A missing session id becomes an empty string, and that empty string is still
                // stored.
                val paySessionId = uri.getQueryParameter(PARAM_PAY_SESSION_ID) ?: ""
                val payUri = Uri.parse(uri.getQueryParameter(PARAM_PAY_URL) ?: "")
                validateHost(payUri)
                commonParamsProvider.setPaySessionId(paySessionId)
                val account = getAccountOrNull(preferredAccount, loginProperties)
                reporter.reportPaySuccess()
                resultEvent.postValue(LinkHandlingResult.PayUrl(payUri, account, paySessionId, browser))
            } catch (e: Exception) {
                reporter.reportPayError(e)
            }
        }
    }

    private fun launchQrWithoutQr(
        loginProperties: LoginProperties,
        currentAccount: ModernAccount?,
        accountWithMachineReadableLogin: ModernAccount?,
        deeplinkUri: Uri,
        uri: Uri,
        browser: String?
    ) {
        // The process uuid is read from the outer deeplink, not from the inner url parameter.
        val processUuid = deeplinkUri.getQueryParameter(PARAM_PROCESS_UUID) ?: ""
        val origin = uri.getQueryParameter("origin") ?: ""
        commonParamsProvider.setProcessUuid(processUuid)

        reporter.reportQrOpened(uri, origin)
        // When the flag is on, the account is resolved asynchronously and may come from autologin.
        // When it is off, the current account is posted at once and any machine-readable-login
        // match is ignored.
        if (flagsRepository.getFlagValue(PassportFlags.CARDS_WITH_AUTHQR_ONEPASRWORD)) {
            viewModelScope.launch {
                val preferredAccount = accountWithMachineReadableLogin ?: currentAccount
                val account = getAccountOrNull(preferredAccount, loginProperties)
                // Records where the account came from, in the same priority order as
                // preferredAccount. AUTOLOGIN applies only when both the machine-readable-login
                // account and the current account are null and autologin returned an account.
                val uidFrom = when {
                    accountWithMachineReadableLogin != null -> LinkHandlingReporter.UidFrom.ACCOUNT_WITH_MACHINE_READABLE_LOGIN
                    currentAccount != null -> LinkHandlingReporter.UidFrom.CURRENT_ACCOUNT
                    account != null -> LinkHandlingReporter.UidFrom.AUTOLOGIN
                    else -> LinkHandlingReporter.UidFrom.EMPTY
                }
                resultEvent.postValue(LinkHandlingResult.QrWithoutQrSlider(uri, account, browser, uidFrom))
            }
        } else {
            resultEvent.postValue(LinkHandlingResult.QrWithoutQr(uri, currentAccount, browser))
        }
    }

    private fun handleDeeplink(accountsSnapshot: AccountsSnapshot, loginProperties: LoginProperties) {
        // The current account is used only if its uid is also found in this snapshot. Otherwise it
        // is null.
        val currentAccount = currentAccountManager.getCurrentAccount()?.uid?.let(accountsSnapshot::findByUid)
        val mode = findLinkMode(cardUri)
        val uri = resolveTargetUri(cardUri, mode)
        val browser = cardUri.getQueryParameter(PARAM_BROWSER_NAME)
        val accountWithMachineReadableLogin = cardUri.getQueryParameter(PARAM_MACHINE_READABLE_LOGIN)?.let {
            accountsSnapshot.findByMachineReadableLogin(it)
        }
        // An account matching the link's machine_readable_login takes priority over the current
        // account.
        val preferredAccount = accountWithMachineReadableLogin ?: currentAccount
        when (mode) {
            LinkMode.AUTH_QR -> resultEvent.postValue(LinkHandlingResult.AuthQR(uri, preferredAccount, browser))
            LinkMode.AUTH_QR_WITHOUT_QR -> launchQrWithoutQr(
                loginProperties = loginProperties,
                currentAccount = currentAccount,
                accountWithMachineReadableLogin = accountWithMachineReadableLogin,
                deeplinkUri = cardUri,
                uri = uri,
                browser = browser
            )
            LinkMode.PAY_URL -> launchPayUrl(loginProperties, preferredAccount, uri, browser)
        }
    }

    /**
     * The path must match exactly, so "/open-payment/" with a trailing slash does not match. Any
     * other path throws UnsupportedOperationException, which this class does not catch.
     */
    private fun findLinkMode(cardUri: Uri) = LinkMode.entries.find { it.path == cardUri.path } ?: throw UnsupportedOperationException("Unknown deeplink $cardUri")
    private fun resolveTargetUri(cardUri: Uri, mode: LinkMode) = when (mode) {
        LinkMode.AUTH_QR -> cardUri
        // Only this mode swaps in the inner url parameter as the target. If that parameter is
        // missing, the target is an empty Uri.
        LinkMode.AUTH_QR_WITHOUT_QR -> Uri.parse(cardUri.getQueryParameter(PARAM_URL) ?: "")
        LinkMode.PAY_URL -> cardUri
    }

    fun openInBrowser(activity: Activity, url: String) {
        val browser = parseBrowser(resultEvent.value?.browser)
        val resultUri = resultEvent.value?.cardUri?.toString() ?: ""
        val canOpen = BrowserUtil.openInBrowser(activity, url, browser)
        // When BrowserUtil cannot open the URL, the report passes null in place of the browser.
        reporter.reportOpenInBrowser(resultUri, if (canOpen) browser else null)
    }

    fun onFirstStart(loginProperties: LoginProperties) {
        viewModelScope.launch {
            // Only a SecurityException from retrieveAccounts triggers the fallback. Other
            // exceptions propagate.
            val snapshot = try {
                accountsRetriever.retrieveAccounts()
            } catch (e: SecurityException) {
                accountsRetriever.retrieveAccountsFallback()
            }
            handleDeeplink(snapshot, loginProperties)
        }
    }

    override fun onCleared() {
        commonParamsProvider.clearParams()
        super.onCleared()
    }

    private companion object {
        const val PARAM_PAY_SESSION_ID = "pay_session_id"
        const val PARAM_PAY_URL = "pay_url"
        const val PARAM_BROWSER_NAME = "BrowserName"
        const val PARAM_URL = "url"
        const val PARAM_MACHINE_READABLE_LOGIN = "machine_readable_login"
        const val PARAM_PROCESS_UUID = "process_uuid"

        const val allowedHost = "pay.yandex.ru"
    }
}
