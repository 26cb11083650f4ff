/*
 * Answers the page's account-choice request by reading the stored master accounts, narrowing them
 * with the login filter and opening the account selector screen through an activity result
 * launcher. The page gets an OK status at once, and the user's choice goes to the launcher's own
 * result callback, not to this command's handler.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class ChooseAccountCommand(
    private val loginProperties: LoginProperties,
    private val frozenExperiments: FrozenExperiments,
    private val accountsRetriever: AccountsRetriever,
    private val activityLauncher: ActivityResultLauncher<AccountSelectorActivity.LaunchParams>,
    args: JSONObject,
    resultHandler: ResultHandler
) : WebAmJsCommand(args, resultHandler) {

    override val method = Method.ChooseAccount

    override fun execute() {
        // Without permission to read accounts the snapshot throws SecurityException, and the
        // selector is still opened, just with an empty list.
        val allMasterAccounts = try {
            accountsRetriever.getSnapshot().masterAccounts
        } catch (e: SecurityException) {
            emptyList()
        }

        val params = AccountSelectorActivity.LaunchParams(
            loginProperties,
            loginProperties.filter.filterAccounts(allMasterAccounts),
            frozenExperiments,
        )

        // The OK status follows the launch, not the user's choice, so it only tells the page that
        // the selector was opened.
        activityLauncher.launch(params)
        resultHandler.sendOkStatus()
    }
}
