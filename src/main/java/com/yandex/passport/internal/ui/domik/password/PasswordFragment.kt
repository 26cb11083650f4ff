/*
 * Runs the password step of sign-in. onCreate reads the fragment arguments, takes the reporter,
 * flag repository and image client from the global component, and builds a PasswordScreenModel
 * that decides which buttons appear and what each does. onViewCreated binds the title, starts the
 * avatar load and routes each visible button through onClickActions to a handler that hands the
 * current track to the view model. Password restore runs in a web view, and its result carries a
 * cookie that is used for cookie authentication. The options menu can switch to the account
 * chooser when the arguments allow it.
 */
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
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.requester.ImageLoadingClient
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthMethodsResolver
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.SecondButtonDelegate
import com.yandex.passport.internal.ui.domik.SecondButtonDelegate.PasswordScreenModel
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.SimpleTextWatcher
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.legacy.Preconditions
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("LargeClass")
internal class PasswordFragment : BaseDomikFragment<PasswordViewModel, AuthTrack>() {

    /**
     * Reading this before onViewCreated has set the holder throws, because of the non-null
     * assertion.
     */
    val viewHolder: PasswordViewHolder get() = _viewHolder!!
    private var _viewHolder: PasswordViewHolder? = null

    /**
     * Read from the arguments in onCreate and passed to the account chooser from the menu. It is
     * null when newInstance got null.
     */
    private var uidForRelogin: Uid? = null
    private var hintVisibility: Int = 0
    /**
     * Kept so that onDestroyView can cancel a pending avatar load.
     */
    private var imageJob: Job? = null
    /**
     * Built once in onCreate and read by onViewCreated, onSocialClick and reportScreenShown. Being
     * lateinit, it throws if any of these runs before onCreate.
     */
    private lateinit var passwordScreenModel: PasswordScreenModel
    private lateinit var imageLoadingClient: ImageLoadingClient

    override fun getScreen() = DomikStatefulReporter.Screen.PASSWORD_ENTRY
    /**
     * Returns true for exactly these three codes and false for any other code, including an empty
     * one.
     */
    override fun isCustomError(errorCode: String): Boolean {
        return errorCode == "password.not_matched" ||
            errorCode == "password.empty" ||
            errorCode == "action.required_external_or_native"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // checkNotNull fails fast if the fragment was created without arguments, which newInstance
        // always fills.
        val arguments = Preconditions.checkNotNull(this.arguments)
        // A passed error is posted once to the view model. The key is removed afterwards, so a
        // later onCreate that reads the same arguments does not post it again.
        val error = arguments.getParcelable<EventError>("error_code")
        if (error != null) {
            viewModel.errors.value = error
        }
        arguments.remove("error_code")
        uidForRelogin = arguments.getParcelable("uid_for_relogin")
        // These fields are filled before any view exists, because loadAvatar needs the image
        // client and every click handler needs the reporter.
        DaggerWrapper.getPassportProcessGlobalComponent().let {
            statefulReporter = it.statefulReporter
            flagRepository = it.flagRepository
            imageLoadingClient = it.imageLoadingClient
        }

        val authMethodsRetriever = AuthMethodsResolver(currentTrack)
        // The neophonish restore is offered only when the track carries a phone number.
        val hasPhoneNumber = currentTrack.phoneNumber != null
        val visualProperties = currentTrack.properties.visualProperties
        // Social login counts as enabled when the track has no visual properties.
        val socialAuthorizationEnabled = visualProperties?.isSocialLoginEnabled() ?: true
        passwordScreenModel =
            SecondButtonDelegate(authMethodsRetriever, hasPhoneNumber, socialAuthorizationEnabled).createScreenModel()

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getDomikComponent().domikDesignProvider.passwordLayout, container, false)

