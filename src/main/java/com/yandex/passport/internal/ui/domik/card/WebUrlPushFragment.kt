/*
 * Fragment that shows a web page for a given account in a web card and can hand off to a password
 * change. The uid and url come from the arguments that newInstance writes. Once the view exists,
 * and again when finishing is requested, it asks ShowCodeViewModel for the page. Each URI the view
 * model emits is loaded into the web view controller. Dismissing the selector asks the view model
 * for a password change, and its event opens WebViewActivity and finishes the host activity.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.card.vm.ShowCodeViewModel
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.ChangePasswordWebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

internal class WebUrlPushFragment : WebCardFragmentBase<ShowCodeViewModel>() {

    /**
     * Read lazily, on first use after the arguments are attached. If the key is missing,
     * checkNotNull throws IllegalStateException with the given message.
     */
    private val uid: Uid by lazy {
        checkNotNull(arguments?.getParcelable<Uid>("param_uid") as? Uid) {
            "missing uid param to run fragment"
        }
    }

    private val url: String by lazy {
        checkNotNull(arguments?.getString("param_url")) {
            "missing url param to run fragment"
        }
    }

    override val screen: DomikStatefulReporter.Screen
        get() = DomikStatefulReporter.Screen.SHOW_AUTH_CODE

    private fun onUrlReceived(uri: Uri) {
        webAmWebViewController.loadUrl(uri.toString())
    }

    /**
     * Opens the change-password web case in the light theme, using the environment and URLs
     * carried in the event, then finishes the current activity.
     */
    private fun onChangePasswordData(data: ChangePasswordData) {
        val updatedEnvironment = data.environment
        startActivity(
            WebViewActivity.createIntent(
                updatedEnvironment,
                requireActivity(),
                PassportTheme.LIGHT,
                WebCaseType.CHANGE_PASSWORD,
                ChangePasswordWebCase.createArgs(data.url, data.returnUrl)
            )
        )
        activity?.finish()
    }

    override fun onSelectorDismissed() {
        viewModel.changePassword(uid)
    }

    /**
     * Repeats the request made in onViewCreated, so the page is fetched again.
     */
    override fun onFinishRequested() {
        viewModel.showAuthCode(uid, Uri.parse(url))
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): ShowCodeViewModel {
        return ShowCodeViewModel(
            component.accountsRetriever,
            component.clientChooser,
            component.contextUtils,
            component.urlRestorer,
            component.personProfileHelper
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_fragment_show_auth_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is issued before the observers below are registered. LiveData hands a new
        // observer its latest value once the owner is active, so a URI posted before that is still
        // delivered.
        viewModel.showAuthCode(uid, Uri.parse(url))

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // are not stacked if the view is created again.
        viewModel.uriLiveData.observe(viewLifecycleOwner) { onUrlReceived(it) }
        viewModel.changePasswordEvent.observeNonNull(viewLifecycleOwner) { onChangePasswordData(it) }
    }

    companion object {

        fun newInstance(
            track: AuthTrack,
            uid: Uid,
            uri: Uri
        ): WebUrlPushFragment {
            val fragment = WebUrlPushFragment()
            val bundle = Bundle()
            bundle.putParcelable("track", track)
            // These keys must match the ones the uid and url lazies read, or the first access
            // throws.
            bundle.putParcelable("param_uid", uid)
            bundle.putString("param_url", uri.toString())
            fragment.arguments = bundle
            return fragment
        }
    }
}
