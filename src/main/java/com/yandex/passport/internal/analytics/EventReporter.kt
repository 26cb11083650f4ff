/*
 * Gathers the SDK's one-off analytics events. Each method picks an AnalyticsTrackerEvent constant,
 * builds its string parameters and hands both to AnalyticsTrackerWrapper.trackEvent. The class
 * keeps no state, so its methods can be called in any order by any holder of the instance. Every
 * value is made a String first: uids as their numeric value, booleans as true or false, exceptions
 * and throwables through toString. Errors here go out as ordinary events with the error text as a
 * parameter, not through the wrapper's trackError.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.social.gimap.GimapError

/**
 * The SDK's analytics events with their parameters, sent through [AnalyticsTrackerWrapper].
 */
class EventReporter(private val analyticsTrackerWrapper: AnalyticsTrackerWrapper) {

    /**
     * Only the uid's number, account.uid.value, is sent, not its environment.
     */
    fun reportSetCurrentAccount(account: ModernAccount) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.currentAccountSet,
            mapOf(AnalyticsTrackerEvent.KEY_UID to account.uid.value.toString()),
        )
    }

    fun reportClearCurrentAccount() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.Core.currentAccountCleared, emptyMap())
    }

    /**
     * The boolean goes under the success key, so true means removal was allowed.
     */
    fun reportAccountRemovalAllowed(allowed: Boolean) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.accountRemovalAllowed,
            mapOf(AnalyticsTrackerEvent.KEY_SUCCESS to allowed.toString()),
        )
    }

    fun reportAccountRemoval(account: MasterAccount) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.accountRemoval,
            mapOf(AnalyticsTrackerEvent.KEY_UID to account.uid.value.toString()),
        )
    }

    /**
     * The keys here are literals, not AnalyticsTrackerEvent constants, and accountType is sent as
     * the enum constant's name.
     */
    fun reportLoginResult(uid: Long, isNewToken: Boolean, accountType: PassportAccountType) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.loginResult,
            mapOf(
                "uid" to uid.toString(),
                "new_token" to isNewToken.toString(),
                "account_type" to accountType.name,
            ),
        )
    }

    /**
     * The failing package and the exception's text are sent together as event parameters; no error
     * report is made.
     */
    fun reportSsoApplicationError(e: Exception, packageName: String) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Sso.applicationError,
            mapOf(
                AnalyticsTrackerEvent.KEY_PACKAGE to packageName,
                AnalyticsTrackerEvent.KEY_ERROR to e.toString(),
            ),
        )
    }

    /**
     * The package names are joined with commas into one value, so a and b become a,b; an empty
     * list sends an empty string.
     */
    fun reportSsoAnnounce(source: String, packageNames: List<String>) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Sso.announce,
            mapOf(
                AnalyticsTrackerEvent.KEY_SOURCE to source,
                AnalyticsTrackerEvent.KEY_PACKAGE to packageNames.joinToString(","),
            ),
        )
    }

    /**
     * accountsCount goes out as a decimal string under the literal key count.
     */
    fun reportSsoSyncAccounts(source: String, packageName: String, accountsCount: Int) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Sso.syncAccounts,
            mapOf(
                AnalyticsTrackerEvent.KEY_SOURCE to source,
                AnalyticsTrackerEvent.KEY_PACKAGE to packageName,
                "count" to accountsCount.toString(),
            ),
        )
    }

    fun reportSsoSyncError(packageName: String, e: Exception) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Sso.syncError,
            mapOf(
                AnalyticsTrackerEvent.KEY_PACKAGE to packageName,
                AnalyticsTrackerEvent.KEY_ERROR to e.toString(),
            ),
        )
    }

    /**
     * A null uid is sent as the string null, because the safe call yields null and toString on a
     * nullable value prints null.
     */
    fun reportClientTokenDropped(uid: Uid?) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.clientTokenDropped,
            mapOf(AnalyticsTrackerEvent.KEY_UID to uid?.value.toString()),
        )
    }

    /**
     * Null is handled as in reportClientTokenDropped: no uid gives the string null.
     */
    fun reportLogout(uid: Uid?) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.logout,
            mapOf(AnalyticsTrackerEvent.KEY_UID to uid?.value.toString()),
        )
    }

    /**
     * The backend answered the revocation of a master token with [responseCode], not a success.
     */
    fun reportRevokeTokenFailed(responseCode: Int) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.revokeTokenFailed,
            mapOf("response_code" to responseCode.toString()),
        )
    }

    /**
     * Shares the revokeTokenFailed event with reportRevokeTokenFailed; the two are told apart by
     * which key is present, response_code there and error here.
     */
    fun reportRevokeTokenException(e: Exception) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.revokeTokenFailed,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to e.toString()),
        )
    }

    fun reportLogin(account: ModernAccount) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.login,
            mapOf(AnalyticsTrackerEvent.KEY_UID to account.uid.value.toString()),
        )
    }

    /**
     * Takes a Uid directly rather than an account, and like the other methods sends only its
     * numeric value.
     */
    fun reportUserId(uid: Uid) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Core.userId,
            mapOf(AnalyticsTrackerEvent.KEY_UID to uid.value.toString()),
        )
    }

    /**
     * This method and the next three report under the AuthInWebView group; only reportError
     * carries a parameter, the EventError's code.
     */
    fun reportSuccess() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.AuthInWebView.success, emptyMap())
    }

    fun reportCancel() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.AuthInWebView.cancel, emptyMap())
    }

    fun reportWebViewError() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.AuthInWebView.webViewError, emptyMap())
    }

    fun reportError(error: EventError) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.AuthInWebView.error,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to error.errorCode),
        )
    }

    fun reportAutoLoginRetryError(message: String) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.AutoLogin.retryError,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to message),
        )
    }

    /**
     * Sends the GimapError's message, not the error object, under the error key.
     */
    fun reportGimapError(error: GimapError) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Error.gimapError,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to error.errorMessage),
        )
    }

    fun reportGimapException(throwable: Throwable) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Error.gimapException,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to throwable.toString()),
        )
    }

    /**
     * A null throwable is still reported, with the string null as its error.
     */
    fun reportUnexpectedError(throwable: Throwable?) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.Error.unexpectedError,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to throwable.toString()),
        )
    }

    /**
     * This registration event and the next carry no parameters; the event name alone records what
     * happened.
     */
    fun reportLoginSubmitted() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.Registration.loginSubmitted, emptyMap())
    }

    fun reportSuggestionSelected() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.Registration.suggestionSelected, emptyMap())
    }

    fun reportNativeToBrowserPromptShown() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.NativeToBrowser.promptShown, emptyMap())
    }

    fun reportNativeToBrowserAuthStarted() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.NativeToBrowser.authStarted, emptyMap())
    }

    fun reportNativeToBrowserAuthSucceeded() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.NativeToBrowser.authSucceeded, emptyMap())
    }

    fun reportNativeToBrowserAuthCanceled() {
        analyticsTrackerWrapper.trackEvent(AnalyticsTrackerEvent.NativeToBrowser.authCanceled, emptyMap())
    }

    /**
     * Unlike the other failure methods, this one takes the error already as text, so the caller
     * decides what it says.
     */
    fun reportNativeToBrowserAuthFailed(error: String) {
        analyticsTrackerWrapper.trackEvent(
            AnalyticsTrackerEvent.NativeToBrowser.authFailed,
            mapOf(AnalyticsTrackerEvent.KEY_ERROR to error),
        )
    }
}
