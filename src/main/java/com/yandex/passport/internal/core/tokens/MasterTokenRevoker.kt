/*
 * Asks the backend for the account's environment to revoke its master token and reports failures
 * to EventReporter. Nothing is returned or rethrown, so callers cannot tell whether revocation
 * worked.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.network.client.ClientChooser

class MasterTokenRevoker(
    private val databaseHelper: DatabaseHelper,
    private val clientChooser: ClientChooser,
    private val eventReporter: EventReporter
) {

    fun revokeToken(account: MasterAccount) {
        try {
            val responseCode = clientChooser.getBackendClient(account.uid.environment)
                .revokeMasterToken(account.masterToken)
            // Codes 200 through 300 inclusive count as success. Any other code, for example 401,
            // is logged and reported together with the code.
            if (responseCode !in 200..300) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "revoke token failed with response code $responseCode")
                }
                eventReporter.reportRevokeTokenFailed(responseCode)
            }
        } catch (e: Exception) {
            // Any exception from choosing the client or from the request is swallowed here after
            // being reported and logged.
            eventReporter.reportRevokeTokenException(e)
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "revoke token failed with exception", e)
            }
        }
    }
}
