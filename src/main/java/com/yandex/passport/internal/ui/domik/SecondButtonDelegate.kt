/*
 * Turns the set of sign-in methods an account has into the button layout of the password screen.
 * createScreenModel picks one primary button by a fixed priority: password or OTP first, then
 * magic link, then SMS. It then adds at most one secondary button and an optional neo-phonish
 * restore button, and packs these with analytics keys into a PasswordScreenModel.
 * shouldShowNeophonish is shared by the restore button and the analytics map, so the two always
 * agree on that key.
 */
package com.yandex.passport.internal.ui.domik

import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.ui.domik.SecondButtonDelegate.PasswordScreenModel.ButtonInfo
import com.yandex.passport.internal.ui.domik.SecondButtonDelegate.PasswordScreenModel.OnClickAction

internal class SecondButtonDelegate(private val validAuthMethods: AuthMethodsResolver,
                           private val hasPhoneNumber: Boolean,
                           private val isSocialAuthorizationEnabled: Boolean) {
    class PasswordScreenModel(
        val nextButton: ButtonInfo,
        val secondNextButton: ButtonInfo?,
        val socialButton: ButtonInfo?,
        val neoPhonishRestoreButton: ButtonInfo?,
        val hasPasswordAuth: Boolean,
        val isPasswordOtp: Boolean,
        val socialConfiguration: SocialConfiguration?,
        val analyticsData: Map<String, String>
    ) {
        /**
         * icon defaults to 0, and createScreenModel never passes one, so every button built here
         * carries 0.
         */
        class ButtonInfo(
            @StringRes val label: Int,
            val onClick: OnClickAction,
            val icon: Int = 0
        )

        enum class OnClickAction {
            PASSWORD, SMS, MAGIC_LINK, NEO_PHONISH_RESTORE, SOCIAL
        }

        /**
         * True only when the secondary, social and neo-phonish buttons are all null; nextButton is
         * never null, so it is not checked.
         */
        fun hasNoExtraButtons() = secondNextButton == null && socialButton == null && neoPhonishRestoreButton == null
    }

    fun createScreenModel(): PasswordScreenModel {
        // True whenever PASSWORD or OTP is offered, even if other methods are offered too.
        val isPasswordSecondary = validAuthMethods.hasMethod(AuthMethod.PASSWORD) || validAuthMethods.hasMethod(AuthMethod.OTP)
        // True only when password or OTP is present and countMethods is 1. For example, with only
        // PASSWORD it is true and the label below is passport_login; with PASSWORD and SMS_CODE it
        // is false and the label is passport_enter_with_password_button.
        val isPasswordOtp = isPasswordSecondary && validAuthMethods.countMethods() == 1

        var nextButton : ButtonInfo? = null
        // Priority chain: the first matching method wins. With {MAGIC_LINK, SMS_CODE}, magic link
        // becomes the primary button and SMS is left for the secondary slot.
        if (validAuthMethods.hasMethod(AuthMethod.PASSWORD) || validAuthMethods.hasMethod(AuthMethod.OTP)) {
            nextButton = ButtonInfo(
                label = if (isPasswordOtp) R.string.passport_login else R.string.passport_enter_with_password_button,
                onClick = OnClickAction.PASSWORD
            )
        } else if (validAuthMethods.hasMethod(AuthMethod.MAGIC_LINK)) {
            nextButton = ButtonInfo(
                label = R.string.passport_login_magiclink_button,
                onClick = OnClickAction.MAGIC_LINK
            )
        } else if (validAuthMethods.hasMethod(AuthMethod.SMS_CODE)) {
            nextButton = ButtonInfo(
                label = R.string.passport_auth_by_sms_button,
                onClick = OnClickAction.SMS
            )
        }

        // Reached when none of PASSWORD, OTP, MAGIC_LINK or SMS_CODE is offered, for example an
        // empty method set; the screen cannot be built without a primary action.
        if (nextButton == null) {
            throw RuntimeException("nextButton should not be null")
        }

        var secondNextButton: ButtonInfo? = null
        // Magic link is offered as the second button only next to password or OTP; otherwise it
        // already sits in the primary slot. With {PASSWORD, MAGIC_LINK, SMS_CODE} this branch
        // wins, so SMS gets no button at all.
        if (isPasswordSecondary && validAuthMethods.hasMethod(AuthMethod.MAGIC_LINK)) {
            secondNextButton = ButtonInfo(
                label = R.string.passport_login_magiclink_button,
                onClick = OnClickAction.MAGIC_LINK
            )
        } else if (validAuthMethods.hasMethod(AuthMethod.SMS_CODE) && nextButton.onClick != OnClickAction.SMS) {
            secondNextButton = ButtonInfo(
                label = R.string.passport_auth_by_sms_button,
                onClick = OnClickAction.SMS
            )
        }

        // The tree's AuthMethod names no social network, so the backend's methods give no social
        // button.
        val socialButton: ButtonInfo? = null

        var neoPhonishButton: ButtonInfo? = null
        if (shouldShowNeophonish()) {
            neoPhonishButton = ButtonInfo(
                label = R.string.passport_password_neophonish_restore,
                onClick = OnClickAction.NEO_PHONISH_RESTORE
            )
        }
        return PasswordScreenModel(
            nextButton = nextButton,
            secondNextButton = secondNextButton,
            socialButton = socialButton,
            neoPhonishRestoreButton = neoPhonishButton,
            hasPasswordAuth = isPasswordSecondary,
            isPasswordOtp = validAuthMethods.hasMethod(AuthMethod.OTP),
            socialConfiguration = null,
            analyticsData = buildAnalytics()
        )
    }

    /**
     * Keys follow the available methods, not the buttons actually built.
     */
    private fun buildAnalytics(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (validAuthMethods.hasMethod(AuthMethod.SMS_CODE)) {
            map["auth_by_sms_code_button_showed"] = "1"
        }
        if (validAuthMethods.hasMethod(AuthMethod.MAGIC_LINK)) {
            map["magic_link_button_showed"] = "1"
        }
        if (shouldShowNeophonish()) {
            map["neophonish_button_showed"] = "1"
        }
        return map
    }

    /**
     * True only for an account with a known phone number that cannot get an SMS code.
     */
    private fun shouldShowNeophonish(): Boolean =
        !validAuthMethods.hasMethod(AuthMethod.SMS_CODE) && hasPhoneNumber

    companion object
}
