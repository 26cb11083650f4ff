/*
 * Reads login properties from the launching intent, shows a progress screen (Compose or
 * view-based, chosen by a flag) and asks the view model to start routing. Each routing data item
 * the view model emits is launched through RouterContract, which asks the view model to build the
 * intent. Results come back to processResult, which either passes them through or branches:
 * relogin with a social configuration, relogin with web AM forbidden, forward an authorization
 * result, or turn a domik result into this activity's result. Domik results for child accounts go
 * first to a Bear sloth screen, whose result either restarts routing or finishes. Both relogin
 * paths rebuild loginProperties, write them back into the intent and restart routing.
 */
package com.yandex.passport.internal.ui.router

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.evraro.android.ActivityResult
import com.evraro.android.ResultCode
import com.evraro.animations.animator
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.ui.compose.isPassportInDarkMode
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.common.util.nullIfEmpty
import com.yandex.passport.internal.LoginPropertiesExtractor
import com.yandex.passport.internal.ManifestConst
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException
import com.yandex.passport.internal.network.getDefaultUrl
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.toProgressPropertiesImpl
import com.yandex.passport.internal.sloth.toCommonWebProperties
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.PhoneBoundedDomikResult
import com.yandex.passport.internal.ui.setActivityResult
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivity
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComposeActivity
import com.yandex.passport.internal.ui.sloth.StandaloneSlothProperties
import com.yandex.passport.internal.ui.social.gimap.MailProvider
import com.yandex.passport.internal.ui.util.getParanjaTheme
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import kotlinx.coroutines.launch

internal open class LoginRouterActivity : AppCompatActivity() {
    /**
     * The lateinit fields are assigned in onCreate, so no method here may run before it.
     */
    private lateinit var component: PassportProcessGlobalComponent
    private lateinit var loginProperties: LoginProperties
    private lateinit var statefulReporter: DomikStatefulReporter
    private lateinit var eventReporter: EventReporter
    private lateinit var flagRepository: FlagRepository

    /**
     * Stays null on the Compose path, so the progress fade-in only runs for the view-based UI.
     */
    private var ui: RouterUi? = null

    private val viewModel: LoginRouterViewModel by viewModels()

    /**
     * The contract gets a lambda rather than the view model itself, so viewModel is only read when
     * an intent is built, not during construction.
     */
    private val routingLauncher: ActivityResultLauncher<LoginRoutingData> =
        registerForActivityResult(RouterContract { viewModel }, ::processResult)

    /**
     * Both Bear launchers share processBearResult; launchBearSloth picks one by the
     * STANDALONE_SLOTH_COMPOSE flag.
     */
    private val bearLauncher: ActivityResultLauncher<SlothParams> =
        registerForActivityResult(StandaloneSlothActivity.StandaloneSlothContract(), ::processBearResult)

    private val composeBearLauncher: ActivityResultLauncher<StandaloneSlothProperties> =
        registerForActivityResult(
            StandaloneSlothComposeActivity.StandaloneSlothComposeContract(),
            ::processBearResult
        )

    /**
     * Starts as true and survives recreation through onSaveInstanceState; only the Compose content
     * reads it.
     */
    private val isShowProgress = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component and loginProperties are needed before super.onCreate because the theme
        // comes from loginProperties, and setTheme must run before super.onCreate to apply to the
        // window.
        component = DaggerWrapper.globalComponent
        loginProperties = LoginPropertiesExtractor.extractLoginProperties(intent, component.properties)

        setTheme(loginProperties.theme.getParanjaTheme(this))
        super.onCreate(savedInstanceState)

        statefulReporter = component.statefulReporter
        eventReporter = component.eventReporter
        flagRepository = component.flagRepository

        // A missing key or a first start both give true.
        isShowProgress.value = savedInstanceState?.getBoolean(KEY_IS_SHOW_PROGRESS, true) ?: true

        if (component.flagRepository[PassportFlags.ROUTER_COMPOSE]) {
            setContent {
                PassportTheme(
                    isPassportInDarkMode(loginProperties.theme.toAppTheme()),
                    component.properties.isWhiteLabel,
                ) {
                    RouterContent(isShowProgress.value)
                }
            }
        } else {
            // Uses default progress properties when visualProperties or its progress properties
            // are null.
            RouterUi(
                this,
                loginProperties.visualProperties?.getProgressProperties()?.toProgressPropertiesImpl() ?: ProgressPropertiesImpl.createDefault(),
                component.properties.isWhiteLabel
            ).also { ui = it }.apply { setContentView(root) }
        }

        val routingData = viewModel.sharedRoutingDataFlow
        // Collection starts on every onCreate, recreation included, and is cancelled with the
        // lifecycle scope; each emission launches one routing attempt.
        lifecycleScope.launch {
            routingData.collect { launchRouter(it) }
        }