    override fun onDestroyView() {
        // Stops an avatar load that is still running before the view goes away.
        imageJob?.cancel()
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

        viewHolder.forgotPasswordButton.setOnClickListener { openRestorePassword(currentTrack) }

        // Any edit of the password clears the errors currently shown.
        viewHolder.passwordEditText.addTextChangedListener(SimpleTextWatcher { hideErrors() })

        // A local copy for the click listeners, so they all use the model built in onCreate.
        val passwordScreenModel = this.passwordScreenModel

        viewHolder.nextButton.text = getString(passwordScreenModel.nextButton.label)
        // When the button is clicked, onClickActions maps the model's action to a handler, and
        // that handler is invoked immediately.
        viewHolder.nextButton.setOnClickListener { onClickActions(passwordScreenModel.nextButton.onClick).invoke() }

        // Each optional button is shown, labelled and wired only when the model has it. Otherwise
        // it is set to GONE, so it takes no space.
        if (passwordScreenModel.secondNextButton != null) {
            viewHolder.secondNextButton.visibility = View.VISIBLE
            viewHolder.secondNextButton.text = getString(passwordScreenModel.secondNextButton.label)
            viewHolder.secondNextButton.setOnClickListener { onClickActions(passwordScreenModel.secondNextButton.onClick).invoke() }
        } else {
            viewHolder.secondNextButton.visibility = View.GONE
        }
        if (passwordScreenModel.neoPhonishRestoreButton != null) {
            viewHolder.neophonishRestoreButton.visibility = View.VISIBLE
            viewHolder.neophonishRestoreButton.text = getString(passwordScreenModel.neoPhonishRestoreButton.label)
            viewHolder.neophonishRestoreButton.setOnClickListener { onClickActions(passwordScreenModel.neoPhonishRestoreButton.onClick).invoke() }
        } else {
            viewHolder.neophonishRestoreButton.visibility = View.GONE
        }
        if (passwordScreenModel.socialButton != null) {
            viewHolder.socialButton.visibility = View.VISIBLE
            viewHolder.socialButton.setText(passwordScreenModel.socialButton.label)
            viewHolder.socialButton.setIcon(passwordScreenModel.socialButton.icon)
            viewHolder.socialButton.setOnClickListener { onClickActions(passwordScreenModel.socialButton.onClick).invoke() }
        } else {
            viewHolder.socialButton.visibility = View.GONE
        }
        // Without password auth, both the field and the forgot link are hidden, and only the
        // alternative buttons remain.
        if (!passwordScreenModel.hasPasswordAuth) {
            viewHolder.passwordLayout.visibility = View.GONE
            viewHolder.forgotPasswordButton.visibility = View.GONE
        } else {
            // Team environments get no forgot-password link.
            if (currentTrack.properties.filter.primaryEnvironment.isTeam) {
                viewHolder.forgotPasswordButton.visibility = View.GONE
            }
            // For a one-time code, the hint changes, the avatar is hidden and a message is shown.
            // The message names both phone and login when both are known, and otherwise only the
            // formatted login.
            if (passwordScreenModel.isPasswordOtp) {
                viewHolder.passwordLayout.hint = getString(R.string.passport_totp_placeholder)
                hintVisibility = View.GONE
                viewHolder.avatarLayout.visibility = View.GONE
                viewHolder.messageText.visibility = View.VISIBLE
                val message: String = if (currentTrack.phoneNumber != null && currentTrack.login != null) {
                    getString(R.string.passport_password_enter_text_for_phone_w_login_yakey, currentTrack.phoneNumber, currentTrack.login)
                } else {
                    getString(R.string.passport_password_enter_text_yakey, currentTrack.getFormattedLogin())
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
        // buttons, so it does not cover them.
        if (savedInstanceState == null && passwordScreenModel.hasNoExtraButtons()) {
            showKeyboard(viewHolder.passwordEditText)
        }
        // Ties the screenshot disabler to the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(viewHolder.screenshotDisabler)
    }

    /**
     * A display name takes priority and hides the second line. Without one, the formatted login is
     * the main line and the phone number, if any, is the second. For example, with no display name
     * and no phone, only the formatted login is shown and the second line is gone.
     */
    private fun bindTitle(displayLogin: TextView, displayCorrectedLogin: TextView) {
        if (currentTrack.displayName != null) {
            displayLogin.text = currentTrack.displayName
            displayCorrectedLogin.visibility = View.GONE
        } else {
            displayLogin.text = currentTrack.getFormattedLogin()
            if (currentTrack.phoneNumber != null) {
                displayCorrectedLogin.text = currentTrack.phoneNumber
            } else {
                displayCorrectedLogin.visibility = View.GONE
            }
        }
    }

    private fun loadAvatar(imageAvatar: ImageView) {
        // The track's avatar URL is the one the authorization start gave. If it is null, only the
        // placeholder is shown.
        val avatarUrl = currentTrack.avatarUrl
        avatarUrl?.let {
            // The load runs on the IO dispatcher within the view's lifecycle scope. runCatching
            // turns any thrown error into a logged failure, which leaves the placeholder in place.
            imageJob = viewLifecycleOwner.lifecycleScope.launch {
                runCatching { withContext(Dispatchers.IO) { imageLoadingClient.load(it) } }
                    .onSuccess { bitmap -> setAvatarBitmap(imageAvatar, bitmap) }
                    .onFailure { e -> logAvatarLoadError(e) }
            }
        }
        // The placeholder is set after the load has started. The bitmap the load delivers then
        // replaces it.
        imageAvatar.setImageResource(R.drawable.passport_icon_user_unknown)
    }

    @Suppress("MagicNumber")
    private fun openRestorePassword(track: AuthTrack) {
        statefulReporter.reportNextClick()

        // Without a login the restore page gets a null email. Otherwise it gets the trimmed login.
        val email = track.login?.trim()
        val environment = track.environment
        val context = requireContext()
        // onActivityResult checks request code 102 to recognise this restore page's result and
        // read the returned cookie from it.
        startActivityForResult(
            WebViewActivity.createIntent(
                environment, context, track.properties.theme, WebCaseType.WEB_RESTORE_PASSWORD,
                bundleOf("key-login" to email)
            ),
            102
        )
    }

    /**
     * If the native-to-browser checkbox is ticked, that flag is written back into currentTrack, so
     * it stays for later steps. The track built with the password goes only to the view model and
     * is never stored.
     */
    private fun onAuthorizeByPassword() {
        statefulReporter.reportNextClick()

        val password = viewHolder.passwordEditText.text.toString()
        val is_native2browser_checkbox_checked = viewHolder.nativeToBrowserCheckBox.isChecked
        if (is_native2browser_checkbox_checked) {
            currentTrack = currentTrack.withNativeToBrowserChecked()
        }
        viewModel.continueAuthorization(currentTrack.withPassword(password))
    }

    private fun onAuthorizeBySms() {
        statefulReporter.reportNextClick()

        viewModel.requestSmsForAuth(currentTrack)
    }

    private fun onAuthorizeByMagicLink() {
        statefulReporter.reportNextClick()

        viewModel.sendMagicLink(currentTrack)
    }

    /**
     * Unlike the other handlers, this one does not report a next click.
     */
    private fun onNeoPhonishRestore() {
        viewModel.requestSmsForRegistration(currentTrack)
    }

    private fun onSocialClick() {
        // Reached only from the social button's action. The non-null assertion throws if the model
        // has no social configuration.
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

    override fun reportScreenShown() {
        // The model built in onCreate supplies the analytics data, so this must not run before
        // onCreate.
        val analyticsData = passwordScreenModel.analyticsData
        statefulReporter.reportScreenOpened(getScreen(), analyticsData)
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only an OK result with extras counts. Anything else, including OK with no intent, is
            // reported as cancelled. The cookie is also copied into the arguments before it is
            // used to authenticate the current track.
            102 -> if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                val cookie = Cookie.fromIntent(data)
                requireArguments().putAll(cookie.toBundle())
                statefulReporter.reportActivityResultOk()
                viewModel.authByCookieInteraction.authenticate(currentTrack, cookie)
            } else {
                statefulReporter.reportActivityResultCancelled()
            }
        }
        // The base class receives every result, including codes this method does not handle.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_password, menu)
        // The account chooser item stays visible only when the argument allows account changing. A
        // missing argument counts as false.
        if (arguments!!.getBoolean("is_account_changing_allowed", false)) {
            return
        }
        menu.findItem(R.id.action_choose_account).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Choosing this item reports success as otherAccount and opens the chooser with the
        // relogin uid, which may be null.
        if (item.itemId == R.id.action_choose_account) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Password.otherAccount)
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
            // baseNewInstance creates the fragment through createInstance and prepares its
            // arguments from the track. The three keys added here are read back in onCreate and
            // onCreateOptionsMenu. A null error is stored as null and leaves the view model's
            // errors unchanged.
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

        /**
         * Called on the main dispatcher, because the avatar coroutine returns from withContext
         * before calling it.
         */
        private fun setAvatarBitmap(imageAvatar: ImageView, bitmap: Bitmap) {
            imageAvatar.setImageBitmap(bitmap)
        }

        private fun logAvatarLoadError(e: Throwable) {
            // The failure is logged only when the logger is enabled, and is otherwise dropped.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.INFO, null, "Load avatar failed", e)
            }
        }
    }
}
