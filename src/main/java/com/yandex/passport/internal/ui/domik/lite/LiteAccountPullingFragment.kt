/*
 * Runs the "message sent" screen shown after a magic-link email goes out. It polls for the lite
 * account only while the fragment is resumed. When the shared view model publishes a magic-link
 * URI, it reports success and routes to the magic-link success screen. The message text depends on
 * whether the track is a registration. The "open with" button appears only when the view model
 * lists apps that can open the email. The browser button appears only when something on the device
 * can handle the frontend URL. actionView is assigned in onViewCreated before the observers that
 * use it are attached.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.LiteAccountMessageSent
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.client.FrontendClient
import com.yandex.passport.internal.ui.AccessibilityUtils
import com.yandex.passport.internal.ui.base.BottomSheetActivity
import com.yandex.passport.common.browser.BrowserUtil
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.legacy.UiUtil

internal class LiteAccountPullingFragment : BaseDomikFragment<LiteAccountPullingVewModel, LiteTrack>() {

    /**
     * Assigned in onViewCreated; onMessagesChanged reads it, so it must not run before that
     * assignment.
     */
    private lateinit var actionView: View

    private fun onOpenInClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        openBottomSheet()
    }

    /**
     * Only the arrival of the URI matters; its value is ignored.
     */
    private fun onMagicLinkReceived(@Suppress("UNUSED_PARAMETER") uri: Uri) {
        statefulReporter.reportScreenSuccess(LiteAccountMessageSent.magicLinkReceived)
        domikComponent.domikRouter.openMagicLinkSuccess(currentTrack)
    }

    /**
     * An empty list hides the button, for example when no installed app can open the email; any
     * non-empty list shows it.
     */
    private fun onMessagesChanged(items: List<*>) {
        actionView.visibility = if (items.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The frontend client is resolved once in onViewCreated and captured by the click listener.
     */
    private fun onBrowserButtonClicked(frontendClient: FrontendClient, @Suppress("UNUSED_PARAMETER") view: View?) {
        BrowserUtil.openUrl(requireActivity(), frontendClient.getFrontendUrl())
    }

    /**
     * The bottom sheet uses the track's theme and gets an empty Bundle as its arguments.
     */
    private fun openBottomSheet() {
        startActivity(
            BottomSheetActivity.createIntent(
                requireContext(),
                BottomSheetActivity.DialogType.OPEN_WITH,
                currentTrack.properties.theme,
                Bundle()
            )
        )
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_MESSAGE_SENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent.domikDesignProvider.messageSentLayoutId, container, false)
    }

    /**
     * Polling stops whenever the screen leaves the foreground and is restarted in onResume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pullLiteAccountInteraction.cancelPolling()
    }

    override fun onResume() {
        super.onResume()
        viewModel.pullLiteAccountInteraction.apply {
            // Any poll still running is cancelled before a new one starts, so repeated resumes do
            // not stack polls.
            cancelPolling()
            startPolling(currentTrack)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The magic-link email is preferred, and the login is used when it is null.
        val email = currentTrack.magicLinkEmail ?: currentTrack.login
        val message = Html.fromHtml(
            getString(
                if (currentTrack.isRegistration) {
                    R.string.passport_reg_lite_message_sent_text
                } else {
                    R.string.passport_lite_auth_message_sent_text
                },
                UiUtil.escapeHtml(email)
            )
        )
        view.findViewById<TextView>(R.id.text_message).text = message
        actionView = view.findViewById(R.id.button_action)
        // The same formatted message serves as the view's accessibility text.
        AccessibilityUtils.setAccessibilityText(view, message)
        actionView.setOnClickListener { view -> onOpenInClicked(view) }
        // Both observers are attached after actionView is assigned, so their callbacks can use it.
        commonViewModel.magicLinkUri.observe(viewLifecycleOwner) { uri -> onMagicLinkReceived(uri) }
        // кнопка скрывается, если нет приложений, которыми можно открыть письмо
        viewModel.openWithItems.observe(viewLifecycleOwner) { openWithItems -> onMessagesChanged(openWithItems) }
        // Loading is requested after the openWithItems observer is attached, so the result reaches
        // onMessagesChanged.
        viewModel.loadEmailClients()
        val browserButton = view.findViewById<Button>(R.id.button_browser)
        // The frontend client is chosen by the environment the track requires.
        val frontendClient = DaggerWrapper.getPassportProcessGlobalComponent()
            .clientChooser.getFrontendClient(currentTrack.requireEnvironment())
        // The button is shown only if BrowserUtil.canHandle reports that the package manager can
        // open the frontend URL; otherwise it is removed from layout.
        browserButton.visibility =
            if (BrowserUtil.canHandle(requireActivity().packageManager, frontendClient.getFrontendUrl())) {
                View.VISIBLE
            } else {
                View.GONE
            }
        browserButton.setOnClickListener { view -> onBrowserButtonClicked(frontendClient, view) }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): LiteAccountPullingVewModel {
        return domikComponent.newLiteAccountPullingVewModel()
    }

    override fun isCustomError(errorCode: String): Boolean {
        return false
    }

    companion object {
        @JvmField
        val canonicalName: String = LiteAccountPullingFragment::class.java.canonicalName!!

        private fun createFragment() = LiteAccountPullingFragment()

        /**
         * The instance from baseNewInstance is cast back to this class; the factory lambda creates
         * exactly this type.
         */
        fun newInstance(track: LiteTrack): LiteAccountPullingFragment = baseNewInstance(track) {
            createFragment()
        } as LiteAccountPullingFragment
    }
}
