/*
 * Screen where the user types a login for lite account registration. Editing the text clears
 * errors, and the Next button checks the login and starts the view model's authorization
 * interaction with a new AuthTrack. Each non-null track emitted on authTrackEvent is answered with
 * a login-not-found error. The view model comes from the domik component, and instances are built
 * through baseNewInstance with the given track.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.legacy.UiUtil
import java.util.concurrent.Callable

internal class LiteRegistrationAccountFragment : BaseDomikFragment<LiteRegistrationAccountViewModel, AuthTrack>() {

    private lateinit var editLogin: EditText
    private lateinit var progressBarCommon: ProgressBar

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_REGISTRATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id comes from the design provider, so the same fragment can inflate different
        // layouts.
        return inflater.inflate(domikComponent.domikDesignProvider.liteRegistrationLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editLogin = view.findViewById(R.id.edit_login)
        progressBarCommon = view.findViewById(R.id.progress)

        UiUtil.setProgressBarColor(requireContext(), progressBarCommon, R.color.passport_progress_bar)

        editLogin.addTextChangedListener(SimpleTextWatcher { onLoginTextChanged(it) })
        // Null track events are dropped, and any non-null track leads to the not-found error
        // below.
        viewModel.authTrackEvent.observe(viewLifecycleOwner) { track -> track?.let { onTrackChanged(it) } }
        nextButton.setOnClickListener { onSubmitClicked(it) }

    }

    private fun onLoginTextChanged(text: Editable) {
        hideErrors()
    }

    private fun onTrackChanged(authTrack: AuthTrack) {
        showLoginNotFound(authTrack)
    }

    private fun onSubmitClicked(view: View?) {
        submitLogin()
    }

    /**
     * Ignores the track's contents and always posts the same fixed not-found error code.
     */
    private fun showLoginNotFound(authTrack: AuthTrack) {
        viewModel.postError(EventError("fake.account.not_found.login"))
    }

    private fun submitLogin() {
        statefulReporter.reportNextClick()

        // The raw text is passed on untrimmed and only the emptiness check ignores whitespace, so
        // "  " yields login.empty while " bob " is sent with its spaces.
        val login = editLogin.text.toString()
        if (login.isBlank()) {
            viewModel.postError(EventError("login.empty"))
        } else {
            // Builds a fresh track from the current track's properties and copies over its track
            // id, so the new request keeps the same track id while taking the typed login.
            viewModel.startAuthorizationInteraction.start(
                AuthTrack.create(
                    currentTrack.properties
                ).withLogin(login).withTrackId(currentTrack.trackId)
            )
        }
    }

    override fun createViewModel(
        component: PassportProcessGlobalComponent
    ): LiteRegistrationAccountViewModel {
        return domikComponent.newLiteRegistrationAccountViewModel()
    }

    /**
     * Returns true for every code, so the base fragment treats each error code as custom.
     */
    override fun isCustomError(errorCode: String): Boolean {
        return true
    }

    companion object {

        @JvmField
        val CANONICAL_NAME = LiteRegistrationAccountFragment::class.java.canonicalName!!

        fun newInstance(track: AuthTrack): LiteRegistrationAccountFragment {
            // The Callable supplies the concrete fragment to baseNewInstance, whose result is cast
            // back to this type.
            return baseNewInstance(
                track,
                Callable { newFragmentInstance() }) as LiteRegistrationAccountFragment
        }

        private fun newFragmentInstance() = LiteRegistrationAccountFragment()
    }
}
