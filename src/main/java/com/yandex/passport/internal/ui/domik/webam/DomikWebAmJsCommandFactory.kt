/*
 * Turns each JavaScript call from the web AM page into a command object. create picks the command
 * class by method and passes it the arguments, the result handler and whichever injected
 * dependencies that command needs. All dependencies are fixed at construction, and the factory
 * keeps no per-call state. The event reporter, live events, close lambda and phone-hint pair are
 * how commands reach back into the hosting screen.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.app.Activity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.webam.commands.CloseCommand
import com.yandex.passport.internal.ui.domik.webam.commands.DebugOnlyGetSmsVerificationHash
import com.yandex.passport.internal.ui.domik.webam.commands.GetCustomEulaStringsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetOtpCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetPhoneRegionCodeCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetSmsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.GetXTokenClientIdCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ReadyAckCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestLoginCredentialsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestMagicLinkParamsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestPhoneNumberHintCommand
import com.yandex.passport.internal.ui.domik.webam.commands.RequestSavedExperimentsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SamlSsoAuthCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SaveLoginCredentialsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SendMetricsCommand
import com.yandex.passport.internal.ui.domik.webam.commands.ShowDebugInfoCommand
import com.yandex.passport.internal.ui.domik.webam.commands.SmartLockSaver
import com.yandex.passport.internal.ui.domik.webam.commands.SocialAuthCommand
import com.yandex.passport.internal.ui.domik.webam.commands.StorePhoneNumberCommand
import com.yandex.passport.internal.ui.domik.webam.commands.StubCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsApi
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import dagger.Lazy
import org.json.JSONObject

/**
 * Implements the command factory that the JS bridge calls. Each call gets a new command instance,
 * and the factory itself is reused across calls.
 */
internal class DomikWebAmJsCommandFactory(
    private val activity: Activity,
    private val smsReceiver: Lazy<SmsRetrieverHelper>,
    private val statefulReporter: DomikStatefulReporter,
    private val commonViewModel: CommonViewModel,
    private val smartLockSaver: SmartLockSaver,
    private val properties: Properties,
    private val analyticsHelper: AnalyticsHelper,
    private val currentTrack: BaseTrack,
    private val appAnalyticsTracker: AnalyticsTrackerWrapper,
    private val domikRouter: DomikRouter,
    private val showDebugUiEvent: SingleLiveEvent<Unit>,
    private val savedExperimentsProvider: SavedExperimentsProvider,
    private val eventReporter: EventReporter,
    private val phoneNumberHint: Pair<() -> Unit, SingleLiveEvent<String>>,
    private val storePhoneNumberEvent: SingleLiveEvent<String>,
    private val webAmEulaSupport: WebAmEulaSupport,
    private val closeOperation: () -> Unit
) : WebAmJsApi.CommandFactory {

    /**
     * Obtained once from the activity and shared by every GetSms command this factory creates.
     */
    private val localBroadcastManager = LocalBroadcastManager.getInstance(activity)

    /**
     * Callbacks implemented by the host. The Ready and GetSms commands receive method references
     * to them, so those commands can report progress without depending on the host type.
     */
    interface EventReporter {
        fun onReadyEvent(domikReady: Boolean)
        fun onGetSmsEvent()
    }

    /**
     * Each branch compares against one distinct Method value, so the order of the branches does
     * not change which command is chosen. A method with no branch still gets a StubCommand rather
     * than an exception, so the handler always has a command to run.
     */
    override fun create(method: WebAmJsCommand.Method, args: JSONObject, handler: WebAmJsCommand.ResultHandler): WebAmJsCommand {
        return when {
            method == WebAmJsCommand.Method.Ready ->
                ReadyAckCommand(args, handler, eventReporter::onReadyEvent)

            // smsReceiver is a dagger Lazy, so the SMS retriever helper is only built when the
            // page first asks for an SMS.
            method == WebAmJsCommand.Method.GetSms ->
                GetSmsCommand(
                    args,
                    handler,
                    localBroadcastManager,
                    smsReceiver.get(),
                    statefulReporter,
                    eventReporter::onGetSmsEvent
                )

            method == WebAmJsCommand.Method.RequestLoginCredentials ->
                RequestLoginCredentialsCommand(args, handler, commonViewModel)

            method == WebAmJsCommand.Method.SaveLoginCredentials ->
                SaveLoginCredentialsCommand(args, handler, smartLockSaver)

            method == WebAmJsCommand.Method.SocialAuth ->
                SocialAuthCommand(args, handler, statefulReporter, domikRouter)

            method == WebAmJsCommand.Method.SamlSsoAuth ->
                SamlSsoAuthCommand(args, handler, domikRouter)

            method == WebAmJsCommand.Method.DebugOnlyGetVerificationHashForSms ->
                DebugOnlyGetSmsVerificationHash(args, handler, activity)

            method == WebAmJsCommand.Method.RequestMagicLinkParams ->
                RequestMagicLinkParamsCommand(args, handler, properties, currentTrack, analyticsHelper)

            method == WebAmJsCommand.Method.GetPhoneRegionCode ->
                GetPhoneRegionCodeCommand(args, handler, activity)

            method == WebAmJsCommand.Method.SendMetrics ->
                SendMetricsCommand(args, handler, appAnalyticsTracker)

            method == WebAmJsCommand.Method.ShowDebugInfo ->
                ShowDebugInfoCommand(args, handler, showDebugUiEvent)

            method == WebAmJsCommand.Method.RequestSavedExperiments ->
                RequestSavedExperimentsCommand(args, handler, savedExperimentsProvider)

            // The pair's first element is a lambda the command calls to start the hint request.
            // The second is the event on which the selected number is delivered back.
            method == WebAmJsCommand.Method.RequestPhoneNumberHint ->
                RequestPhoneNumberHintCommand(
                    args,
                    handler,
                    activity,
                    phoneNumberHint.first,
                    phoneNumberHint.second
                )

            method == WebAmJsCommand.Method.StorePhoneNumber ->
                StorePhoneNumberCommand(args, handler, storePhoneNumberEvent)

            method == WebAmJsCommand.Method.GetCustomEulaStrings ->
                GetCustomEulaStringsCommand(args, handler, webAmEulaSupport)

            method == WebAmJsCommand.Method.Close ->
                CloseCommand(args, handler, closeOperation)

            method == WebAmJsCommand.Method.GetXTokenClientId ->
                GetXTokenClientIdCommand(args, handler, properties)

            // twoFactorOtpProvider is read from properties on every GetOtp call instead of being
            // cached in the factory.
            method == WebAmJsCommand.Method.GetOtp -> {
                val otpProvider = properties.twoFactorOtpProvider
                GetOtpCommand(args, handler, otpProvider)
            }

            else -> StubCommand(args, handler)
        }
    }
}
