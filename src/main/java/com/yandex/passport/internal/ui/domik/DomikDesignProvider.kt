package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.util.getTheme

/**
 * Picks the look of the sign-in screens; the experiments frozen for the session may change it.
 */
class DomikDesignProvider @JvmOverloads constructor(
    private val frozenExperiments: FrozenExperiments? = null
) {

    /**
     * The screens' theme for the host's theme; FOLLOW_SYSTEM follows the system's night mode.
     */
    fun getDomikTheme(theme: PassportTheme, context: Context): Int = theme.getTheme(context)

    /**
     * How a screen's error line looks while it holds no error: kept as empty space, or, in the new
     * design, taking no room.
     */
    val errorVisibility: Int
        get() = if (frozenExperiments?.isNewDesignOnExp == true) View.GONE else View.INVISIBLE

    /**
     * The password screen's layout.
     */
    val passwordLayout: Int = R.layout.passport_fragment_domik_authentication_password

    /**
     * The account selector's layout.
     */
    val accountSelectorLayout: Int = R.layout.passport_dialog_account_selector

    /**
     * The lite registration's address screen's layout.
     */
    val liteRegistrationLayout: Int = R.layout.passport_fragment_domik_lite_registration

    /**
     * The layout of the screen that waits for the magic link to be opened.
     */
    val messageSentLayoutId: Int = R.layout.passport_fragment_domik_lite_message_sent

    /**
     * The layout of the screen the magic link opens in the app.
     */
    val appLinkLandingLayoutId: Int = R.layout.passport_fragment_domik_lite_app_link_landing

    /**
     * The captcha screen's layout.
     */
    val captchaLayout: Int = R.layout.passport_fragment_domik_authentication_captcha

    /**
     * The one-time password screen's layout.
     */
    val totpLayout: Int = R.layout.passport_fragment_domik_authentication_totp

    /**
     * The error dialogs use the theme of the screen that opens them.
     */
    val warningDialogTheme: Int = 0

    /**
     * The registration's login screen's layout.
     */
    val chooseLoginLayout: Int = R.layout.passport_fragment_domik_choose_login

    /**
     * The registration's password screen's layout.
     */
    val choosePasswordLayout: Int = R.layout.passport_fragment_domik_choose_password

    /**
     * The native-to-browser screen's layout.
     */
    fun nativeToBrowserLayout(): Int = R.layout.passport_fragment_domik_native_to_browser
}
