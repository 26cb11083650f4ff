/*
 * Holds the password screen's views, each looked up once by id from the root view passed in. A
 * non-null property whose id is missing from the layout fails while the holder is being built;
 * only spaceLogo and yandexLogo are typed nullable, so a layout may leave those out. The
 * screenshot disabler is bound to the password field. setButtonsEnabled switches three secondary
 * buttons as a group and leaves the rest alone.
 */
package com.yandex.passport.internal.ui.domik.password

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.ui.util.ScreenshotDisabler
import com.yandex.passport.internal.widget.BigSocialButton

internal class PasswordViewHolder(view: View) {

    val nextButton: Button = view.findViewById(R.id.button_next)
    val passwordEditText: EditText = view.findViewById(R.id.edit_password)
    val primaryDisplayName: TextView = view.findViewById(R.id.text_primary_display_name)
    val secondaryDisplayName: TextView = view.findViewById(R.id.text_secondary_display_name)
    val avatarImage: ImageView = view.findViewById(R.id.image_avatar)
    /**
     * Nullable because findViewById returns null when the inflated layout has no view with this
     * id.
     */
    val spaceLogo: View? = view.findViewById(R.id.space_logo)
    val yandexLogo: View? = view.findViewById(R.id.passport_auth_yandex_logo)
    val secondNextButton: Button = view.findViewById(R.id.button_second_next)
    val neophonishRestoreButton: Button = view.findViewById(R.id.button_neophonish_restore)
    val forgotPasswordButton: Button = view.findViewById(R.id.button_forgot_password)
    val messageText: TextView = view.findViewById(R.id.text_message)
    val passwordLayout: TextInputLayout = view.findViewById(R.id.edit_password_layout)
    val avatarLayout: FrameLayout = view.findViewById(R.id.layout_avatar)
    val socialButton: BigSocialButton = view.findViewById(R.id.button_social)
    val nativeToBrowserCheckBox: CheckBox = view.findViewById(R.id.checkbox_native_to_browser)

    /**
     * Built eagerly around passwordEditText, so it exists as soon as the holder does.
     */
    val screenshotDisabler: ScreenshotDisabler = ScreenshotDisabler(passwordEditText)

    // Passing true enables the buttons.
    fun setButtonsEnabled(enabled: Boolean) {
        // Only these three buttons change here; nextButton, forgotPasswordButton and the password
        // field keep whatever state they had.
        secondNextButton.isEnabled = enabled
        neophonishRestoreButton.isEnabled = enabled
        socialButton.isEnabled = enabled
    }
}
