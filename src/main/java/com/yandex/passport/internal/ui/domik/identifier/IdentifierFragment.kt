/*
 * Runs the identifier screen of the sign-in flow, where the user types a login or phone number.
 * onCreate reads an optional preset error and a stored Smart Lock result from the arguments.
 * onViewCreated wires the listeners and then calls requestSmartLock, which either pre-fills the
 * field or reveals the form. A submitted login goes to the view model's authorization interaction,
 * and account-not-found tracks come back through authTrackEvent. The registration, login-restore
 * and not-found paths each build a RegTrack from the current AuthTrack and open it through
 * domikRouter.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportIdentifierHintVariant
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.Identifier
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.RegTrack.RegOrigin
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.internal.util.DebugUiUtil
import com.yandex.passport.legacy.UiUtil

internal class IdentifierFragment : BaseDomikFragment<IdentifierViewModel, AuthTrack>() {
    /**
     * One shared instance, so the text listener can detach and re-attach the same watcher without
     * stacking copies.
     */
    private val phoneNumberWatcher = PhoneNumberFormattingTextWatcher()

    private lateinit var ui: IdentifierFragmentUi
    
    /**
     * Written in onSaveInstanceState and read back in onViewStateRestored; once true,
     * requestSmartLock returns at once.
     */
    private var smartLockRequestSent = false
    private lateinit var debugUiUtil: DebugUiUtil

    /**
     * Set from the arguments in onCreate; onLoginSubmit only uses it when the typed login equals
     * its login.
     */
    private var smartLockRequestResult: SmartLockRequestResult? = null

    override fun getScreen() = DomikStatefulReporter.Screen.IDENTIFIER

    override fun createViewModel(component: PassportProcessGlobalComponent) = domikComponent.newIdentifierViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        eventReporter = DaggerWrapper.getPassportProcessGlobalComponent().eventReporter

        // An error passed through newInstance under "error-code" goes into viewModel.errors, so it
        // is shown when the screen opens; a null entry leaves errors unchanged.
        requireArguments().getParcelable<EventError>("error-code")?.let {
            viewModel.errors.value = it
        }

        smartLockRequestResult = SmartLockRequestResult.fromBundle(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = IdentifierFragmentUi(
        requireActivity(),
        domikComponent.domikDesignProvider.getDomikTheme(currentTrack.properties.theme, requireContext())
    )
        .let {
            // Kept in the lateinit field, which every later method reads, so nothing may touch ui
            // before this runs.
            ui = it
            it.root
        }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("smartlock-request-sent", smartLockRequestSent)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy so the lambdas below capture a plain value instead of the lateinit field.
        val ui = ui

        // Every edit clears errors, then on a later frame decides phone formatting again: the
        // watcher is removed and re-added only if the text contains "+". For example, "+7 999"
        // gets formatted while "user" does not; posting moves the listener change out of the
        // running text-change callback.
        ui.loginEditText.addTextChangedListener(SimpleTextWatcher {
            hideErrors()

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
        // Called after the listeners are set, so a login it pre-fills triggers the text listener
        // above, including the "+" check.
        requestSmartLock()
        setupSocialButtons()
        updateHint()
        setupDebugUi(ui.debugImage)

        // Null events are ignored; non-null tracks go to handleAccountNotFound.
        viewModel.authTrackEvent.observe(viewLifecycleOwner) { track -> track?.let { handleAccountNotFound(it) } }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            smartLockRequestSent = savedInstanceState.getBoolean("smartlock-request-sent", false)
        }
    }

    /**
     * Every error code is reported as custom on this screen.
     */
    override fun isCustomError(errorCode: String) = true

    private fun requestSmartLock() {
        // When a track login is pre-filled, the method returns before the flag is set and before
        // showForm, so the form's visibility is left as the layout sets it.
        if (smartLockRequestSent) return

        // A login already carried by the track fills the field, except on relogin. The cursor is
        // placed after the last character.
        currentTrack.login?.takeIf { !currentTrack.isRelogin }?.let { login ->
            ui.loginEditText.setText(login)
            ui.loginEditText.setSelection(ui.loginEditText.length())
            return
        }

        // Smart Lock's screen is not in the build, so no stored login is asked for: the form shows
        // at once.
        smartLockRequestSent = true
        showForm()
    }

    private fun onRegistrationClick() {
        // Success is reported before navigation; the new track keeps the current track's data
        // under the REGISTRATION origin.
        statefulReporter.reportScreenSuccess(Identifier.registration)

        val regTrack = RegTrack.fromAuthTrack(currentTrack, RegOrigin.REGISTRATION)
        domikComponent.domikRouter.openRegistration(regTrack)
    }

    /**
     * Hides the progress bar, shows the content and enables the field; the keyboard opens only
     * when shouldRequestFocus allows it.
     */
    private fun showForm() {
        ui.progressBar.visibility = View.GONE
        ui.content.visibility = VISIBLE
        ui.loginEditText.isFocusable = true
        ui.loginEditText.isFocusableInTouchMode = true
        ui.loginEditText.isEnabled = true
        if (shouldRequestFocus()) {
            showKeyboard(ui.loginEditText)
        }
    }

    /**
     * Same route as registration but with the LOGIN_RESTORE origin and its own analytics event.
     */
    private fun setupForgotLogin(view: View) {
        val forgotLoginButton = view.findViewById<Button>(R.id.button_forgot_login)
        forgotLoginButton.setOnClickListener {
            statefulReporter.reportScreenSuccess(Identifier.restoreLogin)

            val regTrack = RegTrack.fromAuthTrack(currentTrack, RegOrigin.LOGIN_RESTORE)
            domikComponent.domikRouter.openRegistration(regTrack)
        }
    }

    private fun updateHint() {
        // Null visual properties, or any variant other than LOGIN or PHONE, fall back to the
        // login-or-phone placeholder.
        ui.loginLayout.hint = getString(when (currentTrack.loginProperties.visualProperties?.getIdentifierHintVariant()) {
            PassportIdentifierHintVariant.LOGIN -> R.string.passport_credentials_login_placeholder
            PassportIdentifierHintVariant.PHONE -> R.string.passport_reg_account_enter_phone_number
            else -> R.string.passport_credentials_login_or_phone_placeholder
        })
    }

    private fun shouldRequestFocus(): Boolean {
        // Focus is requested only when auto focus is not disabled and social login is unavailable.
        return !UiUtil.isAutoFocusDisabled(requireContext()) && !isSocialLoginAvailable()
    }

    private fun isSocialLoginAvailable(): Boolean {
        val accountTypes = currentTrack.loginProperties.filter.accountTypes
        // A null account-type filter counts as available. For example, a filter of PORTAL only
        // with phone auth off gives false, so the keyboard may open.
        return accountTypes == null ||
                accountTypes.contains(PassportAccountType.SOCIAL) || accountTypes.contains(PassportAccountType.PHONISH) ||
                currentTrack.loginProperties.isPhoneAuthAllowed
    }

    private fun setupSocialButtons() {
        // The social buttons' holder and the social sign-in screens are not in the build, so the
        // social row stays hidden.
        ui.socialContainer.visibility = GONE
        ui.socialDivider.visibility = GONE
    }

    private fun setupDebugUi(debugImage: ImageView) {
        // The cast gives access to debugInfoUtil on the generated component.
        debugUiUtil = DebugUiUtil((DaggerWrapper.getPassportProcessGlobalComponent() as DaggerPassportProcessGlobalComponent).debugInfoUtil)
        debugImage.setOnLongClickListener {
            debugUiUtil.showDebugInfo(requireActivity())
            // Returning true consumes the long click.
            true
        }
    }

    private fun onLoginSubmit() {
        statefulReporter.reportNextClick()
        val login = ui.loginEditText.text.toString()
        // Whitespace-only input such as "   " posts login.empty and starts nothing.
        if (login.isBlank()) {
            viewModel.postError(EventError("login.empty"))
            return
        }

        smartLockRequestResult?.also { result ->
            if (TextUtils.equals(login, result.login)) {
                // The current track is kept here; when the result has a uid it also gets the
                // SMARTLOCK source, the uid and the stored password. In both cases the login comes
                // from the result.
                var track = currentTrack
                if (result.uid != null) {
                    track = track
                        .withAnalyticsFromValue(AnalyticsFromValue.SMARTLOCK)
                        .withSelectedUid(result.uid)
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
        // Without a selected uid the user gets the fake not-found error instead of registration.
        if (track.selectedUid == null) {
            viewModel.postError(EventError("fake.account.not_found.login"))
            return
        }
        // The login is cleared before conversion, so registration does not start with the rejected
        // login.
        val regTrack = RegTrack
            .fromAuthTrack(track.withLogin(null), RegOrigin.REGISTRATION_ACCOUNT_NOT_FOUND)
        domikComponent.domikRouter.openRegistration(regTrack)
    }

    companion object {
        val TAG: String = IdentifierFragment::class.java.canonicalName

        fun newInstance(authTrack: AuthTrack, error: EventError?): IdentifierFragment {
            val fragment = baseNewInstance(authTrack) { IdentifierFragment() } as IdentifierFragment
            // A null error is stored as null, and onCreate then skips it.
            fragment.requireArguments().putParcelable("error-code", error)
            return fragment
        }
    }
}
