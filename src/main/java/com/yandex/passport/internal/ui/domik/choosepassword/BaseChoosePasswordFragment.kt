/*
 * Shared base for password screens. It inflates the layout named by the design provider and clears
 * errors on every edit. The next button and the keyboard done action both trigger a submit, which
 * trims the field, reports the click and passes the result to the subclass through
 * onPasswordReady. A screenshot disabler around the field is attached as an observer of the view's
 * lifecycle. Error codes containing "password" are treated as custom errors.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.OnActionDoneListener
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.ui.util.SimpleTextWatcher

internal abstract class BaseChoosePasswordFragment<V : BaseDomikViewModel, T : BaseTrack> :
    BaseDomikFragment<V, T>() {

    companion object {

        /**
         * The next button routes here, so a click and the keyboard done action both end in
         * submitPassword.
         */
        private fun onPasswordEditorAction(fragment: BaseChoosePasswordFragment<*, *>, view: View) {
            fragment.submitPassword()
        }

        /**
         * Any text change clears the errors shown so far, so an old message disappears once the
         * user edits.
         */
        private fun onPasswordTextChanged(fragment: BaseChoosePasswordFragment<*, *>, editable: Editable) {
            fragment.hideErrors()
        }

        private fun getEditPassword(fragment: BaseChoosePasswordFragment<*, *>): EditText {
            return fragment.editPassword
        }

        private fun getScreenshotDisabler(fragment: BaseChoosePasswordFragment<*, *>): ScreenshotDisabler {
            return fragment.screenshotDisabler
        }

        private fun requestSubmit(fragment: BaseChoosePasswordFragment<*, *>) {
            fragment.submitPassword()
        }
    }

    /**
     * Assigned in onViewCreated; reading it before then throws, because it is lateinit.
     */
    private lateinit var editPassword: EditText

    /**
     * Created in onViewCreated after editPassword is assigned, so it wraps the current view's
     * field.
     */
    private lateinit var screenshotDisabler: ScreenshotDisabler

    /**
     * Receives the password already trimmed, after the next click has been reported.
     */
    protected abstract fun onPasswordReady(password: String)

    private fun submitPassword() {
        // Surrounding whitespace and control characters are not part of the password
        val password = editPassword.text.toString().trim { it <= ' ' }.toString()
        statefulReporter.reportNextClick()
        onPasswordReady(password)
    }

    override fun isCustomError(errorCode: String): Boolean {
        // This is a case-sensitive substring test: a code such as "password.weak" gives true,
        // while "Password" or "login.empty" gives false.
        return errorCode.contains("password")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(
            domikComponent.domikDesignProvider.choosePasswordLayout,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editPassword = view.findViewById(R.id.edit_password)
        // Built only after editPassword is set, so the disabler wraps the field of the view just
        // created.
        screenshotDisabler = ScreenshotDisabler(getEditPassword(this))
        // The visibility toggle is requested only on a fresh creation; when the view is recreated
        // from saved state, this call is skipped.
        if (savedInstanceState == null) {
            view.findViewById<TextInputLayout>(R.id.layout_password)
                .passwordVisibilityToggleRequested(true)
        }
        nextButton.setOnClickListener {
            onPasswordEditorAction(
                this,
                it
            )
        }
        editPassword.addTextChangedListener(SimpleTextWatcher { editable ->
            onPasswordTextChanged(
                this,
                editable
            )
        })
        editPassword.setOnEditorActionListener(OnActionDoneListener {
            requestSubmit(
                this
            )
        })
        // The disabler observes the view's lifecycle rather than the fragment's, so each newly
        // created view gets its own observer.
        getViewLifecycleOwner().lifecycle.addObserver(
            getScreenshotDisabler(
                this
            )
        )
    }
}
