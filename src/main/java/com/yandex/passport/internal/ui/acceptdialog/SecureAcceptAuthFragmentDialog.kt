/*
 * Shows a stricter confirmation sheet for a sign-in request, with the account's avatar, Plus badge
 * and login, and optionally the name of the requesting device, all read from arguments set by
 * newInstance. To accept, the user must hold the accept button, which
 * ViewLongTapWithVibrateController turns into a timed, vibrating press. To cancel, the user taps a
 * plain button or cancels the sheet. Both outcomes post to the activity-scoped
 * AcceptAuthViewModel, dismiss the sheet and report through the EventReporter obtained in
 * onCreateView. The avatar request and the long-tap timer belong to the view and are torn down in
 * onDestroyView.
 */
package com.yandex.passport.internal.ui.acceptdialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.base.BaseBottomSheetDialogFragment
import com.yandex.passport.internal.ui.domik.selector.AccountAvatarViewHelper
import com.yandex.passport.legacy.lx.Canceller
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Displays a dialog with "accept"/"cancel" suggestion.
 */
class SecureAcceptAuthFragmentDialog() : BaseBottomSheetDialogFragment() {
    /**
     * Assigned from the arguments in onViewCreated before any helper that reads it runs.
     */
    private lateinit var masterAccount: MasterAccount
    /**
     * Set in onCreateView, which runs before any of the handlers that report through it.
     */
    private lateinit var eventReporter: EventReporter
    /**
     * Created in setupButtons, which runs from onViewCreated, and stopped in onDestroyView so no
     * queued tick fires after the view is gone.
     */
    private lateinit var acceptButtonLongTapController: ViewLongTapWithVibrateController
    /**
     * Handle for the avatar load in progress; it is reset to null once the view is destroyed.
     */
    private var avatarCanceller: Canceller? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        eventReporter = DaggerWrapper.getComponent().getEventReporter()
        eventReporter.reportSecureAcceptAuthShown()
        return inflater.inflate(R.layout.passport_dialog_secure_accept_auth, container, false)
    }

    override fun onDestroyView() {
        // Removes any pending tick and cancels the image request so that neither touches views
        // being destroyed.
        acceptButtonLongTapController.stop()
        avatarCanceller?.cancel()
        avatarCanceller = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        masterAccount = requireArguments().getParcelable(KEY_MASTER_ACCOUNT)!!

        // Order matters: masterAccount is assigned just above, and the avatar and account-name
        // helpers read it.
        loadAvatar(view)
        showAccountName(view)
        showDeviceName(view)

        setupButtons(view)
    }

    private fun loadAvatar(view: View) {
        val imageView: CircleImageView = view.findViewById(R.id.image_avatar)
        val backgroundAvatar = view.findViewById<View>(R.id.image_avatar_background)
        val imageLoadingClient = DaggerWrapper.getComponent().imageLoadingClient
        val avatarViewHelper = AccountAvatarViewHelper(imageView, backgroundAvatar, imageLoadingClient)
        avatarCanceller = avatarViewHelper.loadAvatar(masterAccount)
        avatarViewHelper.setPlusBadge(masterAccount.hasPlus)
    }

    private fun setupButtons(view: View) {
        val confirmButtonView: Button = view.findViewById<View>(R.id.button_accept) as Button
        val cancelButtonView: Button = view.findViewById<View>(R.id.button_cancel) as Button

        // The accept button gets no click listener; onAcceptConfirmed runs only after the button
        // is held through the controller's full tick sequence, about three seconds.
        acceptButtonLongTapController = ViewLongTapWithVibrateController(confirmButtonView, Runnable { onAcceptConfirmed() })
        cancelButtonView.setOnClickListener { onCancelConfirmed(it) }
    }

    /**
     * The view model belongs to the activity, so the accept event outlives this dismissed
     * fragment; the analytics event is reported afterwards.
     */
    private fun onAcceptConfirmed() {
        ViewModelProvider(requireActivity()).get(AcceptAuthViewModel::class.java).accept()
        dismiss()
        eventReporter.reportSecureAcceptAuthAccepted()
    }

    private fun onCancelConfirmed(view: View) {
        ViewModelProvider(requireActivity()).get(AcceptAuthViewModel::class.java).cancel()
        dismiss()
        eventReporter.reportSecureAcceptAuthCancelled()
    }

    private fun showAccountName(view: View) {
        val login = masterAccount.login
        val loginSpannable: SpannableString = SpannableString(login)
        // Only the first character turns red: for a login "alice", the leading "a" is red and the
        // rest keeps the default color.
        loginSpannable.setSpan(ForegroundColorSpan(Color.RED), 0, 1, 0)
        view.findViewById<TextView>(R.id.qr_result_account_name).text = loginSpannable
    }

    private fun showDeviceName(view: View) {
        val args = requireArguments()
        val deviceName = args.getString(KEY_DEVICE_NAME)
        val deviceNameTextView = view.findViewById<TextView>(R.id.qr_result_device_text)
        val titleTextView = view.findViewById<TextView>(R.id.qr_result_title)
        // A null or empty device name hides the device line and uses the generic secure-entry
        // title. Otherwise the name is shown together with the device-specific title.
        if (deviceName.isNullOrEmpty()) {
            deviceNameTextView.visibility = View.GONE
            titleTextView.setText(R.string.passport_passport_secure_enter_by_qr)
        } else {
            deviceNameTextView.text = deviceName
            deviceNameTextView.visibility = View.VISIBLE
            titleTextView.setText(R.string.passport_secure_enter_by_qr_on_device)
        }
    }

    /**
     * Covers cancelling without the buttons, such as a back press, so the host gets a cancel event
     * and the cancellation is still reported.
     */
    override fun onCancel(dialog: DialogInterface) {
        ViewModelProvider(requireActivity()).get(AcceptAuthViewModel::class.java).cancel()
        super.onCancel(dialog)
        eventReporter.reportSecureAcceptAuthCancelled()
    }

    companion object {

        private val className: String = SecureAcceptAuthFragmentDialog::class.java.canonicalName!!

        fun getClassName() = className

        private const val KEY_MASTER_ACCOUNT = "master_account"
        private const val KEY_DEVICE_NAME = "device_name"

        /**
         * The only place that stores the arguments later read by onViewCreated and showDeviceName.
         */
        fun newInstance(masterAccount: MasterAccount, deviceName: String) = SecureAcceptAuthFragmentDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_MASTER_ACCOUNT, masterAccount)
                putString(KEY_DEVICE_NAME, deviceName)
            }
        }
    }
}
