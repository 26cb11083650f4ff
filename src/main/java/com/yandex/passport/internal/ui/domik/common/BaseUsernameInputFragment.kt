/*
 * Inflates a two-field name form and keeps its next button enabled only while either field holds
 * non-blank text. Typing in either field hides any shown errors before the button state is checked
 * again. A click hands both trimmed names to the subclass.
 */
package com.yandex.passport.internal.ui.domik.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SimpleTextWatcher

/**
 * Shared first-and-last-name screen of a registration. Subclasses decide what to do with the
 * trimmed names in onNamesEntered.
 */
internal abstract class BaseUsernameInputFragment<V : BaseDomikViewModel, T : BaseTrack> :
    BaseDomikFragment<V, T>() {

    protected lateinit var editFirstName: EditText

    protected lateinit var editLastName: EditText

    protected abstract fun onNamesEntered(firstName: String, lastName: String)

    /**
     * Any error code about a name is shown under the fields.
     */
    override fun isCustomError(errorCode: String): Boolean = errorCode.contains("name")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_domik_username_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editFirstName = view.findViewById(R.id.edit_first_name)
        editLastName = view.findViewById(R.id.edit_last_name)
        // One watcher serves both fields, so an edit in either one clears errors and checks the
        // button again.
        val textWatcher = SimpleTextWatcher {
            hideErrors()
            updateNextButtonState()
        }
        editFirstName.addTextChangedListener(textWatcher)
        editLastName.addTextChangedListener(textWatcher)
        nextButton.setOnClickListener {
            statefulReporter.reportNextClick()
            // Both values are trimmed, so " Ann " arrives as "Ann". A field left blank arrives as
            // an empty string, because the button needs only one field filled.
            onNamesEntered(editFirstName.text.toString().trim(), editLastName.text.toString().trim())
        }
        // Sets the state before any typing: on an empty form the button starts disabled.
        updateNextButtonState()
    }

    /**
     * The next button is on once something is typed in either field.
     */
    protected fun updateNextButtonState() {
        // Spaces alone do not count: "  " in both fields keeps the button off, while "A" in the
        // last name alone turns it on.
        nextButton.isEnabled = editFirstName.text.isNotBlank() || editLastName.text.isNotBlank()
    }
}
