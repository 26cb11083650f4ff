package com.yandex.passport.internal.ui.bouncer

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.evraro.slab.Slab
import com.yandex.passport.R
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.CoroutineScopesImpl
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.data.exceptions.BackendErrorException as DataBackendErrorException
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.internal.ManifestConst
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.authorizeByPasswordUseCase
import com.yandex.passport.internal.impl.PassportApiImpl
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabDetailsUi
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.ui.bouncer.loading.LoadingUi
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectUiInteractor
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectionSlab
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectionUi
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.usecase.authorize.AuthorizeByPasswordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * The login screen the login router opens: a login and a password, checked by the backend through
 * a sign-in track (`/2/bundle/mobile/start/`, then the password through
 * [AuthorizeByPasswordUseCase]). The signed-in account is saved to the account manager and
 * made the current one, and the caller gets RESULT_OK with the login result extras
 * [com.yandex.passport.api.Passport.createPassportLoginResult] reads.
 *
 * While the backend answers, the bouncer's loading slab stands over the form; a failure other than
 * a refused login or password shows the bouncer's error slab, or, with the device offline, its
 * wait-for-network slab, which posts [BouncerWish.Restart] (sign in again) once the network is
 * back. Their buttons post [BouncerWish.Cancel], which ends the screen with RESULT_CANCELED.
 */
