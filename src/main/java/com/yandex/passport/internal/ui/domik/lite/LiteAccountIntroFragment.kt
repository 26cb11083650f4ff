/*
 * Shows the screen that comes before a magic link is sent, with a message built from the track's
 * login and a mailing-unsubscribe checkbox. The checkbox is configured from the flag repository.
 * The action button sends the magic link with the checkbox's state added to the track's
 * unsubscribe statuses. The send request goes through the SendMagicLinkVewModel's interaction, so
 * nothing is sent until the user taps the button.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ExperimentUtil
import com.yandex.passport.legacy.UiUtil

/**
 * Intro screen before magic link sending
 */
internal class LiteAccountIntroFragment : BaseDomikFragment<SendMagicLinkVewModel, LiteTrack>() {

    /**
     * The new status is appended to the statuses the track already holds rather than replacing
     * them. For example, a track holding one status sends two after a click. The `+` builds a new
     * collection, and the track from withUnsubscribeStatuses goes to the send call.
     */
    private fun sendUnsubscribeStatus(status: UnsubscribeMailingStatus) {
        viewModel.sendMagicLinkInteraction.sendMagicLink(
            currentTrack.withUnsubscribeStatuses(
                currentTrack.unsubscribeStatuses + status
            )
        )
    }

    /**
     * The status is derived from the checkbox when the click happens, so the user's latest choice
     * is the one sent.
     */
    private fun onUnsubscribeClicked(cb: CheckBox, @Suppress("UNUSED_PARAMETER") view: View?) {
        sendUnsubscribeStatus(UnsubscribeMailingStatus.fromCheckBox(cb))
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.LITE_ACCOUNT_INTRO
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(domikComponent().domikDesignProvider.introLayoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login is HTML-escaped before it goes into the formatted string, so characters like
        // '<' in it render as text and not as markup.
        val text = Html.fromHtml(
            getString(
                R.string.passport_lite_intro_text,
                UiUtil.escapeHtml(currentTrack.login)
            )
        )
        view.findViewById<TextView>(R.id.text_message).text = text
        val cb = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)
        ExperimentUtil.setupUnsubscribeMailing(flagRepository, cb)
        // The lambda captures the checkbox found above, which ties every click to that same view
        // instance.
        actionView.setOnClickListener { view -> onUnsubscribeClicked(cb, view) }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): SendMagicLinkVewModel {
        return domikComponent().newSendMagicLinkVewModel()
    }

    /**
     * Returning false here claims no error code for special handling by this screen.
     */
    override fun handleErrorCode(errorCode: String): Boolean {
        return false
    }

    companion object {
        @JvmField
        val canonicalName: String = LiteAccountIntroFragment::class.java.canonicalName!!

        private fun createFragment() = LiteAccountIntroFragment()

        fun newInstance(track: LiteTrack): LiteAccountIntroFragment = createInstance(track) {
            createFragment()
        }
    }
}
