/*
 * Runs the browser sign-in for a social network or a mail provider on top of the SocialViewModel
 * base, and turns every other mode into an error. startAuthorization gives the base a lambda that
 * builds the browser intent when it is needed. handleResult reads the redirect's query and then,
 * in viewModelScope, exchanges either a code with the stored code verifier or a task id for an
 * account. The start, the shown activity, the result, a success, a cancel and a failure are each
 * reported to socialReporter before the base handles them. The verifier is written out by
 * saveState and read back by restoreState.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.browser.BrowserUtil
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.SocialReporter
import com.yandex.passport.internal.ui.base.ShowActivityInfo
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity
import com.yandex.passport.internal.ui.social.SocialAuthMode
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase
import com.yandex.passport.internal.usecase.ui.AuthorizeByMailOAuthTaskIdUseCase
import com.yandex.passport.internal.util.HashEncoder
import kotlinx.coroutines.launch
import java.security.SecureRandom

/**
 * Signs a user in through a social network or a mail provider in the way [socialMode] names. The
 * browser ways open the broker's page in [SocialBrowserActivity]: a social network's redirect
 * brings a one-time code, exchanged with this sign-in's code verifier for the account; a mail
 * provider's brings a task id, exchanged for the mailbox's account.
 */
internal class AuthSocialViewModel(
    socialMode: SocialAuthMode,
    private val hashEncoder: HashEncoder,
    private val authByCodeUseCase: AuthorizeByCodeUseCase,
    private val authorizeByMailOAuthTaskIdUseCase: AuthorizeByMailOAuthTaskIdUseCase,
    authByCookieUseCase: AuthByCookieUseCase,
    accountsRetriever: AccountsRetriever,
    loginController: LoginController,
    socialReporter: SocialReporter,
    private val clientChooser: ClientChooser,
    loginProperties: LoginProperties,
    configuration: SocialConfiguration,
    savedInstanceState: Bundle?,
    isRelogin: Boolean,
) : SocialViewModel<SocialAuthMode>(loginProperties, configuration, savedInstanceState, isRelogin, socialMode, socialReporter) {

    /**
     * Made with the browser's intent, so it is set only after the constructors have run (the
     * base starts the sign-in before this class's fields are set).
     */
    private var codeVerifier: String? = null

    /**
     * Read anew on each use from the login properties' filter, so the URL builders and both
     * exchanges use whatever primary environment the filter holds at that moment.
     */
    private val environment
        get() = loginProperties.filter.primaryEnvironment

    /**
     * The intents are built lazily through the ShowActivityInfo lambdas, so the code verifier is
     * made only when the base asks for the intent with a context. The web view and native modes
     * end in handleError at once, with the mode's name in the message.
     */
    override fun startAuthorization() {
        socialReporter.reportAuthStart(configuration, isRelogin, socialMode.name)
        when (val mode = socialMode) {
            is SocialAuthMode.BrowserSocial ->
                showActivityInfo(ShowActivityInfo({ context -> createSocialBrowserIntent(context, mode.nativeApplication) }, REQUEST_CODE_BROWSER_SOCIAL))
            SocialAuthMode.BrowserMail ->
                showActivityInfo(ShowActivityInfo(::createMailBrowserIntent, REQUEST_CODE_BROWSER_MAIL))
            is SocialAuthMode.WebViewSocial, SocialAuthMode.WebViewMail, is SocialAuthMode.NativeSocial,
            is SocialAuthMode.NativeMail, is SocialAuthMode.NativeMailPassword ->
                handleError(IllegalStateException("social sign-in mode ${socialMode.name} is not in the build"))
        }
    }

    override fun showActivityInfo(showActivityInfo: ShowActivityInfo) {
        socialReporter.reportShowActivity(configuration, showActivityInfo.requestCode)
        super.showActivityInfo(showActivityInfo)
    }

    private fun createSocialBrowserIntent(context: Context, nativeApplication: String?): Intent {
        // Each call draws CODE_VERIFIER_BYTES fresh random bytes from SecureRandom and
        // base64-encodes them, replacing any earlier verifier. The verifier is stored before the
        // URL is built, so the later redirect is exchanged with the verifier that belongs to this
        // page. Only its SHA-256 hash goes into the URL as the code challenge; the plain value is
        // sent only with the code exchange.
        val verifier = ByteArray(CODE_VERIFIER_BYTES).also { SecureRandom().nextBytes(it) }.let(hashEncoder::encodeBase64)
        codeVerifier = verifier
        val url = clientChooser.getFrontendClient(environment).getSocialAuthUrl(
            providerCode = configuration.providerCodeString,
            returnUrl = BrowserUtil.getSocialUrlPrefix(context),
            codeChallenge = hashEncoder.hashSha256(verifier),
            scope = configuration.scope,
            application = nativeApplication,
            extraQueryParams = configuration.extraQueryParams,
        )
        return SocialBrowserActivity.createIntent(context, Uri.parse(url))
    }

    private fun createMailBrowserIntent(context: Context): Intent {
        val url = clientChooser.getFrontendClient(environment).getMailOAuthUrl(
            providerCode = configuration.providerCodeString,
            returnUrl = BrowserUtil.getSocialUrlPrefix(context),
            scope = configuration.scope,
            extraQueryParams = configuration.extraQueryParams,
        )
        return SocialBrowserActivity.createIntent(context, Uri.parse(url))
    }

    /**
     * The browser's result: RESULT_OK carries the redirect the broker sent back to the app; any
     * other result is the user leaving the browser.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is reported first, whatever its request code. A request code other than the
        // two browser codes matches no branch of the when and does nothing more.
        socialReporter.reportActivityResult(configuration, requestCode, resultCode)
        val redirect = data?.data
        when (requestCode) {
            // RESULT_OK without a redirect URI is treated like leaving the browser, so it cancels
            // instead of failing.
            REQUEST_CODE_BROWSER_SOCIAL ->
                if (resultCode == Activity.RESULT_OK && redirect != null) onSocialRedirect(redirect) else cancelResult()
            REQUEST_CODE_BROWSER_MAIL ->
                if (resultCode == Activity.RESULT_OK && redirect != null) onMailRedirect(redirect) else cancelResult()
        }
    }

    private fun onSocialRedirect(redirect: Uri) {
        val code = redirect.getQueryParameter("code")
        val verifier = codeVerifier
        // A missing code, or a missing verifier when none was made or restored, fails with the
        // redirect's error parameter as the message, or a fixed text when there is none; for
        // example, ?error=access_denied gives an IllegalStateException whose message is
        // access_denied.
        if (code == null || verifier == null) {
            handleError(IllegalStateException(redirect.getQueryParameter("error") ?: "code not found"))
            return
        }
        // The exchange runs in viewModelScope and is dropped if the view model is cleared; its
        // Result goes to onAccount or handleError, so success and failure are both reported.
        viewModelScope.launch {
            authByCodeUseCase.execute(
                AuthorizeByCodeUseCase.Params(
                    code = Code(environment.toPassportEnvironmentImpl(), code, 0),
                    codeVerifier = verifier,
                    analyticsFromValue = AnalyticsFromValue(socialMode.name, "false", false),
                    socialCode = configuration.providerCode,
                )
            ).fold(onSuccess = ::onAccount, onFailure = ::handleError)
        }
    }

    private fun onMailRedirect(redirect: Uri) {
        val taskId = redirect.getQueryParameter("task_id")
        // As with the social code, a missing task_id fails with the redirect's error parameter or
        // a fixed message; no verifier takes part in this exchange.
        if (taskId == null) {
            handleError(IllegalStateException(redirect.getQueryParameter("error") ?: "task_id not found"))
            return
        }
        viewModelScope.launch {
            authorizeByMailOAuthTaskIdUseCase.execute(
                AuthorizeByMailOAuthTaskIdUseCase.Params(environment, taskId, configuration.providerCode)
            ).fold(onSuccess = ::onAccount, onFailure = ::handleError)
        }
    }

    private fun onAccount(account: ModernAccount) {
        socialReporter.reportSuccess(configuration, account.uid.value)
        showAccount(account)
    }

    override fun cancelResult() {
        socialReporter.reportCancelled(configuration)
        super.cancelResult()
    }

    override fun handleError(throwable: Throwable) {
        socialReporter.reportFailed(configuration, throwable)
        super.handleError(throwable)
    }

    override fun saveState(outState: Bundle) {
        // The key is written only when a verifier exists, so state saved before the browser intent
        // was built carries no verifier.
        codeVerifier?.let { outState.putString(KEY_CODE_VERIFIER, it) }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The field is left as it is when the bundle or the key is missing; it is not cleared.
        savedInstanceState?.getString(KEY_CODE_VERIFIER)?.let { codeVerifier = it }
    }

    /**
     * The two request codes tell the browser results apart in handleResult, and KEY_CODE_VERIFIER
     * names the bundle entry shared by saveState and restoreState.
     */
    private companion object {
        const val REQUEST_CODE_BROWSER_SOCIAL = 102
        const val REQUEST_CODE_BROWSER_MAIL = 101
        const val CODE_VERIFIER_BYTES = 32
        const val KEY_CODE_VERIFIER = "social-code-verifier"
    }
}