internal class BouncerActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModels()

    private lateinit var loginEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var nextButton: Button
    private lateinit var errorText: TextView
    private lateinit var progress: View
    private lateinit var wishSource: BouncerWishSource
    private val progressProperties = ProgressPropertiesImpl()
    private var slab: Slab? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_bouncer_passlogin)
        loginEditText = findViewById(R.id.edit_login)
        passwordEditText = findViewById(R.id.edit_password)
        nextButton = findViewById(R.id.button_next)
        errorText = findViewById(R.id.text_error)
        progress = findViewById(R.id.progress)

        if (savedInstanceState == null) {
            intent.getStringExtra(KEY_LOGIN_HINT)?.let { loginEditText.setText(it) }
        }
        val environment = Environment.from(intent.getIntExtra(PassportApiImpl.EXTRA_LOGIN_PROPERTIES_ENVIRONMENT, 0))

        wishSource = BouncerWishSource(this)
        lifecycleScope.launch {
            wishSource.flow().collect { wish ->
                when (wish) {
                    BouncerWish.Cancel -> {
                        viewModel.cancel()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                    BouncerWish.Restart -> viewModel.retry()
                    else -> Unit
                }
            }
        }

        nextButton.setOnClickListener {
            val login = loginEditText.text.toString().trim()
            val password = passwordEditText.text.toString()
            when {
                login.isEmpty() -> showError(getString(R.string.passport_error_login_empty))
                password.isEmpty() -> showError(getString(R.string.passport_error_password_empty))
                else -> viewModel.signIn(environment, login, password)
            }
        }

        viewModel.state.observe(this) { state ->
            progress.visibility = if (state is State.Progress) View.VISIBLE else View.GONE
            nextButton.isEnabled = state !is State.Progress
            when (state) {
                is State.Progress -> createLoadingSlab().also { showSlab(it) }.bind(BouncerUiState.Loading(canCancel = true))
                is State.Failed -> if (state.error.tag == ERROR_TAG_NETWORK && !isNetworkConnected()) {
                    createWaitConnectionSlab().also { showSlab(it) }
                        .bind(BouncerUiState.WaitConnection(hideCLoseButton = false, interactor = closeButtonAtOnce))
                } else {
                    createErrorSlab().also { showSlab(it) }.bind(state.error)
                }
                else -> showSlab(null)
            }
            when (state) {
                is State.Error -> showError(getString(state.message))
                is State.Done -> finishWithAccount(state.account)
                else -> errorText.visibility = View.GONE
            }
        }
    }

    /**
     * Puts [next] over the form in place of the slab shown before; null leaves the form alone.
     */
    private fun showSlab(next: Slab?) {
        slab?.rootView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        slab = next
        next?.let {
            addContentView(it.rootView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    private fun createLoadingSlab(): LoadingSlab {
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        return LoadingSlab(LoadingUi(this, progressProperties, component.properties), wishSource)
    }

    private fun createWaitConnectionSlab(): WaitConnectionSlab {
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        return WaitConnectionSlab(
            WaitConnectionUi(this, progressProperties, component.properties),
            wishSource,
            SlothNetworkStatusImpl(this, activityScopes(CoroutineScopesImpl(component.coroutineDispatchers))),
        )
    }

    /**
     * The network watch of a slab ends with this screen, not with the process.
     */
    private fun activityScopes(scopes: CoroutineScopes) = object : CoroutineScopes {
        override val appScope = scopes.appScope
        override val activityScope = lifecycleScope
    }

    @Suppress("DEPRECATION")
    private fun isNetworkConnected(): Boolean =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    private fun createErrorSlab(): ErrorSlab {
        val component = DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent
        return ErrorSlab(
            ErrorSlabUi(this, ErrorSlabDetailsUi(this), ErrorSlabMessageUi(this, progressProperties)),
            wishSource,
            component.applicationDetailsProvider,
            component.analyticalIdentifiersProvider,
            component.clipboardController,
            component.properties,
        )
    }

    private fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    private fun finishWithAccount(account: ModernAccount) {
        val data = Intent().putExtras(
            bundleOf(
                "passport-login-result-environment" to account.uid.environment.integer,
                "passport-login-result-uid" to account.uid.value,
                "passport-login-action" to PassportLoginAction.PASSWORD.ordinal,
                AccountManager.KEY_ACCOUNT_TYPE to ManifestConst.AccountType.ACCOUNT_TYPE,
                AccountManager.KEY_ACCOUNT_NAME to account.name,
            )
        ).putExtras(account.toPassportAccountImpl().toBundle())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    sealed class State {
        object Idle : State()
        object Progress : State()
        class Error(val message: Int) : State()
        class Failed(val error: BouncerUiState.Error) : State()
        class Done(val account: ModernAccount) : State()
    }

    class LoginViewModel : ViewModel() {
        private val component: PassportProcessGlobalComponent = DaggerWrapper.getPassportProcessGlobalComponent()

        val state = MutableLiveData<State>(State.Idle)

        private var signInJob: Job? = null
        private var lastSignIn: (() -> Unit)? = null

        fun signIn(environment: Environment, login: String, password: String) {
            lastSignIn = { signIn(environment, login, password) }
            state.value = State.Progress
            signInJob = viewModelScope.launch {
                state.value = try {
                    State.Done(authorize(environment, login, password))
                } catch (e: BackendErrorException) {
                    State.Error(errorMessage(e.errors))
                } catch (e: FailedResponseException) {
                    State.Failed(BouncerUiState.Error(ERROR_TAG_UNKNOWN, e.message.orEmpty(), e))
                } catch (e: IOException) {
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.ERROR, null, "Sign-in failed", e)
                    }
                    State.Failed(BouncerUiState.Error(ERROR_TAG_NETWORK, e.message.orEmpty(), e))
                }
            }
        }

        /**
         * Sends the last login and password again.
         */
        fun retry() {
            lastSignIn?.invoke()
        }

        fun cancel() {
            signInJob?.cancel()
            state.value = State.Idle
        }

        private suspend fun authorize(environment: Environment, login: String, password: String): ModernAccount {
            val credentials = component.properties.getClientCredentials(environment)
                ?: throw IOException("no client credentials for $environment")
            val start = withContext(Dispatchers.IO) {
                post(
                    environment,
                    "2/bundle/mobile/start/",
                    mapOf(
                        "login" to login,
                        "client_id" to credentials.clientId,
                        "client_secret" to credentials.clientSecret,
                    ),
                )
            }
            val params = AuthorizeByPasswordUseCase.Params(
                environment = environment,
                trackId = start.getString("track_id"),
                password = password,
                avatarUrl = null,
                captchaAnswer = null,
                analyticFromValue = AnalyticsFromValue(PASSWORD_SOURCE, false.toString(), false),
            )
            val account = component.authorizeByPasswordUseCase.execute(params).getOrElse {
                throw if (it is DataBackendErrorException) BackendErrorException(listOf(it.backendError.code)) else it
            }
            component.currentAccountStorage.setCurrentUid(account.uid)
            return account
        }

        private fun post(environment: Environment, path: String, form: Map<String, String>): JSONObject {
            val properties = component.properties
            val backendUrl = component.baseUrlDispatcher.getBaseUrl(environment, null)
            val request = Request.Builder()
                .url(Uri.parse(backendUrl).buildUpon().appendEncodedPath(path).build().toString())
                .apply { properties.headers.forEach { (name, value) -> header(name, value) } }
                .post(FormBody.Builder().apply { form.forEach { (name, value) -> add(name, value) } }.build())
                .build()
            val body = properties.httpClientBuilder.build().newCall(request).execute().use { it.body?.string().orEmpty() }
            val json = try {
                JSONObject(body)
            } catch (e: org.json.JSONException) {
                throw IOException("unreadable response: $body", e)
            }
            if (json.optString("status") != "ok") {
                val errors = json.optJSONArray("errors")
                throw BackendErrorException(List(errors?.length() ?: 0) { errors!!.getString(it) })
            }
            return json
        }

        private fun errorMessage(errors: List<String>): Int = when {
            "password.not_matched" in errors -> R.string.passport_error_password_incorrect
            "account.not_found" in errors -> R.string.passport_error_account_not_found
            else -> R.string.passport_error_unknown
        }
    }

    private class BackendErrorException(val errors: List<String>) : Exception(errors.toString())

    companion object {
        private const val KEY_LOGIN_HINT = "passport-login-hint"
        private const val PASSWORD_SOURCE = "login"
        private const val ERROR_TAG_NETWORK = "network"
        private const val ERROR_TAG_UNKNOWN = "unknown"

        /**
         * The wait-for-network slab's close button may show at once.
         */
        private val closeButtonAtOnce = object : WaitConnectUiInteractor {
            override val waitConnectFlow = flowOf(true)
        }

        fun createIntent(context: Context, loginProperties: LoginProperties): Intent =
            Intent(context, BouncerActivity::class.java)
                .putExtra(PassportApiImpl.EXTRA_LOGIN_PROPERTIES_UID, loginProperties.uid?.value ?: 0L)
                .putExtra(
                    PassportApiImpl.EXTRA_LOGIN_PROPERTIES_ENVIRONMENT,
                    loginProperties.filter?.primaryEnvironment?.integer ?: 0
                )
                .putExtra(KEY_LOGIN_HINT, loginProperties.loginHint ?: loginProperties.login)
    }
}
