/*
 * Hosts a web card that signs a user in through a QR link. The link comes from the "param_url"
 * argument, and an optional preset account comes from "param_account". With an account, it asks
 * the view model to authorize right away. Without one, it loads accounts, and a pick arriving by
 * callback or activity result is stored and then authorized. Each URL the view model publishes is
 * loaded into the web view.
 */
package com.yandex.passport.internal.ui.domik.card

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.card.vm.AuthQrViewModel

internal class AuthQrFragment : WebCardFragmentBase<AuthQrViewModel>() {
    /**
     * Parsed on first access, not at creation, so a missing "param_url" throws
     * IllegalStateException only when the URI is first needed.
     */
    private val uri: Uri by lazy {
        arguments?.getString("param_url")?.let(Uri::parse)
            ?: error("missing url param to run fragment")
    }

    /**
     * Null until an account comes from the arguments or a selection; onAuthResultEmpty and
     * onFinishRequested branch on it.
     */
    private var account: MasterAccount? = null

    override val screen: DomikStatefulReporter.Screen
        get() = DomikStatefulReporter.Screen.AUTH_VIA_QR

    override fun onAccountSelected(account: MasterAccount) {
        this.account = account
        viewModel.authViaQr(uri, account)
    }

    override fun onAuthResultEmpty() {
        // Closes the activity only when no account was ever chosen; after a selection, an empty
        // result leaves the screen open.
        if (account == null) {
            activity?.finish()
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): AuthQrViewModel {
        return AuthQrViewModel(
            urlRestorer = component.urlRestorer,
            personProfileHelper = component.personProfileHelper,
            frozenExperiments = domikRouter.frozenExperiments,
            accountsRetriever = component.accountsRetriever,
            accountSelectorLauncher = accountSelectorLauncher
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.passport_fragment_auth_qr, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // is attached again when the view is recreated.
        viewModel.uriLiveData.observe(viewLifecycleOwner) { uri ->
            loadUri(uri)
        }
        // The safe cast gives null for an absent or non-MasterAccount value. Each view creation
        // re-reads the arguments, replacing any account picked earlier.
        account = arguments?.getParcelable<Parcelable>("param_account") as? MasterAccount
        if (account == null) {
            viewModel.loadAccounts(domikRouter.loginProperties)
        } else {
            viewModel.authViaQr(uri, account!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores other request codes, cancelled results and null data; a result with no extras
        // returns without action.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            DomikResult.fromBundle(data.extras ?: return)?.let {
                onAccountSelected(it.modernAccount)
            }
        }
    }

    override fun onFinishRequested() {
        // The local copy lets the nullable property smart-cast to non-null for the call below.
        val account = account
        if (account != null) {
            viewModel.authViaQr(uri, account)
        } else {
            viewModel.loadAccounts(domikRouter.loginProperties)
        }
    }

    private fun loadUri(uri: Uri) {
        webAmWebViewController.loadUrl(uri.toString())
    }

    companion object {

        fun newInstance(track: AuthTrack, currentAccount: MasterAccount?, uri: Uri): AuthQrFragment {
            return AuthQrFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("track", track)
                    // A null account is stored as such, and onViewCreated then reads it back as
                    // null and loads accounts instead.
                    putParcelable("param_account", currentAccount)
                    putString("param_url", uri.toString())
                }
            }
        }
    }
}
