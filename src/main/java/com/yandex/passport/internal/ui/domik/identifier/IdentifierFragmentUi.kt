package com.yandex.passport.internal.ui.domik.identifier

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R

/**
 * The identifier screen's views in the screens' theme [themeId]: the login field with its next
 * button, the registration and forgotten-login buttons, the social buttons under their divider,
 * and the progress shown in place of the content while Smart Lock answers.
 */
internal class IdentifierFragmentUi(activity: Activity, themeId: Int) {

    val root: View = LayoutInflater.from(ContextThemeWrapper(activity, themeId))
        .inflate(R.layout.passport_fragment_domik_identifier, null, false)

    val content: View = root.findViewById(R.id.layout_content)
    val progressBar: View = root.findViewById(R.id.progress)
    val focusView: View = root.findViewById(R.id.view_focus)
    val loginLayout: TextInputLayout = root.findViewById(R.id.layout_login)
    val loginEditText: EditText = root.findViewById(R.id.edit_login)
    val loginButton: Button = root.findViewById(R.id.button_next)
    val registerButton: Button = root.findViewById(R.id.button_registration)
    val debugImage: ImageView = root.findViewById(R.id.image_debug)
    val socialDivider: View = root.findViewById(R.id.view_social_divider)
    val socialContainer: ViewGroup = root.findViewById(R.id.layout_social_buttons)
}
