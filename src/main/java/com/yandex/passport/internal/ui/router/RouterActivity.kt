/*
 * Runs the login routing flow. It builds login properties from the launching intent and asks
 * RouterViewModel for routing data. It launches each routed screen through RouterContract and
 * turns that screen's result into this activity's own result. Relogin and web-am-forbidden results
 * rebuild loginProperties, copy them into the intent and call onFirstStart again, so a new routing
 * cycle starts through the same collector. A DomikResult must pass a partition check and a
 * child-account check before an account bundle is returned, and loginProperties is the mutable
 * state every step reads.
 */
package com.yandex.passport.internal.ui.router

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.annotation.CheckResult
import androidx.lifecycle.lifecycleScope
import com.dorvivex.darkside.animations.animator
import com.dorvivex.darkside.cookies.intentFor
import com.dorvivex.darkside.cookies.ui.ActivityResult
import com.dorvivex.darkside.cookies.ui.ResultCode
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.common.util.nullIfBlank
import com.yandex.passport.internal.LoginPropertiesExtractor
import com.yandex.passport.internal.ManifestConst
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.network.buildChildishRestrictUrl
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.toLoginProperties
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothVariant
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.PhoneBoundedDomikResult
import com.yandex.passport.internal.ui.domik.webam.WebAmUtils
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivity
import com.yandex.passport.internal.ui.social.gimap.MailProvider
import com.yandex.passport.internal.ui.util.themeFor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RouterActivity : BaseActivity() {
    private lateinit var routerUi: RouterUi
    /**
     * Reassigned by updateLoginAndReload and disableWebAm; each reassignment is also written into
     * the intent, so a recreated activity rebuilds the updated properties in onCreate.
     */
    private lateinit var loginProperties: LoginProperties
    private lateinit var statefulReporter: DomikStatefulReporter
    private lateinit var webAmUtils: WebAmUtils
    private lateinit var component: PassportProcessGlobalComponent
    private val viewModel: RouterViewModel by viewModels()

    /**
     * The lambda defers reading viewModel until createIntent runs, because
     * registerForActivityResult has to be called while the activity is being constructed.
     */
    private val routingLauncher = registerForActivityResult(
        RouterContract(viewModelProvider = { viewModel })
    ) { processResult(it) }

    private val slothLauncher = registerForActivityResult(
        StandaloneSlothActivity.StandaloneSlothContract()
    ) { handlePedobearResult(it) }

    /**
     * The component and loginProperties are built before super.onCreate because setTheme needs the
     * theme from those properties and must come first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        component = DaggerWrapper.getPassportProcessGlobalComponent()
        loginProperties = LoginPropertiesExtractor.buildPassportLoginProperties(intent, component.properties)
        setTheme(loginProperties.theme.themeFor(this))
        super.onCreate(savedInstanceState)
        statefulReporter = component.statefulReporter
        webAmUtils = component.webAmUtils
        routerUi = RouterUi(this)
        setContentView(routerUi.root)
        // Routing is only started on a fresh start; after recreation the flow is collected again
        // without calling onFirstStart a second time.
        if (savedInstanceState == null) {
            viewModel.onFirstStart(this, loginProperties)
            startProgressBarAnimation()
        }
        val routingData = viewModel.getRoutingData()
        // Every emission hides the progress view and starts a new launch, so the view model's flow
        // decides how many routed screens are opened.
        lifecycleScope.launch {
            routingData.collect { data ->
                routerUi.progress.visibility = View.GONE
                launchRouting(data)
            }
        }
    }

    private fun launchRouting(routingData: RoutingData) {
        // The reporter is reset and refilled on each launch, so a relogin cycle reports the
        // properties as they were just rebuilt.
        statefulReporter.reset()
        statefulReporter.setFromAuthSdk(loginProperties.isFromAuthSdk)
        statefulReporter.setMessagingEnabled(loginProperties.socialRegistrationProperties.isMessagingEnabled)
        statefulReporter.setSource(loginProperties.source)
        statefulReporter.setWebAmAvailable(webAmUtils.isWebAmAvailable(loginProperties))
        disableTransitionAnimation()
        routingLauncher.launch(routingData)
    }

    private fun processResult(result: ActivityResult) {
        val data = result.data
        val resultCode = result.code
        // A non-Ok code, missing data or data without extras is passed through unchanged; an
        // AUTH_SKIPPED flag set to true closes without animation, and anything else uses a normal
        // finish.
        if (resultCode != ResultCode.Ok || data == null || data.extras == null) {
            setResult(resultCode.value, data)
            if (data != null &&
                data.getBooleanExtra("com.yandex.passport.AUTH_SKIPPED", false)) {
                finishWithoutAnimation()
            } else {
                finish()
            }
            return
        }
        val routerResult: ActivityResult = result
        // Extras were already checked for null above; the elvis only satisfies the type.
        val extras = data.extras ?: throw IllegalStateException("internal error")
        handleResultExtras(routerResult, extras)
    }

    private fun handleResultExtras(result: ActivityResult, extras: Bundle) {
        // Order decides the branch: a bundle holding both a relogin configuration and a
        // LoginResult reloads rather than finishing, and the web-am flag is only read when no
        // LoginResult parses.
        when {
            extras.containsKey("configuration_to_relogin_with") -> reloginFromExtras(extras)
            LoginResult.fromBundleOrNull(extras) != null -> finishWithResult(result)
            extras.getBoolean("forbidden_web_am_for_this_auth", false) -> disableWebAm()
            DomikResult.fromBundleOrNull(extras) != null -> {
                val domikResult = DomikResult.fromBundle(extras)
                finishWithDomikResult(domikResult)
            }
            else -> {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "Unsupported result extras: $extras")
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * The builder copies the current properties and overrides only the account name and social
     * configuration. onFirstStart then makes the view model emit again, which reaches
     * launchRouting.
     */
    private fun updateLoginAndReload(authAccount: String, config: PassportSocialConfiguration?) {
        loginProperties = LoginProperties.Builder(loginProperties)
            .setAccountName(authAccount)
            .setSocialConfiguration(config)
            .build()
        intent.putExtras(loginProperties.toBundle())
        viewModel.onFirstStart(this, loginProperties)
    }

    private fun reloginFromExtras(extras: Bundle) {
        // A relogin result without an account name throws instead of finishing.
        val authAccount = extras.getString(AccountManager.KEY_ACCOUNT_NAME)
            ?: throw IllegalStateException("no authAccount in extras")
        // A missing value gives a null configuration; a value of another type fails the cast with
        // ClassCastException.
        val configToReloginWith =
            extras.getSerializable("configuration_to_relogin_with") as MailProvider?
        updateLoginAndReload(authAccount, configToReloginWith?.passportSocialConfiguration)
    }

    private fun disableWebAm() {
        val authFilter = loginProperties.webAmProperties
        // Forbidden is true unless webAmProperties exists with ignoreWebAmForbidding set to true;
        // with null webAmProperties the flag becomes true.
        loginProperties = LoginProperties.Builder(loginProperties)
            .setWebAmForbidden(authFilter?.ignoreWebAmForbidding != true)
            .build()
        intent.putExtras(loginProperties.toBundle())
        viewModel.onFirstStart(this, loginProperties)
    }

    private fun handlePedobearResult(result: ActivityResult) {
        // A result code of 666 from the sloth screen restarts routing
        if (result.code.value == 666) {
            // Routing restarts with the current loginProperties, so the same filter and account
            // name are used again.
            viewModel.onFirstStart(this, loginProperties)
        } else {
            // Any other code finishes without calling setResult here, so the caller gets whatever
            // result was set last, or Android's default cancelled.
            finish()
        }
    }

    private fun finishWithResult(result: ActivityResult) {
        // Просто возвращаем извне пришедшие данные
        val data = result.data
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun finishWithDomikResult(domikResult: DomikResult) {
        // On a mismatch checkPartition has already set the result and finished, so nothing more is
        // done.
        if (!checkPartition(domikResult)) return
        // A blocked child account sets no result here; the sloth screen's outcome is handled by
        // handlePedobearResult.
        if (isChildishAccountBlocked(domikResult)) {
            launchSlothPedobear()
        } else {
            val account = domikResult.masterAccount
            val token = domikResult.clientToken

            val loginResult = LoginResult(
                account.uid,
                domikResult.loginAction,
                domikResult.additionalActionResponse,
                null
            )

            // Auto-login is switched back on for this uid on every successful login that gets past
            // both checks.
            DaggerWrapper.getPassportProcessGlobalComponent().preferenceStorage.forAccount(account.uid)
                .setAutoLoginDisabled(false)

            // The returned intent carries both the LoginResult bundle and AccountManager-style
            // account keys.
            val accountBundle = Intent()
            accountBundle.putExtras(loginResult.toBundle())
            // True exactly when paymentArguments is non-null; the same flag gates the
            // payment-arguments extra and what is reported.
            val changedPhone = domikResult.paymentArguments != null
            val output = Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_TYPE, ManifestConst.AccountType.get())
                putString(AccountManager.KEY_ACCOUNT_NAME, account.accountName)

                token?.let {
                    putString(AccountManager.KEY_AUTHTOKEN, it.value)
                }
                if (domikResult is PhoneBoundedDomikResult) {
                    putString("phone-number", domikResult.phoneNumber)
                }

                if (changedPhone) {
                    putParcelable("payment-arguments", domikResult.paymentArguments)
                }
            }
            accountBundle.putExtras(output)

            // A null token makes this false without reading any value.
            val applicationUsesPassport = token != null && token.value.nullIfBlank() != null
            eventReporter.reportLoginResult(
                account.uid.value,
                applicationUsesPassport,
                changedPhone,
                account.accountInfo.kind
            )

            setResult(Activity.RESULT_OK, accountBundle)
            finishWithoutAnimation()
        }
    }

    /**
     * Example: a child account with a filter that includes CHILDISH is not blocked and finishes
     * normally; a child account whose filter lacks CHILDISH is blocked.
     */
    private fun isChildishAccountBlocked(result: DomikResult): Boolean {
        val isChildishSupported =
            loginProperties.filter.includes(PassportAccountType.CHILDISH)
        return result.masterAccount.isChild && !isChildishSupported
    }

    /**
     * Both the restrict URL and SlothParams use the filter's environment; the variant's third
     * argument is null.
     */
    private fun launchSlothPedobear() {
        val specDispatcher = component.urlDispatcher
        val restrictUrl = buildChildishRestrictUrl(
            specDispatcher,
            loginProperties.filter.environment
        )
        val theme = loginProperties.theme
        val slothVariant =
            SlothVariant.Pedobear(
                restrictUrl,
                theme,
                null
            )
        val environment = loginProperties.filter.environment
        val params = SlothParams(slothVariant, environment)
        slothLauncher.launch(params)
    }

    private fun checkPartition(domikResult: DomikResult): Boolean {
        val expectedPartition = loginProperties.filter.partitions
        // One shared partition is enough for the account to be accepted.
        val isSameDomain = domikResult.masterAccount.partitions.intersects(expectedPartition)
        if (!isSameDomain) {
            finishPartitionNotMatched()
        }
        return isSameDomain
    }

    /**
     * The caller receives result code 13 with the exception under the "exception" extra.
     */
    private fun finishPartitionNotMatched() {
        val data = Intent()
        data.putExtra("exception", PartitionNotMatchedException())
        setResult(13, data)
        finish()
    }

    /**
     * Fades the progress view in over 300 ms after a 100 ms delay; it runs only on a fresh start
     * and the view is set to GONE on the first routing emission.
     */
    private fun startProgressBarAnimation() {
        animator {
            targets {
                routerUi.progress { alpha(0f to 1f) }
            }
            duration = 300
            startDelay = 100
            interpolator = DecelerateInterpolator()
        }.start()
    }

    /**
     * Maps raw codes to ResultCode: OK and CANCELED get their own values and anything else is
     * wrapped, so 13 becomes Other(13) for processResult.
     */
    class RouterContract(
        private val viewModelProvider: () -> RouterViewModel
    ) : ActivityResultContract<RoutingData, ActivityResult>() {
        override fun createIntent(context: Context, input: RoutingData): Intent {
            return viewModelProvider().createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            val parsedCode = when (resultCode) {
                Activity.RESULT_OK -> ResultCode.Ok
                Activity.RESULT_CANCELED -> ResultCode.Cancelled
                else -> ResultCode.Other(resultCode)
            }
            return ActivityResult(parsedCode, intent)
        }
    }

    companion object {
        fun createDefaultBuilder(): LoginProperties.Builder {
            return LoginPropertiesExtractor.createDefaultLoginPropertiesBuilder()
        }

        @CheckResult
        fun createIntent(context: Context, loginProperties: PassportLoginProperties?): Intent {
            val intent = loginProperties
                ?.toLoginProperties()
                ?.toBundle()
                ?: Bundle()
            val options = Bundle().apply {
                putAll(intent)
            }
            return intentFor<RouterActivity>(context, options)
        }
    }
}
