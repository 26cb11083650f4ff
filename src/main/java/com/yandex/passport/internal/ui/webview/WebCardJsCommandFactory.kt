/*
 * Serves as the command factory that the WebAm JS bridge calls for each incoming method. It
 * returns a new command built from the method's JSON arguments, the result handler and whichever
 * constructor dependencies that command needs. The factory keeps no state beyond those
 * dependencies, and every call creates a fresh command. The ready, phone region code, saved
 * experiments, popup size, close, account choice, password change and primary-action methods each
 * get their own command, and any other method gets a StubCommand. Callbacks such as
 * onReadyEventCallback, closeOperation and passwordChangeOperation are only passed through here;
 * the commands decide when they run.
 */
package com.yandex.passport.internal.ui.webview

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.card.WebCardViewController
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorActivity
import com.yandex.passport.internal.ui.domik.webam.commands.BeginChangePasswordFlowCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ChooseAccountCommand
import com.yandex.passport.internal.ui.domik.webam.commands.CloseCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetPhoneRegionCodeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.PrimaryActionTriggeredCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ReadyAckCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestSavedExperimentsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SetPopupSizeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.StubCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import org.json.JSONObject

/**
 * [WebAmJsApi.CommandFactory] for WebCard methods.
 */
class WebCardJsCommandFactory(
    private val activity: Activity,
    private val flagRepository: FlagRepository,
    private val savedExperimentsProvider: SavedExperimentsProvider,
    private val accountsRetriever: AccountsRetriever,
    private val webCardViewController: WebCardViewController,
    private val onReadyEventCallback: (Boolean) -> Unit,
    private val loginProperties: LoginProperties,
    private val frozenExperiments: FrozenExperiments,
    private val selectAccountLauncher: ActivityResultLauncher<AccountSelectorActivity.LaunchParams>,
    private val passwordChangeOperation: () -> Unit,
    private val closeOperation: () -> Unit,
) : WebAmJsApi.CommandFactory {
    /**
     * Each branch compares method against a different value, so at most one matches and the order
     * of the branches does not change the outcome. args is not parsed here; it goes unchanged to
     * the chosen command, together with handler, which the command uses to report its result.
     */
    override fun createCommand(
        method: WebAmJsCommand.Method,
        args: JSONObject,
        handler: WebAmJsCommand.ResultHandler
    ): WebAmJsCommand {
        return when {
            method == WebAmJsCommand.Method.Ready -> {
                ReadyAckCommand(args, handler, onReadyEventCallback)
            }
            method == WebAmJsCommand.Method.GetPhoneRegionCode -> {
                GetPhoneRegionCodeCommand(args, handler, activity)
            }
            method == WebAmJsCommand.Method.RequestSavedExperiments -> {
                RequestSavedExperimentsCommand(args, handler, savedExperimentsProvider)
            }
            method == WebAmJsCommand.Method.SetPopupSize -> {
                SetPopupSizeCommand(args, handler, webCardViewController, flagRepository)
            }
            method == WebAmJsCommand.Method.Close -> {
                CloseCommand(args, handler, closeOperation)
            }
            method == WebAmJsCommand.Method.ChooseAccount -> {
                // ChooseAccountCommand takes args and handler last, unlike the other commands, so
                // any change here must follow its constructor's parameter order.
                ChooseAccountCommand(loginProperties, frozenExperiments, accountsRetriever, selectAccountLauncher, args, handler)
            }
            method == WebAmJsCommand.Method.BeginChangePasswordFlow -> {
                BeginChangePasswordFlowCommand(passwordChangeOperation, args, handler)
            }
            method == WebAmJsCommand.Method.PrimaryActionTriggered -> {
                PrimaryActionTriggeredCommand(args, handler)
            }
            else -> {
                // An unrecognised method does not throw; it gets a StubCommand, so the page still
                // receives whatever that command reports through handler.
                StubCommand(args, handler)
            }
        }
    }
}
