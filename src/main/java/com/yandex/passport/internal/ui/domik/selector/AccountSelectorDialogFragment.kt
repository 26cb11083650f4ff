/*
 * Shows a bottom-sheet list of saved accounts so the user can sign in with one, add another or
 * delete one, and passes each outcome to the host activity. newInstance packs the login track, the
 * account list and frozen experiments into one arguments bundle; onCreate reads the accounts and
 * track back and builds the view model, and onCreateView and onViewCreated bind the views and
 * subscribe to the view model's live data. onStart reports the screen and asks the view model to
 * reload accounts. Selections, login results and errors come back through the observers, and the
 * host activity receives them through AccountSelectorInteraction.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.PassportViewModelFactory
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikDesignProvider
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.di.component.accountsUpdater
import com.yandex.passport.internal.di.component.getClientTokenUseCase
import com.yandex.passport.internal.di.component.loadAccountsUseCase
import com.yandex.passport.legacy.Preconditions
import java.util.Collections

internal class AccountSelectorDialogFragment : BaseBottomSheetDialogFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonNext: Button
    private lateinit var buttonAddAccountSingleMode: Button
    private lateinit var buttonAddAccountMultipleMode: View
    private lateinit var textMessage: View

    private lateinit var statefulReporter: DomikStatefulReporter
    private lateinit var viewModel: AccountSelectorViewModel
    private lateinit var progressBar: ProgressBar

    private lateinit var masterAccounts: List<MasterAccount>
    private lateinit var currentTrack: AuthTrack

    /**
     * The host activity must implement AccountSelectorInteraction; the cast throws on any other
     * activity.
     */
    private val interaction: AccountSelectorInteraction
        get() = activity as AccountSelectorInteraction

    /**
     * Built when the field is initialised, so its callbacks run later, after onCreate has set
     * statefulReporter and viewModel.
     */
    private val accountsAdapter = AccountSelectorAdapter(
        DaggerWrapper.getPassportProcessGlobalComponent().imageLoadingClient,
        ::onAccountSelected,
        ::showRemoveAccountDialog
    )

    /**
     * Reports the choice, then lets the view model sign in; the outcome returns through the
     * loginResult, invalidAccount or errors observers.
     */
    private fun onAccountSelected(account: MasterAccount) {
        statefulReporter.reportAccountSelected(account)
        viewModel.loginWithAccount(account)
    }

    private fun onAddAccountRequested() {
        statefulReporter.reportAddAccount()
        interaction.onAddAccount(masterAccounts)
    }

    /**
     * Reads currentTrack.properties, so it must run only after onCreate has set currentTrack.
     */
    private fun createViewModel(component: PassportProcessGlobalComponent): AccountSelectorViewModel {
        return AccountSelectorViewModel(
            component.properties,
            currentTrack.properties,
            component.loadAccountsUseCase,
            component.accountsUpdater,
            component.getClientTokenUseCase,
            component.eventReporter
        )
    }

    /**
     * Cancelling the sheet, for example with Back, finishes the whole activity instead of only
     * dismissing the dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    private fun onCloseClicked() {
        activity?.finish()
    }

    private fun onAddAccountSingleModeClicked() {
        onAddAccountRequested()
    }

    private fun onAddAccountMultipleModeClicked() {
        onAddAccountRequested()
    }

    /**
     * Maps the error code to a string resource through errors2, shows it as a long toast and then
     * reports the error.
     */
    private fun showError(error: EventError) {
        showToast(viewModel.errors2.getErrorMessageRes(error.errorCode))
        statefulReporter.reportError(error)
    }

    private fun setLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the views around it
        // do not shift while loading toggles.
        progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        buttonNext.isEnabled = !isLoading
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        setLoading(isLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        statefulReporter = component.statefulReporter

        // Arguments are required and come from newInstance; without them checkNotNull throws here.
        val arguments = Preconditions.checkNotNull(arguments)

        masterAccounts = MasterAccount.Factory.listFromBundle(arguments)
        // checkNotNull throws IllegalStateException if the bundle holds no parcelable under
        // "track".
        currentTrack = checkNotNull(arguments.getParcelable("track"))
        // The lambda runs after masterAccounts and currentTrack are set, because createViewModel
        // reads the track.
        viewModel = PassportViewModelFactory.from(this) { createViewModel(component) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The frozen experiments in the arguments choose which account-selector layout is
        // inflated.
        val frozenExperiments = FrozenExperiments.fromBundle(requireArguments())
        val design = DomikDesignProvider(frozenExperiments)
        val view = LayoutInflater.from(context).inflate(design.accountSelectorLayout, container, false).apply {
            // A click on the root view, outside any child that handles its own clicks, finishes
            // the activity.
            setOnClickListener { onCloseClicked() }
            textMessage = findViewById(R.id.text_message)
            recyclerView = findViewById(R.id.recycler)
            buttonAddAccountSingleMode = findViewById(R.id.button_other_account_single_mode)
            buttonAddAccountMultipleMode = findViewById(R.id.button_other_account_multiple_mode)

            buttonAddAccountSingleMode.setOnClickListener { onAddAccountSingleModeClicked() }
            buttonAddAccountMultipleMode.setOnClickListener { onAddAccountMultipleModeClicked() }
        }
        return view
    }

    override fun onStart() {
        super.onStart()

        // For example, three accounts give the parameter count = "3".
        val params = Collections.singletonMap(
            "count", masterAccounts.size.toString()
        )
        statefulReporter.reportScreenShown(DomikStatefulReporter.Screen.CAROUSEL, params)

        // Runs on every start, so the list is reloaded each time the screen returns to the
        // foreground.
        viewModel.loadAccounts()
    }

    private fun onNextClicked() {
        // The Next button is visible only when exactly one account exists, so index 0 is that
        // account.
        onAccountSelected(masterAccounts[0])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonNext = view.findViewById(R.id.button_next)
        buttonNext.setOnClickListener { onNextClicked() }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = accountsAdapter

        progressBar = view.findViewById(R.id.progress)

        // Draws the list from the arguments right away, before the observers below deliver a fresh
        // list.
        updateUi()

        // Null lists are skipped, so the list from the arguments stays on screen until a real list
        // arrives.
        viewModel.accounts.observe(viewLifecycleOwner) { accounts ->
            accounts?.let { onAccountsChanged(it) }
        }
        viewModel.loginResult.observe(viewLifecycleOwner) { result -> onResultReceived(result) }
        viewModel.inProgress.observe(viewLifecycleOwner) { isLoading -> onViewModelLoadingChanged(isLoading) }
        viewModel.invalidAccount.observe(viewLifecycleOwner) { account -> onAccountChosen(account) }
        viewModel.errors.observe(viewLifecycleOwner) { error -> onErrorReceived(error) }
        viewModel.inProgress.observe(viewLifecycleOwner) { isLoading -> onLoadingChanged(isLoading) }
    }

    private fun onAccountsChanged(masterAccounts: List<MasterAccount>) {
        // This stores the new list, so a recreated fragment reads it back from the arguments.
        arguments!!.putAll(MasterAccount.Factory.toBundle(masterAccounts))
        // Replaces the field, so onNextClicked and the add-account callbacks see the new list;
        // updateUi then re-sorts and re-renders it.
        this.masterAccounts = masterAccounts
        updateUi()
    }

    private fun onResultReceived(result: DomikResult) {
        interaction.onLoginResult(result)
    }

    private fun onViewModelLoadingChanged(isLoading: Boolean) {
        setLoading(isLoading)
    }

    private fun onAccountChosen(account: MasterAccount) {
        interaction.onAccountSelected(masterAccounts, account)
    }

    private fun onErrorReceived(error: EventError) {
        showError(error)
    }

    /**
     * With no accounts left, the host returns to the login screen; otherwise the list is sorted in
     * place with MasterAccountsComparator and given to the adapter.
     */
    private fun updateUi() {
        if (masterAccounts.isEmpty()) {
            interaction.onBackToLogin()
        } else {
            Collections.sort(masterAccounts, MasterAccountsComparator())
            accountsAdapter.setItems(masterAccounts)
        }
        // With one account, the Next and single-mode add buttons show and the message and
        // multiple-mode add button hide; with two or more, the reverse holds. An empty list counts
        // as multiple here.
        val isSingleAccount = masterAccounts.size == 1
        buttonNext.visibility = if (isSingleAccount) View.VISIBLE else View.GONE
        textMessage.visibility =
            if (isSingleAccount) View.GONE else View.VISIBLE
        buttonAddAccountSingleMode.visibility = if (isSingleAccount) View.VISIBLE else View.GONE
        buttonAddAccountMultipleMode.visibility =
            if (isSingleAccount) View.GONE else View.VISIBLE
    }

    private fun showToast(message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Asks for confirmation before deletion; the negative button has no listener and only
     * dismisses the dialog.
     */
    private fun showRemoveAccountDialog(masterAccount: MasterAccount) {
        statefulReporter.reportDeleteAccountDialogShown()

        // The account's primary display name fills the placeholder in the dialog text.
        val message = getString(R.string.passport_delete_account_dialog_text, masterAccount.primaryDisplayName)

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(message)
            .setPositiveButton(
                R.string.passport_delete_account_dialog_delete_button,
                DialogInterface.OnClickListener { di, i ->
                    onDeleteAccountConfirmed(
                        masterAccount,
                        di,
                        i
                    )
                })
            .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
            .create()
            .show()
    }

    private fun onDeleteAccountConfirmed(
        masterAccount: MasterAccount,
        di: DialogInterface,
        i: Int
    ) {
        // Only the positive button of the confirmation dialog reaches this call.
        viewModel.removeAccount(masterAccount)
    }

    companion object {

        @JvmField
        val TAG: String = AccountSelectorDialogFragment::class.java.canonicalName!!

        @JvmStatic
        fun newInstance(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>,
            frozenExperiments: FrozenExperiments
        ): AccountSelectorDialogFragment {
            val fragment = AccountSelectorDialogFragment()
            // The three bundles merge into one; a key repeated in a later bundle overwrites the
            // earlier value.
            fragment.arguments = Bundle().apply {
                // Builds a fresh AuthTrack from the login properties; onCreate later reads it back
                // under "track".
                putAll(AuthTrack.create(loginProperties).toBundle())
                putAll(MasterAccount.Factory.toBundle(masterAccounts))
                putAll(frozenExperiments.toBundle())
            }
            return fragment
        }
    }
}
