package com.yandex.passport.internal.ui.domik.identifier

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportIdentifierHintVariant
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.Identifier
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.internal.util.DebugUiUtil
import com.yandex.passport.legacy.UiUtil
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class IdentifierFragment : BaseDomikFragment<IdentifierViewModel, AuthTrack>() {
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher()
    private val scope = lifecycleScope

    private lateinit var ui: IdentifierFragmentUi
    
    private var smartLockRequestSent = false
    private lateinit var socialButtonsHolder: SocialButtonsHolder
    private lateinit var debugUiUtil: DebugUiUtil

    private var smartLockRequestResult: SmartLockRequestResult? = null

    override fun getScreen() = DomikStatefulReporter.Screen.IDENTIFIER

    override fun createViewModel(component: PassportProcessGlobalComponent) = domikComponent.newIdentifierViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        eventReporter = DaggerWrapper.getPassportProcessGlobalComponent().eventReporter

        // An error passed to newInstance is shown as soon as the fragment is created. A null value
        // leaves the errors untouched.
        requireArguments().getParcelable<EventError>("error-code")?.let {
            viewModel.errors.value = it
        }

        smartLockRequestResult = SmartLockRequestResult.fromBundle(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = IdentifierFragmentUi(requireActivity(), domikComponent.domikDesignProvider.themeId)
        .let {
            ui = it
            it.root
        }

    override fun onDestroyView() {
        // Released before super so the debug image is detached while the view still exists.
        debugUiUtil.release()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("smartlock-request-sent", smartLockRequestSent)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy used by the listeners below.
        val ui = ui

        ui.loginEditText.addTextChangedListener(SimpleTextWatcher {
            clearErrors()

            // Deferred until the current text change has been dispatched. The formatter is removed
            // first so it is never attached twice, then re-attached only while the text contains
            // "+".
            view.post {
                ui.loginEditText.removeTextChangedListener(phoneNumberWatcher)
                if (ui.loginEditText.text.toString().contains("+")) {
                    ui.loginEditText.addTextChangedListener(phoneNumberWatcher)
                }
            }
        })
        ui.loginButton.setOnClickListener { onLoginSubmit() }
        ui.registerButton.setOnClickListener { onRegistrationClick() }

        setupForgotLogin(view)
        requestSmartLock()
        setupSocialButtons()
        updateHint()
        setupMessageText(view)
        setupDebugUi(ui.debugImage)

        // Social buttons show only when social login is available and the smart lock view model
        // has not asked to hide them.
        smartLockViewModel.socialVisibility.observe(viewLifecycleOwner, { shouldHidden ->
            (isSocialLoginAvailable() && !shouldHidden!!).let { shouldShow ->
                ui.socialContainer.visibility = if (shouldShow) VISIBLE else GONE
                ui.socialDivider.visibility = if (shouldShow) VISIBLE else GONE
            }
        })

        smartLockViewModel.smartLockResult.observeNotNull(viewLifecycleOwner, this::applySmartLockResult)

        viewModel.authTrackEvent.observeNotNull(viewLifecycleOwner) { handleAccountNotFound(it) }

        // The footer is set up only when no auto focus will be requested.
        if (!shouldRequestFocus()) {
            setupFooter(view)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            smartLockRequestSent = savedInstanceState.getBoolean("smartlock-request-sent", false)
        }
    }

    override fun isLoginCancelable(): Boolean = true

    /**
     * Every error code is reported as handled by this screen.
     */
    override fun isCustomError(errorCode: String) = true

    private fun requestSmartLock() {
        // The request is posted at most once per saved state. The flag is written to the instance
        // state under "smartlock-request-sent".
        if (smartLockRequestSent) return

        // A login already carried by the track skips the smart lock request, except on relogin.
        // The cursor is placed after the last character.
        currentTrack.login?.takeIf { !currentTrack.isRelogin }?.let { login ->
            ui.loginEditText.setText(login)
            ui.loginEditText.setSelection(ui.loginEditText.length())
            return
        }

        // The field stays non-focusable and the content stays invisible until either a smart lock
        // result or the timeout restores them.
        ui.loginEditText.isFocusable = false
        smartLockViewModel.smartLockRequest.postValue(true)
        ui.progressBar.visibility = VISIBLE
        ui.content.visibility = INVISIBLE
        smartLockRequestSent = true

        // Show the form anyway if no smart lock result arrives in time
        scope.launch {
            // Fallback after 3000 ms. applySmartLockResult cancels it when a result arrives first.
            delay(3000)
            this@IdentifierFragment.showForm()
        }
    }

    private fun applySmartLockResult(result: SmartLockRequestResult) {
        // Cancels the pending 3-second fallback so showForm does not run again and request focus a
        // second time after the result has been applied.
        scope.coroutineContext.cancelChildren()
        statefulReporter.reportScreenShown(getScreen())
        ui.loginEditText.isFocusable = true
        ui.loginEditText.isFocusableInTouchMode = true
        ui.loginEditText.isEnabled = true
        if (result.login != null) {
            ui.loginEditText.setText(result.login)
            ui.loginEditText.setSelection(ui.loginEditText.length())
            // With autoLogin, authorization starts at once. Otherwise the result is kept and
            // copied into the arguments so onCreate can read it back through fromBundle.
            if (result.autoLogin) {
                var track = currentTrack.withLogin(result.login)
                    .withAnalyticsFrom(AnalyticsFromValue.SMARTLOCK)
                // The uid is attached only when the result has one; the login is always set.
                if (result.uid != null) {
                    track = track.withUid(result.uid)
                }

                viewModel.startAuthorizationInteraction.start(track)
            } else {
                smartLockRequestResult = result
                requireArguments().putAll(result.toBundle())
            }
        } else {
            if (shouldRequestFocus()) {
                requestFocus(ui.loginEditText, defaultFocusView)
            }
        }
        ui.progressBar.visibility = View.GONE
        ui.content.visibility = VISIBLE
        setHasOptionsMenu(true)
    }

    private fun onRegistrationClick() {
        statefulReporter.reportRegistrationClick()
        statefulReporter.reportSuccess(Identifier.registration)

        val regTrack = RegTrack.fromAuthTrack(currentTrack, RegOrigin.REGISTRATION)
        domikComponent.domikRouter.openRegistration(regTrack)
    }

    private fun showForm() {
        ui.progressBar.visibility = View.GONE
        ui.content.visibility = VISIBLE
        ui.loginEditText.isFocusable = true
        ui.loginEditText.isFocusableInTouchMode = true
        ui.loginEditText.isEnabled = true
        if (shouldRequestFocus()) {
            requestFocus(ui.loginEditText, ui.focusView)
        }
    }

    private fun setupForgotLogin(view: View) {
        val forgotLoginButton = view.findViewById<Button>(R.id.button_forgot_login)
        forgotLoginButton.setOnClickListener {
            statefulReporter.reportForgotLoginClick()
            statefulReporter.reportSuccess(Identifier.restoreLogin)

            val regTrack = RegTrack.fromAuthTrack(currentTrack, RegOrigin.LOGIN_RESTORE)
            domikComponent.domikRouter.openRegistration(regTrack)
        }
        if (currentTrack.loginProperties.filter.flags.isForgotLoginHidden) {
            forgotLoginButton.visibility = GONE
        }
    }

    private fun updateHint() {
        // Every variant other than LOGIN and PHONE falls back to the login-or-phone hint.
        ui.loginLayout.hint = getString(when (currentTrack.loginProperties.identifierSettings.hintVariant) {
            PassportIdentifierHintVariant.LOGIN -> R.string.passport_credentials_login_placeholder
            PassportIdentifierHintVariant.PHONE -> R.string.passport_reg_account_enter_phone_number
            else -> R.string.passport_credentials_login_or_phone_placeholder
        })
    }

    private fun shouldRequestFocus(): Boolean {
        // Focus is requested automatically only if auto focus is not disabled and no social login
        // is offered.
        return !UiUtil.isAutoFocusDisabled(requireContext()) && !isSocialLoginAvailable()
    }

    private fun isSocialLoginAvailable(): Boolean {
        // True when the filter allows SOCIAL or PHONISH accounts, or when phone input is enabled.
        return currentTrack.loginProperties.filter.isAllowed(PassportAccountType.SOCIAL, PassportAccountType.PHONISH) ||
                currentTrack.loginProperties.identifierSettings.isPhoneEnabled
    }

    private fun setupSocialButtons() {
        SocialButtonsHolder(ui, currentTrack.loginProperties, flagRepository).let {
            socialButtonsHolder = it
            it.setConfigurationListener {
                statefulReporter.reportSocialConfiguration(it)
                statefulReporter.reportSuccess(Identifier.social)
                domikComponent.domikRouter.showSocialAuth(true, it, true, null)
            }
            it.setPhoneRegisterListener {
                statefulReporter.reportSuccess(Identifier.phone)
                domikComponent.domikRouter.openRegistration(RegTrack
                    .fromAuthTrack(currentTrack, RegOrigin.REGISTRATION))
            }
        }
        if (!isSocialLoginAvailable()) {
            ui.socialContainer.visibility = GONE
            ui.socialDivider.visibility = GONE
        }
    }

    private fun setupDebugUi(debugImage: ImageView) {
        debugUiUtil = DebugUiUtil(DaggerWrapper.getPassportProcessGlobalComponent().debugInfoUtil)
        debugUiUtil.attach(debugImage)
    }

    private fun onLoginSubmit() {
        statefulReporter.reportLoginSubmit()
        val login = ui.loginEditText.text.toString()
        // Whitespace-only input counts as empty and posts "login.empty" without starting
        // authorization.
        if (login.isBlank()) {
            postError(EventError("login.empty"))
            return
        }

        smartLockRequestResult?.also { result ->
            if (TextUtils.equals(login, result.login)) {
                var track = currentTrack
                // Without a uid, only the login is taken from the result; the password and the
                // SMARTLOCK analytics source are dropped.
                if (result.uid != null) {
                    track = track
                        .withAnalyticsFrom(AnalyticsFromValue.SMARTLOCK)
                        .withUid(result.uid)
                        .withPassword(result.password)
                }

                viewModel.startAuthorizationInteraction.start(track.withLogin(result.login))
                return
            }
        }

        // Start from a fresh track that only carries the entered login
        viewModel.startAuthorizationInteraction.start(
            AuthTrack.create(currentTrack.loginProperties)
                .withLogin(login))
    }

    private fun handleAccountNotFound(track: AuthTrack) {
        // A track without a uid is reported as an error. Otherwise registration opens with the
        // login cleared.
        if (track.uid == null) {
            postError(EventError("fake.account.not_found.login"))
            return
        }
        val regTrack = RegTrack
            .fromAuthTrack(track.withLogin(null), RegOrigin.REGISTRATION_ACCOUNT_NOT_FOUND)
        domikComponent.regRouter.showRegistration(regTrack)
    }

    private fun setupMessageText(view: View) {
        val message = currentTrack.loginProperties.identifierSettings.messageText
        UiUtil.setText(view.findViewById<TextView>(R.id.text_message), message)
    }

    companion object {
        val TAG: String = IdentifierFragment::class.java.canonicalName

        fun newInstance(authTrack: AuthTrack, error: EventError?): IdentifierFragment {
            val fragment = baseNewInstance(authTrack) { IdentifierFragment() } as IdentifierFragment
            // Read back in onCreate under the same "error-code" key.
            fragment.requireArguments().putParcelable("error-code", error)
            return fragment
        }
    }
}