        // Routing starts only on a fresh start; after recreation a pending result reaches the
        // re-registered launchers instead of routing being started twice.
        if (savedInstanceState == null) {
            viewModel.onFirstStart(this, loginProperties)
            ui?.let {
                startProgressAnimation(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_SHOW_PROGRESS, isShowProgress.value)
    }

    /**
     * Only an Ok result with extras is inspected; any other code, together with its intent, is
     * passed straight back to the caller.
     */
    private fun processResult(result: ActivityResult) {
        val data: Intent? = result.intent
        if (result.code == ResultCode.Ok && data?.extras != null) {
            // The condition above already proved extras non-null; the elvis only gives a non-null
            // type.
            val extras: Bundle = data.extras ?: throw IllegalStateException("internal error")

            handleResultExtras(result, extras)
        } else {
            setResult(result.code.code, data)
            finish()
        }
    }

    private fun handleResultExtras(result: ActivityResult, extras: Bundle) {
        // Branch order matters: the relogin keys are checked first, so a bundle carrying them is
        // never read as an authorization or domik result.
        when {
            extras.containsKey("configuration_to_relogin_with") -> {
                reloginFromExtras(extras)
            }

            extras.getBoolean("forbidden_web_am_for_this_auth", false) -> {
                reloginWithoutWebAm()
            }

            PassportAuthorizationResult.isAuthorizationResult(result) -> {
                handleAuthorizationResult(result)
            }

            // fromBundle serves only as a test; requireFromBundle parses the bundle again for use.
            DomikResult.fromBundle(extras) != null -> {
                handleDomikResult(DomikResult.requireFromBundle(extras))
            }

            else -> {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "Unsupported result extras: $extras")
                }
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun processBearResult(result: ActivityResult) {
        if (result.code.code == 666) {
            // result code 666 restarts the regular routing
            viewModel.onFirstStart(this, loginProperties)
        } else {
            // Any other code, Ok included, finishes without setting a result in this method.
            finish()
        }
    }

    private fun handleAuthorizationResult(result: ActivityResult) {
        setActivityResult(this, PassportAuthorizationResult.fromActivityResult(result).toActivityResult())
    }

    /**
     * Partitions are checked first; a child account that passes canLoginWithoutDialog leaves for
     * the Bear screen, and the rest build an AccountManager-style result and finish.
     */
    private fun handleDomikResult(domikResult: DomikResult) {
        if (!checkPartitions(domikResult)) return
        val masterAccount: ModernAccount = domikResult.modernAccount

        if (canLoginWithoutDialog(domikResult)) {
            launchBearSloth(masterAccount.uid)
            return
        }

        val token = domikResult.clientToken
        val authorizationResult = PassportAuthorizationResult.LoggedIn(
            masterAccount.uid.toPassportUidImpl(),
            domikResult.modernAccount.toPassportAccountImpl(),
            domikResult.loginAction,
            null
        )
        // The stored web AM entry for this uid is disabled before the result is returned.
        val webAmAccount = DaggerWrapper.globalComponent
            .preferenceStorage.byUid(masterAccount.uid)
        webAmAccount.setEnabled(false)
        val intent = authorizationResult.toActivityResult().data
            ?: throw IllegalStateException("Internal error: no data in result")
        val accountData = Bundle()
        accountData.putString(AccountManager.KEY_ACCOUNT_TYPE, ManifestConst.AccountType.get())
        accountData.putString(AccountManager.KEY_ACCOUNT_NAME, masterAccount.accountName)
        // The auth token key is added only when a client token exists.
        token?.let {
            accountData.putString(AccountManager.KEY_AUTHTOKEN, it.value)
        }
        if (domikResult is PhoneBoundedDomikResult) {
            accountData.putString("phone-number", domikResult.phoneNumber)
        }
        intent.putExtras(accountData)
        // A null token or a token with an empty value both count as not new.
        val isNewToken = token != null && token.value.nullIfEmpty() != null
        eventReporter.reportLoginResult(
            masterAccount.uid.value,
            isNewToken,
            masterAccount.toPassportAccountImpl().accountType
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Passes when the account shares at least one partition with the filter. Example: account
     * partitions {a, b} and required {b} intersect in {b}, so it passes; with required {c} the
     * intersection is empty and the activity finishes with the partition error.
     */
    private fun checkPartitions(domikResult: DomikResult): Boolean {
        val requiredPartitions = loginProperties.filter.partitions
        val intersection = domikResult.modernAccount.partitions.intersect(requiredPartitions)
        if (intersection.isEmpty()) {
            finishWithPartitionError()
            return false
        }
        return true
    }

    private fun finishWithPartitionError() {
        val intent = Intent()
        intent.putExtra("exception", PartitionNotMatchedException())
        // The error reaches the caller as result code 13, with a PartitionNotMatchedException
        // under the "exception" extra.
        setResult(13, intent)
        finish()
    }

    /**
     * A null socialConfiguration replaces any earlier one. The rebuilt properties go back into the
     * intent, because onCreate extracts loginProperties from the intent again after recreation.
     */
    private fun reloginWithSocial(suggestedLogin: String, socialConfiguration: PassportSocialConfiguration?) {
        loginProperties = LoginProperties.Builder(loginProperties)
            .setSuggestedLogin(suggestedLogin)
            .apply { this.socialConfiguration = socialConfiguration }
            .build()
        intent.putExtras(loginProperties.toBundle())
        viewModel.onFirstStart(this, loginProperties)
    }

    private fun reloginFromExtras(extras: Bundle) {
        // Throws IllegalStateException when the account name is missing.
        val login = checkNotNull(extras.getString(AccountManager.KEY_ACCOUNT_NAME)) { "no authAccount in extras" }
        // A missing key gives a null provider, so relogin goes ahead without a social
        // configuration.
        val socialConfig = extras.getSerializable("configuration_to_relogin_with") as MailProvider?
        reloginWithSocial(login, socialConfig?.passportSocialConfiguration)
    }

    /**
     * True only for a child account when the filter does not list CHILDISH. Example: a child
     * account with filter account types null gives true; the same account with a filter containing
     * CHILDISH gives false; an adult account always gives false.
     */
    private fun canLoginWithoutDialog(domikResult: DomikResult): Boolean {
        val properties = loginProperties
        val isFilteringChildAccountType = properties.filter.accountTypes?.contains(PassportAccountType.CHILDISH) == true
        return domikResult.modernAccount.isChild && !isFilteringChildAccountType
    }

    private fun launchBearSloth(uid: Uid) {
        // The filter's primary environment picks both the base URL and the SlothParams
        // environment.
        val bearEnvironment = loginProperties.filter.primaryEnvironment
        val slothUrl = CommonUrl(component.baseUrlDispatcher.getDefaultUrl(bearEnvironment))
        val bearUrl = SlothVariant.Bear(slothUrl, uid, loginProperties.theme.toSlothTheme())
        val slothParams = SlothParams(
            variant = bearUrl,
            environment = loginProperties.filter.primaryEnvironment,
            webProperties = loginProperties.webAmProperties.toCommonWebProperties(
                flagRepository[PassportFlags.FALLBACK_SLOTH_ON_LOGOUT]
            ),
        )

        if (flagRepository[PassportFlags.STANDALONE_SLOTH_COMPOSE]) {
            val appTheme = loginProperties.theme.toAppTheme()
            composeBearLauncher.launch(StandaloneSlothProperties(appTheme, slothParams))
        } else {
            bearLauncher.launch(slothParams)
        }
    }

    /**
     * Web AM becomes forbidden unless web properties exist and set ignoresForbidden. Example: null
     * webAmProperties gives forbidden true; properties with ignoresForbidden true give false.
     */
    private fun reloginWithoutWebAm() {
        val commonWebProperties = loginProperties.webAmProperties
        loginProperties = LoginProperties.Builder(loginProperties)
            .setWebAmForbidden(commonWebProperties == null || !commonWebProperties.ignoresForbidden)
            .build()
        intent.putExtras(loginProperties.toBundle())
        viewModel.onFirstStart(this, loginProperties)
    }

    private fun launchRouter(data: LoginRoutingData) {
        // The reporter session is reset and refilled from the current loginProperties before each
        // launch, so a routing attempt after a relogin reports the rebuilt properties.
        statefulReporter.resetSession()
        statefulReporter.setLoginMode(loginProperties.loginMode)
        statefulReporter.setVisualVariant(loginProperties.visualProperties?.getIdentifierHintVariant())
        statefulReporter.setSource(loginProperties.source)

        routingLauncher.launch(data)
    }

    private fun startProgressAnimation(ui: RouterUi) {
        // Fades the progress view from alpha 0 to 1 over 300 ms, after a 100 ms delay, with
        // deceleration.
        animator {
            targets {
                ui.progress.view {
                    animateAlphaPair(0f to 1f)
                }
            }
            duration = 300
            startDelay = 100
            interpolator = DecelerateInterpolator()
        }.start()
    }

    /**
     * Intent creation is left to the view model; this contract only maps the raw result code.
     */
    class RouterContract(
        private val viewModelProvider: () -> LoginRouterViewModel,
    ) : ActivityResultContract<LoginRoutingData, ActivityResult>() {
        override fun createIntent(context: Context, input: LoginRoutingData): Intent {
            return viewModelProvider().createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            // Standard cancel and OK codes map to named results; any other code is kept in Other
            // with its raw value, so 13 becomes Other(13).
            val code = when (resultCode) {
                Activity.RESULT_CANCELED -> ResultCode.Cancelled
                Activity.RESULT_OK -> ResultCode.Ok
                else -> ResultCode.Other(resultCode)
            }

            return ActivityResult(code, intent)
        }
    }

    companion object {
        /**
         * Bundle key for the saved isShowProgress value.
         */
        private const val KEY_IS_SHOW_PROGRESS = "saved_is_show_progress"
    }
}
