/*
 * Runs the TV sign-in: onCreate opens WebViewActivity once, and its result either ends the host
 * activity directly or hands a returned cookie to AuthInWebViewViewModel.authorizeByCookie. The
 * view model's account and error events, observed from onViewCreated, end in finishWithAccount or
 * handleError. The flag returnsResultToCaller chooses between returning an error result at once
 * and showing a retry dialog. The arguments bundle is shared state: it holds the properties and,
 * after a successful web view, the cookie, which onCreate reads back into initialCookie after
 * recreation.
 */
package com.yandex.passport.internal.ui.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.yandex.passport.R
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.internal.LoginError
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.authInWebViewViewModel
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.PassportWarningDialogBuilder
import com.yandex.passport.internal.ui.setActivityResult
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.AuthOnTvWebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.legacy.UiUtil

@StabilityInferred(parameters = 0)
class AuthInWebViewFragment : Fragment() {

    private lateinit var viewModel: AuthInWebViewViewModel

    private lateinit var eventReporter: EventReporter

    /**
     * Copied from isFinishWithoutDialogOnError; when true, errors end the activity with a result
     * instead of a dialog, and RESULT_ERROR from the web view is passed to the caller.
     */
    private var returnsResultToCaller = false

    /**
     * Either the Lottie view or the progress bar, chosen in onCreateView; null outside the view
     * lifecycle.
     */
    private var loadingView: View? = null

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val webViewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onWebViewResult)

    /**
     * Assigned only in onCreate; a cookie the web view returns later in the same instance sits in
     * the arguments but reaches this field only after recreation.
     */
    private var initialCookie: Cookie? = null

    private fun finishCancelled() {
        with(requireActivity()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun finishWithAccount(account: ModernAccount) {
        with(requireActivity()) {
            val result = PassportAuthorizationResult.LoggedIn(
                passportUid = account.uid.toPassportUidImpl(),
                passportAccount = account.toPassportAccount(),
                loginAction = PassportLoginAction.QR_ON_TV,
                additionalActionResponse = null,
            )
            // The result carries the QR_ON_TV login action together with the account's uid and
            // converted account.
            setActivityResult(result.toActivityResult())
        }
    }

    private fun finishWithError(error: EventError) {
        // Maps the error code to a string resource through the view model's CommonErrors and ships
        // that text inside a LoginError bundle.
        val errorStringId = viewModel.commonErrors.toStringRes(error.errorCode)
        val data = Intent().apply {
            val loginError = LoginError.create(getString(errorStringId))
            putExtras(loginError.toBundle())
        }
        with(requireActivity()) {
            setResult(5, data)
            finish()
        }
    }

    private fun onAccountReceived(account: ModernAccount) {
        eventReporter.reportLogin(account)
        eventReporter.reportUserId(account.uid)
        finishWithAccount(account)
    }

    private fun onAuthError(error: EventError) {
        handleError(error)
    }

    private fun handleError(error: EventError) {
        // Checked first so a user cancel ends with RESULT_CANCELED even when returnsResultToCaller
        // is true; for example, cancelling the web view posts this code and lands here.
        if (error.errorCode == "fake.user.cancelled") {
            finishCancelled()
        } else if (returnsResultToCaller) {
            finishWithError(error)
        } else {
            showErrorDialog(error)
        }
    }

    private fun showErrorDialog(error: EventError) {
        // Set before onRetryClicked so the dismiss listener does not finish the activity while a
        // retry is under way.
        var retryClicked = false
        PassportWarningDialogBuilder(requireContext())
            .setMessage(viewModel.commonErrors.toStringRes(error.errorCode))
            .setPositiveButton(R.string.passport_reg_try_again) { _, _ ->
                retryClicked = true
                onRetryClicked()
            }
            .setNegativeButton(R.string.passport_reg_cancel) { _, _ -> onCancelClicked() }
            .setOnDismissListener { if (!retryClicked) onDialogDismissed() }
            .show()
    }

    private fun onRetryClicked() {
        // With a cookie from the arguments, retrying repeats only the cookie exchange; without
        // one, the web view is opened again with the original properties.
        when (val cookie = initialCookie) {
            null -> {
                val data = requireArguments()
                launchWebView(AuthByQrProperties.fromBundle(data))
            }
            else -> {
                viewModel.authorizeByCookie(null, cookie)
            }
        }
    }

    private fun onCancelClicked() {
        finishCancelled()
    }

    private fun onDialogDismissed() {
        finishCancelled()
    }

    private fun launchWebView(properties: AuthByQrProperties) {
        val intent = WebViewActivity.createIntent(
            properties.environment,
            requireContext(),
            properties.theme,
            WebCaseType.AUTH_ON_TV,
            AuthOnTvWebCase.create(
                properties.isShowSkipButton,
                properties.isShowSettingsButton,
                properties.isFinishWithoutDialogOnError,
                properties.lottieSpinnerResId,
                properties.backgroundResId,
                properties.skipBackButton,
                properties.origin,
            ),
        )
        webViewLauncher.launch(intent)
    }

    private fun onWebViewResult(webViewResult: ActivityResult) {
        val data = webViewResult.data
        when (webViewResult.resultCode) {
            Activity.RESULT_OK -> {
                val cookie: Cookie
                // A successful result without extras becomes an "unknown error" on the errors
                // stream, so it follows the same handleError path as an auth failure.
                if (data == null || data.extras == null) {
                    eventReporter.reportWebViewError()
                    viewModel.errors.postValue(EventError("unknown error", Exception("no cookie has returned from webview")))
                    return
                } else {
                    cookie = Cookie.fromIntent(data)
                    val args = requireNotNull(arguments)
                    // Copying the cookie into the arguments lets it survive recreation, where
                    // onCreate restores it as initialCookie.
                    args.putAll(cookie.toBundle())
                }
                eventReporter.reportSuccess()
                viewModel.authorizeByCookie(null, cookie)
            }
            Activity.RESULT_CANCELED -> {
                eventReporter.reportCancel()
                // Routed through errors so handleError's "fake.user.cancelled" check finishes with
                // RESULT_CANCELED.
                viewModel.errors.postValue(EventError("fake.user.cancelled"))
            }
            AuthOnTvWebCase.RESULT_SKIP -> {
                eventReporter.reportCancel()
                // The skip code is forwarded unchanged to the caller.
                requireActivity().setResult(AuthOnTvWebCase.RESULT_SKIP)
                requireActivity().finish()
            }
            AuthOnTvWebCase.RESULT_ERROR -> {
                // When returnsResultToCaller is false this branch does nothing and the fragment
                // stays open; result codes not listed here are ignored the same way.
                if (returnsResultToCaller) {
                    eventReporter.reportWebViewError()
                    requireActivity().setResult(AuthOnTvWebCase.RESULT_ERROR, data)
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments hold no cookie on first launch, so any failure reading it yields null
        // instead of crashing.
        initialCookie = runCatching { Cookie.fromBundle(requireArguments()) }.getOrNull()

        val properties = AuthByQrProperties.fromBundle(requireArguments())
        returnsResultToCaller = properties.isFinishWithoutDialogOnError

        val component = DaggerWrapper.getPassportProcessGlobalComponent()

        viewModel = component.authInWebViewViewModel
        eventReporter = component.eventReporter

        // Only the first creation opens the web view, so recreation does not start a second one.
        if (savedInstanceState == null) {
            launchWebView(properties)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.passport_fragment_qr_on_tv, container, false)

        val properties = AuthByQrProperties.fromBundle(requireArguments())

        val container = view.findViewById<FrameLayout>(R.id.container)
        val lottie = view.findViewById<LottieAnimationView>(R.id.lottie)
        // Both spinners start hidden; onResume shows the one kept in loadingView.
        lottie.visibility = View.GONE
        properties.lottieSpinnerResId?.let { lottie.setAnimation(it) }
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        progress.visibility = View.GONE
        properties.backgroundResId?.let { container.background = ContextCompat.getDrawable(requireContext(), it) }

        // A Lottie resource selects the animation view; otherwise the plain progress bar is used
        // and tinted.
        loadingView = if (properties.lottieSpinnerResId != null) lottie else progress
        if (properties.lottieSpinnerResId == null) {
            UiUtil.setProgressColor(requireContext(), progress, R.color.passport_progress_bar)
        }
        return view
    }

    override fun onDestroyView() {
        loadingView = null
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.accountLiveEvent.removeObservers(this)
        viewModel.errors.removeObservers(this)
        // Stops a Lottie animation before hiding it; the progress bar is only hidden.
        loadingView.let {
            if (it is LottieAnimationView) {
                it.clearAnimation()
                it.cancelAnimation()
            }
            it?.setVisibility(View.GONE)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the Lottie animation and shows whichever spinner is active; nothing happens
        // once the view is gone.
        loadingView.let {
            if (it is LottieAnimationView) {
                it.playAnimation()
            }
            it?.setVisibility(View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Success and failure of authorizeByCookie arrive here and drive onAccountReceived and
        // onAuthError.
        viewModel.accountLiveEvent.observeSingle(getViewLifecycleOwner()) { account ->
            onAccountReceived(account)
        }
        viewModel.errors.observeSingle(getViewLifecycleOwner()) { error ->
            onAuthError(error)
        }
    }

    companion object {
        private val fragmentTag = AuthInWebViewFragment::class.java.canonicalName!!

        fun getFragmentTag(): String = fragmentTag

        /**
         * The properties bundle becomes the arguments that onCreate, onCreateView and
         * onRetryClicked re-read and that onWebViewResult extends with the cookie.
         */
        fun newInstance(properties: AuthByQrProperties) =
            AuthInWebViewFragment().apply { arguments = properties.toBundle() }
    }
}
