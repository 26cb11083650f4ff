/*
 * Gives the lite registration phone step its screen: on the next click the fragment reads the
 * typed number, posts an empty-number error itself for a blank field, and otherwise asks the view
 * model for an SMS code on a track carrying that number. Editing the field hides any shown error.
 * Errors whose code mentions the phone are reported as custom errors, which the base fragment
 * shows under the field rather than as a general error.
 */
package com.yandex.passport.internal.ui.domik.litereg.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.util.SimpleTextWatcher

/**
 * Phone step of lite registration: the typed number gets an SMS code, which the code screen
 * confirms.
 */
internal class LiteRegPhoneNumberFragment : BaseDomikFragment<LiteRegPhoneNumberViewModel, LiteTrack>() {

    /**
     * Bound in onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editPhoneNumber: EditText

    override fun getScreen(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.LITE_REG_PHONE

    /**
     * The view model comes from domikComponent; the component passed in is not used.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent): LiteRegPhoneNumberViewModel =
        domikComponent.newLiteRegPhoneNumberViewModel()

    /**
     * Any error code about the phone is shown under the field.
     */
    override fun isCustomError(errorCode: String): Boolean = errorCode.contains("phone")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_domik_lite_phone_number, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editPhoneNumber = view.findViewById(R.id.edit_phone_number)
        // Any edit clears the shown errors, so an earlier empty-number or server error does not
        // stay under the field while the user retypes.
        editPhoneNumber.addTextChangedListener(SimpleTextWatcher { hideErrors() })
        nextButton.setOnClickListener {
            // Reported before validation, so a click with an empty field is counted too.
            statefulReporter.reportNextClick()
            // Trimming makes a whitespace-only entry such as "   " become "", which takes the
            // empty branch and never reaches the server.
            val phoneNumber = editPhoneNumber.text.toString().trim()
            if (phoneNumber.isEmpty()) {
                // "phone_number.empty" contains "phone", so isCustomError treats it as a field
                // error.
                viewModel.postError(EventError("phone_number.empty"))
            } else {
                // The request gets the screen's current track with the typed number added.
                viewModel.requestSms(currentTrack.withPhoneNumber(phoneNumber))
            }
        }
    }

    companion object {

        private val className: String = LiteRegPhoneNumberFragment::class.java.canonicalName!!

        /**
         * The cast holds because the factory lambda always builds this class.
         */
        fun newInstance(track: LiteTrack): LiteRegPhoneNumberFragment =
            baseNewInstance(track) { LiteRegPhoneNumberFragment() } as LiteRegPhoneNumberFragment

        fun getClassName() = className
    }
}
