/*
 * Shows the saved accounts so the user can sign in with one, add another account or remove one.
 * newInstance puts the accounts into the fragment arguments, and onCreateView reads them from
 * there. onStart asks the view model to reload the accounts. Each non-null list it publishes is
 * written back into the arguments, replaces masterAccounts, and is sorted into the adapter.
 * Picking a row starts a login in the view model, and its result or an invalid account is routed
 * onward. Every error ends in a toast plus an analytics report.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.legacy.Preconditions
import java.util.Collections

internal class AccountSelectorFragment : BaseDomikFragment<AccountSelectorViewModel, AuthTrack>() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonAddAccountMultipleMode: View

    /**
     * Built when the fragment is constructed; the adapter gets the selection and removal handlers
     * as function references.
     */
    private val accountsAdapter = AccountSelectorAdapter(
        DaggerWrapper.getPassportProcessGlobalComponent().imageLoadingClient,
        ::onAccountSelected,
        ::showRemoveAccountDialog
    )

    /**
     * Current account list. onCreateView first fills it from the arguments, and each list the view
     * model delivers replaces it. reportScreenShown reads its size.
     */
    private lateinit var masterAccounts: List<MasterAccount>

    override fun createViewModel(component: PassportProcessGlobalComponent): AccountSelectorViewModel {
        // statefulReporter is assigned here, while the view model is created, so the reporting
        // handlers below can use it.
        statefulReporter = component.statefulReporter
        return domikComponent.newAccountSelectorViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // checkNotNull makes a missing arguments bundle fail here instead of later.
        masterAccounts = MasterAccount.Factory.listFromBundle(
            Preconditions.checkNotNull(arguments)
        )
        val inflaterWithTheme = LayoutInflater.from(context)
        // The layout resource is chosen by domikDesignProvider rather than fixed in this class.
        val layout = domikComponent.domikDesignProvider.accountSelectorLayout
        val view = inflaterWithTheme.inflate(
            layout,
            container,
            false
        )
        recyclerView = view.findViewById(R.id.recycler)
        buttonAddAccountMultipleMode = view.findViewById(
            R.id.button_other_account_multiple_mode
        )
        buttonAddAccountMultipleMode.setOnClickListener { openLoginScreen() }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, so returning to this screen after adding or removing an account
        // refreshes the list.
        viewModel.loadAccounts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = accountsAdapter

        viewModel.accounts.observe(viewLifecycleOwner) { accounts ->
            if (accounts != null) {
                val arguments = arguments!!
                // Writing the fresh list back into the arguments keeps it for a recreated
                // fragment, because onCreateView reads the accounts from there.
                arguments.putAll(
                    MasterAccount.Factory.toBundle(
                        accounts
                    )
                )
                masterAccounts = accounts
                updateAccountsList()
            }
        }
        // A login result finishes the flow with the current track.
        viewModel.loginResult.observeSingle(viewLifecycleOwner) { result ->
            domikComponent.domikRouter.finishWithResult(currentTrack, result)
        }
        // An account the view model reports as invalid sends the user to relogin for that account.
        viewModel.invalidAccount.observeSingle(viewLifecycleOwner) { masterAccount ->
            domikComponent.domikRouter.showRelogin(masterAccount, true)
        }
    }

    private fun onAccountSelected(account: MasterAccount) {
        statefulReporter.reportAccountSelected(account)
        viewModel.loginWithAccount(account)
    }

    private fun openLoginScreen() {
        statefulReporter.reportAddAccount()
        domikComponent.domikRouter.showLogin(true)
    }

    private fun updateAccountsList() {
        if (masterAccounts.isEmpty()) {
            // An empty list, for example after the last account is removed, leaves the selector
            // for the login screen with false; the add button passes true instead.
            domikComponent.domikRouter.showLogin(false)
        } else {
            // Sorts in place: preferred accounts first, then within each group alias type 1 before
            // others and alias type 10 last. For example, a non-preferred type 1 account still
            // follows a preferred type 10 account.
            Collections.sort(masterAccounts, MasterAccountsComparator())
            accountsAdapter.setItems(masterAccounts)
        }
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.CAROUSEL
    }

    override fun reportScreenShown() {
        // Sends the account count as a string, so three accounts give "count" -> "3".
        statefulReporter.reportScreenOpened(
            DomikStatefulReporter.Screen.CAROUSEL,
            Collections.singletonMap("count", masterAccounts.size.toString())
        )
    }

    override fun showError(errorCode: EventError) {
        // errors2 maps the code to a string resource, which is shown as a long toast.
        showToast(viewModel.errors2.getErrorMessageRes(errorCode.errorCode))
        statefulReporter.reportError(errorCode)
    }

    /**
     * Every error code goes to showError, which shows a toast and reports the error.
     */
    override fun processError(errorCode: EventError) {
        showError(errorCode)
    }

    override fun isCustomError(errorCode: String): Boolean {
        // Returns true for every code, so all errors count as custom to this screen.
        return true
    }

    private fun showToast(errorCode: Int) {
        Toast.makeText(context, errorCode, Toast.LENGTH_LONG).show()
    }

    private fun showRemoveAccountDialog(account: MasterAccount) {
        statefulReporter.reportDeleteAccountDialogShown()

        // The dialog text names the account by its primary display name.
        val message = getString(R.string.passport_delete_account_dialog_text, account.primaryDisplayName)
        // The account is removed only through the positive button; the negative button has no
        // listener and just closes the dialog.
        val dialog: Dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.passport_delete_account_dialog_title)
            .setMessage(message)
            .setPositiveButton(
                R.string.passport_delete_account_dialog_delete_button
            ) { _, _ -> viewModel.removeAccount(account) }
            .setNegativeButton(
                R.string.passport_delete_account_dialog_cancel_button,
                null
            )
            .create()
        dialog.show()
        registerDialog(dialog)
    }

    companion object {

        /**
         * The class's canonical name, with a non-null assertion.
         */
        @JvmField
        val fragmentTag: String = AccountSelectorFragment::class.java.canonicalName!!

        private fun createInstance(): AccountSelectorFragment {
            return AccountSelectorFragment()
        }

        fun newInstance(
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>
        ): AccountSelectorFragment {
            // baseNewInstance builds the fragment with an AuthTrack made from the login
            // properties. The cast and arguments!! expect it to return this type with arguments
            // already set, and the accounts are then added to that same bundle.
            val fragment = baseNewInstance(AuthTrack.create(loginProperties)) { createInstance() } as AccountSelectorFragment
            val arguments = fragment.arguments!!
            arguments.putAll(
                MasterAccount.Factory.toBundle(
                    masterAccounts
                )
            )
            return fragment
        }
    }
}
