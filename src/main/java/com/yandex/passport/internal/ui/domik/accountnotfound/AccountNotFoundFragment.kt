/*
 * Shows the screen for a phone number that has no account and offers to register with it. The
 * layout comes from the design provider. The message shows the formatted number from the track,
 * and a checkbox is set up from experiment flags. A click on the next button sends the track,
 * carrying the checkbox state and the phone number, to the view model. Instances come from create,
 * which attaches the RegTrack through createWithTrack.
 */
package com.yandex.passport.internal.ui.domik.accountnotfound

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter.Screen
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ExperimentUtil
import com.yandex.passport.legacy.UiUtil
import java.util.concurrent.Callable

internal class AccountNotFoundFragment : BaseDomikFragment<AccountNotFoundViewModel, RegTrack>() {

    override val screen: Screen
        get() = Screen.ACCOUNT_NOT_FOUND

    override fun shouldHandleError(errorCode: String) = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout resource is chosen by domikDesignProvider, so this screen's look depends on
        // the active design.
        return inflater.inflate(domikComponent.domikDesignProvider.accountNotFoundFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val unsubscribeMailing = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)
        ExperimentUtil.setupUnsubscribeMailingCheckBox(flagRepository, unsubscribeMailing)

        // The checkbox is read on each click, not once at setup, so the choice made just before
        // tapping is the one sent.
        nextButton.setOnClickListener {
            viewModel.startRegistration(
                regTrack.withUnsubscribeMailing(UnsubscribeMailingStatus.fromCheckBox(unsubscribeMailing)),
                regTrack.requirePhoneNumber())
        }

        // The string resource is parsed as HTML, so markup in it is rendered around the formatted
        // number rather than shown as text.
        view.findViewById<TextView>(R.id.text_message).text = Html.fromHtml(getString(R.string.passport_account_not_found, UiUtil.formatPhoneNumber(regTrack.requirePhoneNumber())))
    }

    override fun createViewModel(component: PassportProcessGlobalComponent) = domikComponent.newAccountNotFoundViewModel()

    companion object {
        @JvmField
        val canonicalName: String = AccountNotFoundFragment::class.java.canonicalName!!

        private fun newFragment(): AccountNotFoundFragment {
            return AccountNotFoundFragment()
        }

        fun create(regTrack: RegTrack): AccountNotFoundFragment {
            // createWithTrack builds the fragment through the Callable and returns the base
            // fragment type; the cast brings it back to this class.
            return createWithTrack(regTrack, Callable { newFragment() }) as AccountNotFoundFragment
        }
    }
}
