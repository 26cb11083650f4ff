/*
 * Provides the shared login-entry screen: a text field, horizontal login suggestions and a
 * validation indicator, with subclasses deciding what submitLogin does. Each edit cancels any
 * running check and drops a pending submit at once. After the debounce, the stripped text is sent
 * to the view model's LoginValidationInteraction, whose observed results drive the indicator and
 * error text. A submit from the button or the keyboard's done action goes through at once only on
 * VALID. It is remembered while a check is in progress or indeterminate, then carried out when
 * VALID arrives, and ignored on INVALID or no result.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.common.SuggestionsAdapter
import com.yandex.passport.internal.ui.util.DebouncedTextWatcher
import com.yandex.passport.internal.ui.util.DebouncedTextWatchersManager
import com.yandex.passport.internal.ui.util.OnActionDoneListener
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.internal.widget.LoginValidationIndicator
import com.yandex.passport.legacy.StringUtil
import com.yandex.passport.legacy.UiUtil

/**
 * UI for choosing login.
 */
abstract class BaseChooseLoginFragment<V, T> : BaseDomikFragment<V, T>()
        where V : BaseDomikViewModel,
              V : BaseChooseLoginFragment.ViewModelRequirements,
              T : BaseTrack,
              T : BaseChooseLoginFragment.TrackRequirements {

    private lateinit var indicatorLoginValidation: LoginValidationIndicator

    protected lateinit var editLogin: AppCompatEditText
    protected lateinit var recyclerSuggestions: RecyclerView

    /**
     * Set when a submit is requested before validation has settled. It is cleared on each
     * immediate text change and after every submit, so an earlier request does not fire for text
     * edited since.
     */
    private var submitWhenValid = false

    private val suggestionsAdapter = SuggestionsAdapter(::onSuggestionSelected)

    private val debouncedWatchersManager = DebouncedTextWatchersManager(object : DebouncedTextWatcher.OnDebouncedTextChangedListener {
        override fun onDebouncedTextChanged(view: TextView, text: String) {
            validateLogin()
        }

        override fun onTextChangedImmediately(view: TextView, text: String) {
            viewModel.loginValidationInteraction.cancelValidation()
            submitWhenValid = false
        }
    })

    /**
     * Any error code containing "login" as a case-sensitive substring is treated as a custom error
     * of this screen.
     */
    override fun isCustomError(errorCode: String): Boolean {
        return errorCode.contains("login")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.chooseLoginLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The next button and the done action both end in onSubmitRequested, so both obey the
        // current validation state.
        nextButton.setOnClickListener(::onClearClick)

        editLogin = view.findViewById(R.id.edit_login)
        editLogin.addTextChangedListener(SimpleTextWatcher(::onTextChanged))
        editLogin.setOnEditorActionListener(
            OnActionDoneListener {
                hideKeyboard(editLogin)
                onSubmitRequested()
            }
        )
        // An empty ColorDrawable 48dp wide and 1px tall, set as the end compound drawable, makes
        // the field keep 48dp free on its end side.
        val drawable = ColorDrawable()
        drawable.setBounds(0, 0, UiUtil.dpToPx(requireContext(), 48), 1)
        TextViewCompat.setCompoundDrawablesRelative(
            editLogin,
            /* start = */ null,
            /* top = */ null,
            /* end = */ drawable,
            /* bottom = */ null
        )
        debouncedWatchersManager.attach(editLogin)

        indicatorLoginValidation = view.findViewById(R.id.indicator_login_validation)

        recyclerSuggestions = view.findViewById(R.id.recycler_login_suggestions)
        recyclerSuggestions.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        recyclerSuggestions.adapter = suggestionsAdapter
        suggestionsAdapter.setSuggestions(currentTrack.suggestions)

        if (currentTrack.suggestions.isEmpty()) {
            recyclerSuggestions.visibility = View.GONE
        }

        val login = currentTrack.login
        if (!TextUtils.isEmpty(login)) {
            // Set after the text listeners are registered, so a prefilled login passes through
            // them like typed input.
            editLogin.setText(login)
        }

        showKeyboard(editLogin)

        // Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
        // when the view is recreated.
        viewModel.loginValidationInteraction.validationResult.observe(
            viewLifecycleOwner,
            ::onLoginValidated
        )
        editLogin.setOnFocusChangeListener(::onEditLoginFocusChanged)
    }

    protected abstract fun submitLogin(login: String)

    private fun hideKeyboard(view: View) {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Used for suggestion taps. Setting the text goes through the same text watchers as typing,
     * then the selection is reported.
     */
    private fun setLoginText(login: String) {
        editLogin.setText(login)
        eventReporter.reportSuggestionSelected()
    }

    private fun onClearClick(view: View) {
        onSubmitRequested()
    }

    private fun onTextChanged(editable: Editable) {
        hideErrors()
    }

    private fun onLoginValidated(container: LoginValidationInteraction.ValidateLoginContainer) {
        // The error is first hidden with INVISIBLE, which keeps its layout space; only INVALID
        // shows it again.
        errorView.visibility = View.INVISIBLE

        when (container.result) {
            LoginValidationInteraction.ValidateLoginResult.PROGRESS -> indicatorLoginValidation.showProgress()
            LoginValidationInteraction.ValidateLoginResult.VALID -> {
                indicatorLoginValidation.showValid()
                // Completes a submit that was requested while this check was still running or
                // indeterminate.
                if (submitWhenValid) {
                    trimAndSubmit()
                }
            }
            LoginValidationInteraction.ValidateLoginResult.INVALID -> {
                indicatorLoginValidation.showInvalid()
                errorView.visibility = View.VISIBLE
                // The message is looked up from the result's validationError and announced to
                // accessibility services.
                errorView.setText(viewModel.errors2.getErrorMessageRes(container.validationError))
                AccessibilityUtils.announce(errorView, errorView.text)
            }
            LoginValidationInteraction.ValidateLoginResult.INDETERMINATE -> indicatorLoginValidation.showIndeterminate()
            else -> {}
        }
    }

    private fun onEditLoginFocusChanged(v: View, hasFocus: Boolean) {
        // The error tint is applied only when focus leaves the field while an error is shown;
        // every other case resets the tint to the default.
        if (!hasFocus && errorView.visibility == View.VISIBLE) {
            editLogin.supportBackgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.passport_tint_edittext_error
            )
        } else {
            editLogin.supportBackgroundTintList = null
        }
    }

    /**
     * Strips leading and trailing characters whose code is at or below a space. For "  ivan \n"
     * (length 8), the start moves from 0 to 2 at 'i'. The end then moves from 7 past '\n' and ' '
     * to 5 at 'n', giving the substring from 2 until 6, "ivan". All-blank input ends with start
     * past end and yields an empty string, and empty input skips the loop.
     */
    private fun trimAndSubmit() {
        val entered = editLogin.text.toString()
        val length = entered.length
        var trimmedStart = 0
        var trimmedEnd = length - 1
        var startTrimmed = false

        while (trimmedStart <= trimmedEnd) {
            val charCode = entered[if (!startTrimmed) trimmedStart else trimmedEnd].code
            val isWhitespace = charCode <= ' '.code

            if (!startTrimmed) {
                if (!isWhitespace) {
                    startTrimmed = true
                } else {
                    trimmedStart++
                }
            } else {
                if (!isWhitespace) {
                    break
                } else {
                    trimmedEnd--
                }
            }
        }
        val login = entered.subSequence(trimmedStart, trimmedEnd + 1).toString()

        eventReporter.reportLoginSubmitted()
        submitLogin(login)
        // Cleared after submitting so a later VALID result does not submit a second time.
        submitWhenValid = false
    }

    private fun onSuggestionSelected(it: String) {
        setLoginText(it)
    }

    private fun validateLogin() {
        val login = StringUtil.strip(editLogin.text.toString())
        viewModel.loginValidationInteraction.validateLogin(currentTrack, login)
    }

    private fun onSubmitRequested() {
        // A null value (no result posted yet) and INVALID both fall to else, so the request is
        // ignored.
        when (viewModel.loginValidationInteraction.validationResult.value?.result) {
            LoginValidationInteraction.ValidateLoginResult.PROGRESS -> submitWhenValid = true
            LoginValidationInteraction.ValidateLoginResult.VALID -> trimAndSubmit()
            // Starts a fresh check and remembers the request, so the submit happens once that
            // check comes back VALID.
            LoginValidationInteraction.ValidateLoginResult.INDETERMINATE -> {
                submitWhenValid = true
                validateLogin()
            }
            else -> {}
        }
    }

    /**
     * Contract the view model type V must also fulfil, supplying the fragment's validation
     * interaction.
     */
    interface ViewModelRequirements {
        val loginValidationInteraction: LoginValidationInteraction
    }

    /**
     * Contract the track type T must also fulfil: the login to prefill, if any, and the
     * suggestions for the list.
     */
    interface TrackRequirements {
        val login: String?
        val suggestions: List<String>
    }
}
