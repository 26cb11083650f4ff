/*
 * Shows the screen where the user lets an external application use their account, and passes the
 * user's answer back to the host activity. createPresenter builds the presenter from the argument
 * bundle and any saved instance state. The view holder's buttons and the options menu forward
 * clicks to viewModel. Its uiState is rendered back into this fragment through the AuthSdkView
 * callbacks, which switch between progress, permissions and error layouts. The result, add-account
 * and cancel events are posted to a view model scoped to the activity, where the host activity can
 * pick them up.
 */
package com.yandex.passport.internal.ui.authsdk

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseNextFragment
import com.yandex.passport.legacy.UiUtil
import java.io.IOException

class AuthSdkFragment : BaseNextFragment<AuthSdkPresenter>(), AuthSdkView {

    /**
     * Read from the arguments in onCreate; when true, the change-account menu item is hidden.
     */
    private var disallowAccountChange = false
    /**
     * Holds the state given to onCreate so that createPresenter can hand it to the presenter.
     */
    private var savedState: Bundle? = null
    private var viewHolder: AuthSdkViewHolder? = null
    private val imageLoadingClient by lazy { DaggerWrapper.getComponent().imageLoadingClient }
    /**
     * Scoped to the activity, so this instance is shared with the host activity; the fragment only
     * writes events into it.
     */
    private val commonViewModel by lazy { ViewModelProvider(requireActivity()).get(CommonAuthSdkViewModel::class.java) }

    /**
     * Throws IllegalStateException if used before onCreateView has created the holder.
     */
    private val viewHolderTyped
        get() = viewHolder ?: error("Illegal access to viewHolder")

    override fun createPresenter(component: PassportProcessGlobalComponent): AuthSdkPresenter {
        // These arguments come from newInstance through properties.toBundle; fromBundle reads them
        // back.
        val args = requireArguments()
        val properties = AuthSdkProperties.fromBundle(args)
        return AuthSdkPresenter(
            component.eventReporter,
            component.accountsRetriever,
            component.accountsUpdater,
            component.clientChooser,
            requireActivity().application,
            properties,
            component.personProfileHelper,
            component.suggestedLanguageUseCase,
            savedState
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Receives the results of activities started from showActivityInfo, matched by their
        // request code.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the key is missing, the value is false and account change stays allowed.
        disallowAccountChange = requireArguments().getBoolean("com.yandex.auth.DISALLOW_ACCOUNT_CHANGE")
        savedState = savedInstanceState
        // savedState is assigned first so that it is already set whenever createPresenter reads
        // it.
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.passport_auth_sdk, menu)
        if (disallowAccountChange) menu.findItem(R.id.action_change_account).isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.passport_fragment_sdk_login_redesign, container, false)

        viewHolder = AuthSdkViewHolder(view, imageLoadingClient).apply {
            // The toolbar is nullable, and the action bar is set only when the layout has one; the
            // host must be a BaseActivity or the cast throws.
            if (toolbar != null) {
                (requireActivity() as BaseActivity).setSupportActionBar(toolbar)
                (requireActivity() as BaseActivity).displayHomeAsUp()
            }
            declineButton.setOnClickListener {
                viewModel.onDeclineClick()
            }
            acceptButton.setOnClickListener {
                viewModel.onAcceptClick()
            }
            retryButton.setOnClickListener {
                viewModel.onRetryClick()
            }
            otherAccountButton?.setOnClickListener {
                viewModel.changeAccount(true)
            }
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_change_account -> {
                viewModel.changeAccount(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rendering a state calls back into this view, for example into showPermissions or
        // showErrorMessage.
        viewModel.uiState.observeNotNull(viewLifecycleOwner) {
            it.render(this)
        }
        viewModel.showActivityInfo.observeNotNull(viewLifecycleOwner) {
            // The started activity reports back through onActivityResult using the same request
            // code.
            startActivityForResult(it.createIntent(requireContext()), it.requestCode)
        }
    }

    override fun showProgress(masterAccount: MasterAccount?) {
        viewHolderTyped.showProgress()
    }

    override fun showPermissions(permissionsResult: ExternalApplicationPermissionsResult, selectedAccount: MasterAccount) {
        viewHolderTyped.apply {
            // Hides every section first so that only the content layout is visible after this
            // call.
            hideContent()
            contentLayout.visibility = View.VISIBLE
            loadAppIcon(permissionsResult.iconUrl, viewModel)
            loadAvatar(selectedAccount.avatarUrl, viewModel)
            appNameText.text = getString(R.string.passport_sdk_ask_access_text_redesign, permissionsResult.title)
            updateScopes(permissionsResult.scopes)
            otherAccountButton?.text = selectedAccount.displayName
            // A first name that is not blank gives a personalised accept label; a null or blank
            // name falls back to the generic allow text.
            acceptButton.text = if (selectedAccount.firstName.isNullOrBlank().not()) {
                getString(R.string.passport_auth_sdk_accept_button, selectedAccount.firstName)
            } else {
                getString(R.string.passport_sdk_ask_access_allow_button)
            }
            // Resolves the themed down-arrow drawable and falls back to the light one when the
            // attribute is not set; it is drawn at the end of the account button.
            val downArrow = UiUtil.getDrawableByAttr(
                requireContext(), requireContext().theme,
                R.attr.passportIcDownArrow,
                R.drawable.passport_ic_down_arrow_light
            )
            otherAccountButton?.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null)
        }
    }

    override fun showErrorMessage(errorCode: EventError, masterAccount: MasterAccount) {
        val error = errorCode.exception
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.ERROR, null, "Auth sdk error", error)
        }
        viewHolderTyped.apply {
            hideContent()
            errorLayout.visibility = View.VISIBLE
            // An IOException shows the network error. A FailedResponseException whose message is
            // exactly "app_id.not_matched" or "fingerprint.not_matched" shows the developer-error
            // text. Any other failure, such as a FailedResponseException with another message,
            // shows the generic try-again text.
            when (error) {
                is IOException ->
                    errorText.setText(R.string.passport_error_network)
                is FailedResponseException ->
                    if ("app_id.not_matched" == error.message || "fingerprint.not_matched" == error.message) {
                        errorText.setText(R.string.passport_error_auth_sdk_developer_error)
                    } else {
                        errorText.setText(R.string.passport_am_error_try_again)
                    }
                else ->
                    errorText.setText(R.string.passport_am_error_try_again)
            }
        }
    }

    override fun finishWithResult(resultContainer: AuthSdkResultContainer) {
        // Uses setValue on the LiveData, so this has to run on the main thread; the activity
        // observing commonViewModel consumes the result.
        commonViewModel.authSdkResult.value = resultContainer
    }

    override fun showError(errorCode: EventError) {
    }

    override fun setProgressVisible(show: Boolean) {
    }

    override fun onAddAccount() {
        // Unit serves only as a signal; observers react to the assignment itself.
        commonViewModel.addAccountEvent.value = Unit
    }

    override fun onCancel() {
        commonViewModel.cancelEvent.value = Unit
    }

    companion object {

        /**
         * The arguments must be set here, because createPresenter and onCreate call
         * requireArguments, which throws when they are absent.
         */
        fun newInstance(properties: AuthSdkProperties): AuthSdkFragment = AuthSdkFragment().apply {
            arguments = properties.toBundle()
        }
    }
}
