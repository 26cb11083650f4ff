/*
 * Drives an abstract screen where the user picks a login and a password, with the layout supplied
 * by the design provider. Typing in the login field starts a debounced validation request through
 * the view model's loginValidationInteraction. Its observed results set the indicator state and
 * the login error text. Tapping a suggestion fills the login field. The submit button either moves
 * focus to the password field or trims both fields and passes them to the subclass. Server error
 * codes are shown under the matching field and scrolled into view. A screenshot disabler on the
 * password field follows the view lifecycle.
 */
package com.yandex.passport.internal.ui.domik.common

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.interaction.LoginValidationInteraction.ValidateLoginContainer
import com.yandex.passport.internal.interaction.LoginValidationInteraction.ValidateLoginResult
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.CommonErrors
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.DebouncedTextWatcher
import com.yandex.passport.internal.ui.util.DebouncedTextWatchersManager
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.internal.widget.LoginValidationIndicator
import com.yandex.passport.legacy.StringUtil
import com.yandex.passport.legacy.UiUtil

/**
 * V must be a domik view model that also exposes a login validation interaction, and T a track
 * that also carries an optional login and a list of suggested logins.
 */
@SuppressLint("RestrictedApi")
internal abstract class BasePasswordCreationFragment<V, T> :
    BaseDomikFragment<V, T>() where V : BaseDomikViewModel,
