package com.yandex.passport.internal.ui.domik.password

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.NativeToBrowserExperimentType
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.browser.BrowserUtil
import com.yandex.passport.internal.ui.domik.AuthMethodsResolver
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.SecondButtonDelegate
import com.yandex.passport.internal.ui.domik.SecondButtonDelegate.PasswordScreenModel
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.RestorePasswordWebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.legacy.Preconditions
import com.yandex.passport.legacy.lx.Canceller

@Suppress("LargeClass")
internal class PasswordFragment : BaseDomikFragment<PasswordViewModel, AuthTrack>() {

    /**
     * Throws if read before onViewCreated has assigned the holder.
     */
    val viewHolder: PasswordViewHolder get() = _viewHolder!!
    private var _viewHolder: PasswordViewHolder? = null

    private var uidForRelogin: Uid? = null
    private var hintVisibility: Int = 0
    private var imageCanceller: Canceller? = null
    private lateinit var passwordScreenModel: PasswordScreenModel
    private lateinit var imageLoadingClient: ImageLoadingClient

    override fun getScreen() = DomikStatefulReporter.Screen.PASSWORD_ENTRY
    /**
     * Only these three codes count as password errors. Any other code returns false.
     */
    override fun isPasswordErrorCode(errorCode: String): Boolean {
        return errorCode == "password.not_matched" ||
            errorCode == "password.empty" ||
            errorCode == "action.required_external_or_native"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = Preconditions.checkNotNull(this.arguments)
        val error = arguments.getParcelable<EventError>("error_code")
        if (error != null) {
            viewModel.getPasswordErrorEvent().value = error
        }
        // The error is removed once it has been handed to the view model, so that recreating the
        // fragment from the same arguments does not show it again.
        arguments.remove("error_code")
        uidForRelogin = arguments.getParcelable("uid_for_relogin")
        DaggerWrapper.getPassportProcessGlobalComponent().let {
            statefulReporter = it.statefulReporter
            flagRepository = it.flagRepository
            imageLoadingClient = it.imageLoadingClient
        }

        val authMethodsRetriever = AuthMethodsResolver(currentTrack as AuthTrack, flagRepository)
        // Password auth is offered only when the track carries a login.
        val hasAuthByPassword = currentTrack.login != null
        val visualProperties = currentTrack.properties.visualProperties
        val authByPhoneEnabled = visualProperties.isAuthByPhoneEnabled
        passwordScreenModel =
            SecondButtonDelegate(authMethodsRetriever, hasAuthByPassword, authByPhoneEnabled).createScreenModel()

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getDomikComponent().domikDesignProvider.passwordLayout, container, false)

