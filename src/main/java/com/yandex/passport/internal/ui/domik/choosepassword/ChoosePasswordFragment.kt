/*
 * Password step of registration. It adds two things to the shared base wiring: the legal text is
 * shown or hidden from the track, and the mailing checkbox is either bound to the track's status
 * or hidden. When a password is ready, the checkbox status and the password are both put on the
 * track, and that track is passed to the view model's portal registration interaction.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ExperimentUtil

internal class ChoosePasswordFragment : BaseChoosePasswordFragment<ChoosePasswordViewModel, RegTrack>() {

    companion object {

        @JvmField
        val TAG: String = ChoosePasswordFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack): ChoosePasswordFragment {
            return BaseDomikFragment.baseNewInstance(regTrack) { newFragment() } as ChoosePasswordFragment
        }

        private fun newFragment(): ChoosePasswordFragment {
            return ChoosePasswordFragment()
        }
    }

    /**
     * Set in onViewCreated and read in onPasswordReady, which the base class triggers only through
     * view listeners.
     */
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    override fun createViewModel(component: PassportProcessGlobalComponent): ChoosePasswordViewModel =
        domikComponent.newChoosePasswordViewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing =
            view.findViewById(R.id.checkbox_unsubscribe_mailing)
        // The values 8 and 0 are the Android constants View.GONE and View.VISIBLE.
        textLegal.visibility = if (currentTrack.shouldHideLegalText()) 8 else 0
        // The checkbox is offered on a real registration, unless an earlier screen showed it.
        if (currentTrack.shouldShowUnsubscribeMailing()) {
            // The checkbox is bound using the status already stored on the track.
            ExperimentUtil.bindMailingStatus(checkBoxUnsubscribeMailing, currentTrack.unsubscribeMailing)
        } else {
            checkBoxUnsubscribeMailing.visibility = View.GONE
        }
    }

    override fun onPasswordReady(password: String) {
        // The mailing status is applied first and the password second. Both end up on the track
        // passed to register, and currentTrack itself is not reassigned.
        val regTrackWithUserEdits = (currentTrack.withUnsubscribeMailingStatus(UnsubscribeMailingStatus.fromCheckBox(checkBoxUnsubscribeMailing)))
            .withPassword(password)
        viewModel.registerPortalInteraction.register(regTrackWithUserEdits)
    }

    override fun getScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.CHOOSE_PASSWORD
    }
}