V : BasePasswordCreationFragment.ViewModelRequirements,
T : BaseTrack,
T : BasePasswordCreationFragment.TrackRequirements {

    private lateinit var textErrorLogin: TextView
    private lateinit var textErrorPassword: TextView
    private lateinit var editPassword: EditText
    /**
     * Protected so subclasses can read or change the login field after onViewCreated has assigned
     * it.
     */
    protected lateinit var editLogin: AppCompatEditText
    private lateinit var indicatorLoginValidation: LoginValidationIndicator
    protected lateinit var recyclerSuggestions: RecyclerView

    private lateinit var screenshotDisabler: ScreenshotDisabler

    /**
     * A tapped suggestion goes through setLoginText, so the login text watchers fire just as they
     * do for typed text.
     */
    private val suggestionsAdapter = SuggestionsAdapter { setLoginText(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikContext.domikDesignProvider.passwordCreationLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both error views are bound before super.onViewCreated, so the overrides below that touch
        // them work if the base class calls them during its setup.
        textErrorLogin = view.findViewById(R.id.text_error_login)
        textErrorPassword = view.findViewById(R.id.text_error_password)
        super.onViewCreated(view, savedInstanceState)
        textMessage = view.findViewById(R.id.text_message)
        editPassword = view.findViewById(R.id.edit_password)
        screenshotDisabler = ScreenshotDisabler(editPassword)
        // The password visibility toggle is requested only on first creation, not when the view is
        // restored from saved state.
        if (savedInstanceState == null) {
            (view.findViewById<View>(R.id.layout_password) as TextInputLayout).passwordVisibilityToggleRequested(true)
        }
        submitButton.setOnClickListener { this.onSubmitClick(it) }
        editPassword.addTextChangedListener(SimpleTextWatcher { this.onPasswordTextChanged(it) })
        editLogin = view.findViewById(R.id.edit_login)
        editLogin.addTextChangedListener(SimpleTextWatcher { this.onLoginTextChanged(it) })
        // A 48dp wide, 1px tall drawable at the end of the login field keeps typed text out of
        // that end strip.
        val drawable = ColorDrawable()
        drawable.setBounds(0, 0, UiUtil.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(editLogin, null, null, drawable, null)
        // After typing pauses, the manager calls validateLogin; see its listener below.
        debouncedTextWatchersManager.attach(editLogin)
        indicatorLoginValidation = view.findViewById<View>(R.id.indicator_login_validation) as LoginValidationIndicator
        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerSuggestions.adapter = suggestionsAdapter
        suggestionsAdapter.setSuggestions(currentTrack.loginSuggestions)
        // With no suggestions on the track, the suggestion row is removed from layout entirely.
        if (currentTrack.loginSuggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }
        val login = currentTrack.login
        if (!TextUtils.isEmpty(login)) {
            editLogin.setText(login)
        }
        // The hint points at the first field still to fill: the login if it is empty after
        // prefill, otherwise the password.
        if (TextUtils.isEmpty(editLogin.text)) showHint(editLogin, textMessage)
        else showHint(editPassword, textMessage)
        updateState()
        // A null result would throw here because of the non-null assertion.
        viewModel.loginValidationInteraction.validationResult.observe(viewLifecycleOwner) {
            onLoginValidationChanged(it!!)
        }
        editLogin.setOnFocusChangeListener { view, hasFocus -> this.onLoginFocusChanged(view, hasFocus) }
        AccessibilityUtils.requestAccessibilityFocus(textMessage)

        viewLifecycleOwner.lifecycle.addObserver(screenshotDisabler)
    }

    protected abstract fun onCredentialsSubmitted(login: String, password: String)

    /**
     * While the login field has focus and the password field is shown, the first press only moves
     * focus; the button reads "next" in that state.
     */
    private fun onSubmitClick(view: View) {
        if (editLogin.isFocused && editPassword.isShown) {
            editPassword.requestFocus()
        } else {
            // Trimming drops any leading or trailing char at or below a space, so "  bob\n"
            // becomes "bob".
            val login = editLogin.text.toString().trim { it <= ' ' }
            val password = editPassword.text.toString().trim { it <= ' ' }
            eventReporter.reportCredentialsSubmitted()
            onCredentialsSubmitted(login, password)
        }
    }

    @UiThread
    private fun onPasswordTextChanged(s: Editable) {
        // Any edit clears a shown password error.
        hidePasswordError()
        updateState()
    }

    @UiThread
    private fun onLoginTextChanged(s: Editable) {
        hidePasswordError()
        updateState()
    }

    @UiThread
    private fun onLoginValidationChanged(validation: ValidateLoginContainer) {
        // Each result first resets the login error to the design provider's default visibility;
        // only INVALID forces it visible with a message.
        textErrorLogin.visibility = domikContext.domikDesignProvider.loginErrorVisibility
        when (validation.result) {
            ValidateLoginResult.PROGRESS -> indicatorLoginValidation.showProgress()
            ValidateLoginResult.VALID -> indicatorLoginValidation.showValid()
            ValidateLoginResult.INVALID -> {
                indicatorLoginValidation.showInvalid()
                textErrorLogin.visibility = View.VISIBLE
                textErrorLogin.text = viewModel.errors.getMessage(validation.validationError)
            }
            ValidateLoginResult.INDETERMINATE -> indicatorLoginValidation.showIndeterminate()
            else -> {}
        }
    }

    @UiThread
    private fun onLoginFocusChanged(view: View, hasFocus: Boolean) {
        submitButton.setText(if (hasFocus) R.string.passport_reg_next else R.string.passport_auth_reg_button)
        // The error tint is applied only after the login field loses focus while its error text is
        // visible; gaining focus always clears it.
        if (hasFocus || textErrorLogin.visibility != View.VISIBLE) {
            this@BasePasswordCreationFragment.editLogin.supportBackgroundTintList = null
        } else {
            this@BasePasswordCreationFragment.editLogin.supportBackgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.passport_tint_edittext_error)
        }
    }

    private fun scrollToErrorView(view: TextView) {
        // Only called from the posted runnable in showErrorMessage, after scrollView was checked
        // for null.
        scrollView!!.smoothScrollTo(0, view.bottom)
    }

    @UiThread
    override fun hidePasswordError() {
        textErrorPassword.visibility = View.GONE
    }

    @UiThread
    override fun isLoginOrPasswordError(errorCode: String): Boolean {
        return (errorCode.contains("password")
                || errorCode.contains("login"))
    }

    @UiThread
    override fun showErrorMessage(errors: CommonErrors, errorCode: String) {
        // Codes containing "login" go under the login field, and all others under the password
        // field; a code containing both goes to login.
        val view = if (errorCode.contains("login")) textErrorLogin else textErrorPassword
        view.text = errors.getMessage(errorCode)
        view.visibility = View.VISIBLE
        AccessibilityUtils.requestAccessibilityFocus(view)
        if (scrollView != null) {
            // Posting delays the scroll until the queued work after the visibility change has run,
            // so the error view's bottom is read later.
            scrollView!!.post(object : Runnable {
                override fun run() {
                    scrollToErrorView(view)
                }
            })
        }
    }

    private fun updateState() {
    }

    private fun setLoginText(login: String) {
        editLogin.setText(login)
        eventReporter.reportLoginSuggestionSelected()
    }

    private fun validateLogin() {
        // Sends the current track together with the stripped login text; the result arrives
        // through the validationResult observer set up in onViewCreated.
        viewModel.loginValidationInteraction.validateLogin(currentTrack, StringUtil.strip(editLogin.text.toString()))
    }

    /**
     * Only the debounced callback starts validation, so a burst of keystrokes leads to one
     * request.
     */
    private val debouncedTextWatchersManager = DebouncedTextWatchersManager(object : DebouncedTextWatcher.OnDebouncedTextChangedListener {
        override fun onDebouncedTextChanged(view: TextView, text: String) {
            validateLogin()
        }

        @UiThread
        override fun onTextChangedImmediately(view: TextView, text: String) {
        }
    })

    /**
     * Lets this fragment reach login validation without knowing the concrete view model type.
     */
    interface ViewModelRequirements {
        val loginValidationInteraction:LoginValidationInteraction
    }

    /**
     * login prefills the login field when non-empty, and loginSuggestions fills the horizontal
     * suggestion list.
     */
    interface TrackRequirements {
        val login:String?
        val loginSuggestions:List<String>
    }

    companion object {
        private val canonicalClassName = BasePasswordCreationFragment::class.java.canonicalName!!
    }
}