    override fun onDestroyView() {
        // Cancels the avatar load so that a late bitmap is not set on a view that has been
        // destroyed.
        imageCanceller?.cancel()
        super.onDestroyView()
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordViewModel =
        getDomikComponent().newPasswordViewModel()

    @Suppress("LongMethod", "ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewHolder = PasswordViewHolder(view)
        bindTitle(viewHolder.primaryDisplayName, viewHolder.secondaryDisplayName)
        loadAvatar(viewHolder.avatarImage)

        viewHolder.forgotPasswordButton.setOnClickListener { openRestorePassword(currentTrack as AuthTrack) }

        viewHolder.passwordEditText.addTextChangedListener(SimpleTextWatcher { hideErrors() })

        // A local copy for the click listeners and the keyboard observer, so they all use the
        // model built in onCreate.
        val passwordScreenModel = this.passwordScreenModel

        viewHolder.nextButton.text = passwordScreenModel.nextButton.resolveText()
        viewHolder.nextButton.setOnClickListener { onClickActions(passwordScreenModel.nextButton.action).invoke() }

        if (passwordScreenModel.secondNextButton != null) {
            viewHolder.secondNextButton.visibility = View.VISIBLE
            viewHolder.secondNextButton.text = passwordScreenModel.secondNextButton.resolveText()
            viewHolder.secondNextButton.setOnClickListener { onClickActions(passwordScreenModel.secondNextButton.action).invoke() }
        } else {
            viewHolder.secondNextButton.visibility = View.GONE
        }
        if (passwordScreenModel.neoPhonishRestoreButton != null) {
            viewHolder.neophonishRestoreButton.visibility = View.VISIBLE
            viewHolder.neophonishRestoreButton.text = passwordScreenModel.neoPhonishRestoreButton.resolveText()
            viewHolder.neophonishRestoreButton.setOnClickListener { onClickActions(passwordScreenModel.neoPhonishRestoreButton.action).invoke() }
        } else {
            viewHolder.neophonishRestoreButton.visibility = View.GONE
        }
        if (passwordScreenModel.socialButton != null) {
            viewHolder.socialButton.visibility = View.VISIBLE
            viewHolder.socialButton.text = passwordScreenModel.socialButton.resolveText()
            viewHolder.socialButton.setIcon(passwordScreenModel.socialButton.resolveIcon())
            viewHolder.socialButton.setOnClickListener { onClickActions(passwordScreenModel.socialButton.action).invoke() }
        } else {
            viewHolder.socialButton.visibility = View.GONE
        }
        if (!passwordScreenModel.hasPasswordAuth) {
            viewHolder.passwordLayout.visibility = View.GONE
            viewHolder.forgotPasswordButton.visibility = View.GONE
        } else {
            // Team environments never show the restore-password link, even when password auth is
            // available.
            if (currentTrack.properties.filter.primaryEnvironment.isTeam) {
                viewHolder.forgotPasswordButton.visibility = View.GONE
            }
            if (passwordScreenModel.isPasswordOtp) {
                viewHolder.passwordLayout.hint = getString(R.string.passport_totp_placeholder)
                hintVisibility = View.GONE
                viewHolder.avatarLayout.visibility = View.GONE
                viewHolder.messageText.visibility = View.VISIBLE
                // The phone-and-login message is used only when both values are present. Otherwise
                // the message shows the formatted login alone.
                val message: String = if (currentTrack.phoneNumber != null && currentTrack.login != null) {
                    getString(R.string.passport_password_enter_text_for_phone_w_login_yakey, currentTrack.phoneNumber, currentTrack.login)
                } else {
                    getString(R.string.passport_password_enter_text_yakey, currentTrack.getFormattedLogin(getString(R.string.passport_ui_language)))
                }
                viewHolder.messageText.text = message
                AccessibilityUtils.announce(view, message)
            } else {
                viewHolder.passwordLayout.hint = getString(R.string.passport_password_enter_placeholder)
                hintVisibility = View.VISIBLE
                AccessibilityUtils.announce(view, getString(R.string.passport_enter_password))
            }
        }

        // The keyboard opens by itself only on first creation and only when there are no extra
        // buttons, because while it is visible the observer below hides those buttons.
        if (savedInstanceState == null && passwordScreenModel.hasNoExtraButtons()) {
            showKeyboard(viewHolder.passwordEditText)
        }
        // Secondary controls are hidden while the keyboard is shown
        val observer =
            Observer<Boolean> { isKeyboardVisible ->
                if (isKeyboardVisible) {
                    viewHolder.spaceLogo?.visibility = View.GONE
                    viewHolder.yandexLogo?.visibility = View.GONE
                    viewHolder.secondNextButton.visibility = View.GONE
                    viewHolder.neophonishRestoreButton.visibility = View.GONE
                    viewHolder.socialButton.visibility = View.GONE
                } else {
                    // When the keyboard hides, visibility is rebuilt from the model rather than
                    // restored. A button is shown again only if the model defines it.
                    val showSecondButton = passwordScreenModel.secondNextButton != null
                    val showNeophonishButton = passwordScreenModel.neoPhonishRestoreButton != null
                    val showOauthButton = passwordScreenModel.socialButton != null
                    val hasNoExtraButtons = passwordScreenModel.hasNoExtraButtons()
                    // The logos are shown only when at least one extra button exists.
                    viewHolder.spaceLogo?.visibility =
                        if (hasNoExtraButtons) View.GONE else View.VISIBLE
                    viewHolder.yandexLogo?.visibility =
                        if (hasNoExtraButtons) View.GONE else View.VISIBLE
                    viewHolder.secondNextButton.visibility =
                        if (showSecondButton) View.VISIBLE else View.GONE
                    viewHolder.neophonishRestoreButton.visibility =
                        if (showNeophonishButton) View.VISIBLE else View.GONE
                    viewHolder.socialButton.visibility =
                        if (showOauthButton) View.VISIBLE else View.GONE
                }
            }

        // The keyboard observer is registered only in the old design. In the new design, secondary
        // controls stay visible while typing.
        if (!getDomikComponent().frozenExperiments.isNewDesignOn) {
            commonViewModel.keyboardVisibility.observe(viewLifecycleOwner, observer)
        }
        showBrowserCheckbox()
        // Screenshot blocking is tied to the view lifecycle, so it ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewHolder.screenshotDisabler)
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
        super.onUserVisibilityChanged(visible)
        // Only the old design toggles the buttons when user visibility changes.
        if (!getDomikComponent().frozenExperiments.isNewDesignOn) {
            viewHolder.setButtonsEnabled(visible)
        }
    }

    private fun bindTitle(displayLogin: TextView, displayCorrectedLogin: TextView) {
        // A display name takes priority and hides the second line. Without one, the second line
        // shows the phone number, or is hidden if there is none.
        if (currentTrack.displayName != null) {
            displayLogin.text = currentTrack.displayName
            displayCorrectedLogin.visibility = View.GONE
        } else {
            displayLogin.text = currentTrack.getFormattedLogin(getString(R.string.passport_ui_language))
            if (currentTrack.phoneNumber != null) {
                displayCorrectedLogin.text = currentTrack.phoneNumber
            } else {
                displayCorrectedLogin.visibility = View.GONE
            }
        }
    }

    private fun loadAvatar(imageAvatar: ImageView) {
        val masterAccount = currentTrack.masterAccount
        // The master account's avatar is used only when its URL is set and it is not marked empty.
        // Otherwise the track's URL is used. If both are null, only the placeholder is shown.
        val avatarUrl = if (masterAccount != null && masterAccount.avatarUrl != null && !masterAccount.isAvatarEmpty) {
            masterAccount.avatarUrl
        } else {
            currentTrack.avatarUrl
        }
        avatarUrl?.let {
            imageCanceller = imageLoadingClient.loadImage(it).async()
                .subscribe({ bitmap -> setAvatarBitmap(imageAvatar, bitmap) },
                    { e -> logAvatarLoadError(e) })
        }
        // The placeholder is set after the load has started. The bitmap delivered by the
        // subscription then replaces it.
        imageAvatar.setImageResource(R.drawable.passport_next_avatar_placeholder)
    }

    @Suppress("MagicNumber")
    private fun openRestorePassword(track: AuthTrack) {
        statefulReporter.reportRestorePassword()

        // Without an identifier the restore page gets a null email. Otherwise it gets the trimmed
        // normalized identifier.
        val email = if (track.identifier != null) {
            track.normalizedIdentifier.trim()
        } else {
            null
        }
        val environment = track.environment
        val context = requireContext()
        // Request code 102 must match the branch in onActivityResult that reads the restore
        // result.
        startActivityForResult(
            WebViewActivity.createIntent(
                environment, context, track.properties.theme, WebCaseType.WEB_RESTORE_PASSWORD,
                RestorePasswordWebCase.createBundle(email)
            ),
            102
        )
    }

    private fun onAuthorizeByPassword() {
        statefulReporter.reportAuthByPassword()

        val password = viewHolder.passwordEditText.text.toString()
        val is_native2browser_checkbox_checked = viewHolder.nativeToBrowserCheckBox.isChecked
        // The checkbox state is stored on currentTrack before the password is added, so the stored
        // track keeps the flag even though the password goes only into the copy that is sent.
        currentTrack = currentTrack.withNativeToBrowserChecked(is_native2browser_checkbox_checked)
        viewModel.continueAuthorization((currentTrack as AuthTrack).withPassword(password))
    }

    private fun onAuthorizeBySms() {
        statefulReporter.reportAuthBySms()

        viewModel.requestSmsForAuth(currentTrack as AuthTrack)
    }

    private fun onAuthorizeByMagicLink() {
        statefulReporter.reportAuthByMagicLink()

        viewModel.sendMagicLink(currentTrack as AuthTrack)
    }

    private fun onNeoPhonishRestore() {
        viewModel.requestSmsForRegistration(currentTrack as AuthTrack)
    }

    private fun onSocialClick() {
        // This action comes only from the social button, which exists only when the model has a
        // social button. The configuration is expected to be set in that case.
        getDomikComponent().domikRouter.showSocialAuth(true, passwordScreenModel.socialConfiguration!!, true, null)
    }

    @Suppress("ComplexMethod")
    private fun onClickActions(action: PasswordScreenModel.OnClickAction): (() -> Unit) = when (action) {
        PasswordScreenModel.OnClickAction.PASSWORD -> ::onAuthorizeByPassword
        PasswordScreenModel.OnClickAction.SMS -> ::onAuthorizeBySms
        PasswordScreenModel.OnClickAction.MAGIC_LINK -> ::onAuthorizeByMagicLink
        PasswordScreenModel.OnClickAction.NEO_PHONISH_RESTORE -> ::onNeoPhonishRestore
        PasswordScreenModel.OnClickAction.SOCIAL -> ::onSocialClick
    }

    private fun showBrowserCheckbox() {
        // The checkbox is shown only when the experiment is set to AS_CHECKBOX and a browser is
        // available. In every other case it keeps the layout's visibility, and nothing is
        // reported.
        if (flagRepository.get(PassportFlags.nativeToBrowserExperiment) != NativeToBrowserExperimentType.AS_CHECKBOX) {
            return
        }
        val packageManager = requireActivity().packageManager
        if (BrowserUtil.isBrowserUnavailable(packageManager)) {
            return
        }
        viewHolder.nativeToBrowserCheckBox.visibility = View.VISIBLE
        eventReporter.reportNativeToBrowserCheckboxShown()
    }

    override fun reportScreenShown() {
        val analyticsData = passwordScreenModel.analyticsData
        statefulReporter.reportShowScreen(getScreen(), analyticsData)
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any result other than OK with extras, including a missing intent, is reported as
            // cancelled.
            102 -> if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                val cookie = Cookie.fromIntent(data)
                // The cookie is copied into the arguments as well, so the fragment's saved
                // arguments keep it after recreation.
                requireArguments().putAll(cookie.toBundle())
                statefulReporter.reportActivityResultOk(getScreen())
                viewModel.cookieAuthInteraction.authorize(currentTrack, cookie)
            } else {
                statefulReporter.reportActivityResultCancelled(getScreen())
            }
        }
        // The superclass receives every result, including 102.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_password, menu)
        // The account chooser item stays visible only when the chooser is not hidden by the visual
        // properties and the argument allows account changing. A missing argument counts as false.
        if (!currentTrack.properties.visualProperties.isChooseAccountHidden &&
            arguments!!.getBoolean("is_account_changing_allowed", false)
        ) {
            return
        }
        menu.findItem(R.id.action_choose_account).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_choose_account) {
            statefulReporter.reportSuccess(DomikScreenSuccessMessages.Password.otherAccount)
            getDomikComponent().domikRouter.showAccountChooser(uidForRelogin)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val canonicalName: String = PasswordFragment::class.java.canonicalName!!

        private fun createInstance(): PasswordFragment {
            return PasswordFragment()
        }

        fun newInstance(
            authTrack: AuthTrack,
            uidForRelogin: Uid?,
            isAccountChangingAllowed: Boolean,
            error: EventError?
        ): PasswordFragment {
            // The arguments bundle comes from baseNewInstance. These keys are the ones read in
            // onCreate and onCreateOptionsMenu.
            return (BaseDomikFragment.baseNewInstance(authTrack) { createInstance() } as PasswordFragment).apply {
                Preconditions.checkNotNull(arguments).let { arguments ->
                    arguments.putParcelable("error_code", error)
                    arguments.putParcelable("uid_for_relogin", uidForRelogin)
                    arguments.putBoolean(
                        "is_account_changing_allowed",
                        isAccountChangingAllowed
                    )
                }
            }
        }

        private fun setAvatarBitmap(imageAvatar: ImageView, bitmap: Bitmap) {
            imageAvatar.setImageBitmap(bitmap)
        }

        private fun logAvatarLoadError(e: Throwable) {
            // Avatar load failures are logged only, and the placeholder remains in place.
            if (KLog.isEnabled()) {
                KLog.print(LogLevel.INFO, null, "Load avatar failed", e)
            }
        }
    }
}
