/*
 * Registration step where the user submits a login and password. The view model comes from
 * domikComponent, and the screen reports itself as PASSWORD_CREATION. Once the view exists, the
 * legal text is shown or hidden by a track flag, and the mailing checkbox is set up from flags and
 * the track's saved choice. When the base class delivers submitted credentials, they are merged
 * with the checkbox state into the track, which is then handed to the registration interaction.
 */
package com.yandex.passport.internal.ui.domik.password_creation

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
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment
import com.yandex.passport.internal.ui.util.ExperimentUtil

internal class PasswordCreationFragment : BasePasswordCreationFragment<PasswordCreationViewModel, RegTrack>() {

    companion object {

        /**
         * canonicalName is nullable only for local or anonymous classes, so the assertion holds
         * for this top-level class.
         */
        private val TAG = PasswordCreationFragment::class.java.canonicalName!!

        fun getTag(): String = TAG

        fun newInstance(regTrack: RegTrack): PasswordCreationFragment {
            // The cast holds because the factory lambda always builds a PasswordCreationFragment.
            return BaseDomikFragment.baseNewInstance(regTrack) { PasswordCreationFragment() } as PasswordCreationFragment
        }
    }

    /**
     * Assigned in onViewCreated; onCredentialsSubmitted reads it, so submission must come after
     * the view is created.
     */
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    /**
     * The component argument is unused; the view model comes from domikComponent instead.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): PasswordCreationViewModel = domikComponent.newPasswordCreationViewModel()

    override fun getScreen(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.PASSWORD_CREATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textLegal = view.findViewById<TextView>(R.id.text_legal)
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing)

        textLegal.visibility = if (currentTrack.isLegalTextHidden) View.GONE else View.VISIBLE

        ExperimentUtil.setupUnsubscribeMailingCheckBox(flagRepository, checkBoxUnsubscribeMailing, currentTrack.unsubscribeMailing)
    }

    override fun onCredentialsSubmitted(login: String, password: String) {
        // The chained result carries the checkbox status, login and password. That result is what
        // gets registered, not currentTrack.
        val track = currentTrack
            .withUnsubscribeMailingStatus(UnsubscribeMailingStatus.fromCheckBox(checkBoxUnsubscribeMailing))
            .withLogin(login)
            .withPassword(password)

        (viewModel as PasswordCreationViewModel).registerPortalInteraction.register(track)
    }
}
