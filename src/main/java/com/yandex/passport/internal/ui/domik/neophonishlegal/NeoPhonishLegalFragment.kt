/*
 * Shows the legal-consent step of a registration flow and submits the registration when the user
 * goes on. The layout comes from the design provider, and the mailing checkbox is set up by
 * ExperimentUtil. When the next button is pressed, the fragment adds the checkbox's mailing status
 * to the current RegTrack and hands the track to NeoPhonishViewModel. The view model comes from
 * the domik component, and newInstance builds the fragment around a RegTrack through
 * baseNewInstance.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.ExperimentUtil

internal class NeoPhonishLegalFragment : BaseDomikFragment<NeoPhonishViewModel, RegTrack>() {

    override fun createViewModel(component: PassportProcessGlobalComponent): NeoPhonishViewModel {
        return getDomikComponent().newNeoPhonishLegalViewModel()
    }

    override fun getScreenId(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.NEOPHONISH_LEGAL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id is supplied by domikDesignProvider, so this fragment inflates whichever
        // layout that provider returns.
        inflater.inflate(getDomikComponent().domikDesignProvider.getNeoPhonishLegalLayout(), container, false).let {
            return it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val checkBox: CheckBox = view.findViewById(R.id.checkbox_unsubscribe_mailing)
        // The checkbox is configured here, before the click listener that reads it is attached.
        ExperimentUtil.setupUnsubscribeMailing(flagRepository, checkBox)
        // The checkbox is read only when the button is pressed, so the status sent is whatever the
        // user left checked.
        buttonNext.setOnClickListener { onUnsubscribeMailingClicked(checkBox, it) }
        setupViews(view)
    }

    private fun onUnsubscribeMailingClicked(checkBox: CheckBox, view: View) {
        // The track submitted is the result of withUnsubscribeMailingStatus on currentTrack,
        // carrying the status that UnsubscribeMailingStatus.fromCheckBox derives from the
        // checkbox.
        viewModel.submitTrack(currentTrack.withUnsubscribeMailingStatus(UnsubscribeMailingStatus.fromCheckBox(checkBox)))
    }

    override fun handlesErrorCode(errorCode: String): Boolean {
        // Returning false for every code means this screen claims no error code as its own.
        return false
    }

    companion object {
        @JvmField
        val className: String = NeoPhonishLegalFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack): NeoPhonishLegalFragment {
            // The lambda supplies the instance that baseNewInstance fills with the track, and the
            // cast narrows the result back to this fragment type.
            return BaseDomikFragment.baseNewInstance(regTrack) { NeoPhonishLegalFragment() } as NeoPhonishLegalFragment
        }
    }
}
