/*
 * Asks the user whether to continue sign-in in the browser, opens the browser with a URI from the
 * view model and passes the browser's answer back to it. newInstance stores the DomikResult and an
 * approval flag in the arguments. onCreate and createViewModel read them back. onViewCreated
 * subscribes to progress, errors and URI events, then either starts browser auth at once or shows
 * the approval dialog. Dialog buttons arrive in onClick, and the browser result arrives in
 * onActivityResult, which maps the result code to one of three view model calls.
 */
package com.yandex.passport.internal.ui.domik.native_to_browser

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.browser.BrowserUtil
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.legacy.UiUtil

internal class NativeToBrowserAuthFragment :
    BaseDomikFragment<NativeToBrowserViewModel, AuthTrack>(),
    DialogInterface.OnClickListener {

    /**
     * Starts from the argument and turns true on the positive button, so a later onViewCreated on
     * the same instance starts auth directly instead of prompting again.
     */
    private var userApproval: Boolean = false

    private lateinit var progress: ProgressBar

    companion object {
        @JvmField
        val canonicalName: String = NativeToBrowserAuthFragment::class.java.canonicalName!!

        fun newInstance(
            authTrack: BaseTrack,
            domikResult: DomikResult,
            userApproval: Boolean
        ): NativeToBrowserAuthFragment {
            // The two extra values go into the arguments bundle with the track, so they come back
            // when the fragment is recreated; the !! relies on baseNewInstance having set
            // arguments.
            val fragment = baseNewInstance(authTrack) { NativeToBrowserAuthFragment() } as NativeToBrowserAuthFragment
            fragment.arguments!!.putParcelable("KEY_DOMIK_RESULT", domikResult)
            fragment.arguments!!.putBoolean("KEY_USER_APPROVAL", userApproval)
            return fragment
        }
    }

    /**
     * Both dialog buttons share this listener; any other button code is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> viewModel.refuse()
            DialogInterface.BUTTON_POSITIVE -> {
                userApproval = true
                viewModel.startBrowserAuth(requireContext())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the flag in onCreate means that after recreation it comes from the arguments,
        // not from an earlier button press.
        userApproval = arguments!!.getBoolean("KEY_USER_APPROVAL", false)
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): NativeToBrowserViewModel {
        return domikComponent.newNativeToBrowserViewModel().apply {
            // The view model's outcome methods all post domikResult, so it must be set here; the
            // !! throws if the argument is missing.
            domikResult = requireArguments().getParcelable<DomikResult>("KEY_DOMIK_RESULT")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(domikComponent.domikDesignProvider.nativeToBrowserLayout(), container, false)
        progress = view.findViewById(R.id.progress)
        UiUtil.setProgressBarColor(requireContext(), progress, R.color.passport_progress_bar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.inProgress.observe(viewLifecycleOwner) { visible ->
            progress.visibility = if (visible) View.VISIBLE else View.GONE
        }
        viewModel.errors.observe(viewLifecycleOwner) { error -> viewModel.showError(error) }
        // Each emitted URI opens the browser, and its result returns to onActivityResult under the
        // same request code.
        viewModel.uriEvent.observe(viewLifecycleOwner) { uri ->
            // 1001 is the request code of the browser auth activity
            startActivityForResult(BrowserUtil.createBrowserIntent(requireContext(), uri, null, true), 1001)
        }

        // The observers are registered before auth starts, so a URI produced by startBrowserAuth
        // has a subscriber.
        if (userApproval) {
            viewModel.startBrowserAuth(requireContext())
        } else {
            showApprovalDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Example: RESULT_OK with a null intent is neither success nor cancel, so it falls through
        // to onBrowserReturnFailed. Results for other request codes only reach the superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                viewModel.handleBrowserResult(requireContext(), data)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                viewModel.onBrowserReturned()
            } else {
                viewModel.onBrowserReturnFailed()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.NATIVE_TO_BROWSER_AUTH
    }

    override fun isCustomError(errorCode: String): Boolean = false

    /**
     * The fragment itself handles both buttons, and each display of the prompt is reported to
     * analytics.
     */
    private fun showApprovalDialog() {
        val dialog: Dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.passport_native_to_browser_prompt_title)
            .setMessage(R.string.passport_native_to_browser_prompt_message)
            .setPositiveButton(R.string.passport_native_to_browser_prompt_confirmation_title, this)
            .setNegativeButton(R.string.passport_native_to_browser_prompt_refusal_title, this)
            .create()
        dialog.show()
        viewModel.reportPromptShown()
    }
}
