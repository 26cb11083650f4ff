package com.yandex.passport.internal.ui.domik.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikErrors

/**
 * The sign-in error screen: the message for the flow's current (or else unknown) error, and a
 * button back to the screen before it. Leaving clears both errors, so that screen does not show
 * them again.
 */
class DomikErrorFragment : Fragment() {

    private lateinit var commonViewModel: CommonViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commonViewModel = ViewModelProvider(requireActivity()).get(CommonViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_domik_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val error = commonViewModel.currentError ?: commonViewModel.unknownError
        val message = if (error == null) R.string.passport_error_unknown else DomikErrors().getErrorMessageRes(error.errorCode)
        view.findViewById<TextView>(R.id.text_message).setText(message)
        view.findViewById<Button>(R.id.button_retry).setOnClickListener {
            commonViewModel.setCurrentErrorSilently(null)
            commonViewModel.clearUnknownError()
            requireActivity().onBackPressed()
        }
    }

    companion object {
        val TAG: String = DomikErrorFragment::class.java.canonicalName!!
    }
}
