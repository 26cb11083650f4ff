package com.yandex.passport.legacy

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.properties.Properties
import java.util.Locale
import java.util.WeakHashMap

@Deprecated("")
object UiUtil {
    private const val TABLET_MIN_WIDTH_DP = 600

    /**
     * Soft input modes the activities had before a web page was shown, restored when it goes.
     */
    private val savedSoftInputModes = WeakHashMap<Activity, Int>()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    /**
     * In landscape the screen is too low for a half-open sheet, so the sheet is shown expanded.
     */
    @JvmStatic
    fun needsExpandedSheet(view: View): Boolean =
        view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Auto focus would open the keyboard over a screen a screen reader is reading out.
     */
    @JvmStatic
    fun isAutoFocusDisabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }

    @JvmStatic
    fun isRegionEnabled(context: Context): Boolean =
        context.resources.getBoolean(R.bool.passport_eula_region_enabled)

    @JvmStatic
    fun setProgressBarColor(context: Context, progressBar: ProgressBar?, @ColorRes colorRes: Int) {
        progressBar ?: return
        progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Tints the screen's progress bar, when the layout has one.
     */
    @JvmStatic
    fun setProgressBarColor(view: View, @ColorRes colorRes: Int) {
        setProgressBarColor(view.context, view.findViewById<View>(R.id.progress) as? ProgressBar, colorRes)
    }

    @JvmStatic
    fun setProgressColor(context: Context, progressBar: ProgressBar?, @ColorRes colorRes: Int) {
        setProgressBarColor(context, progressBar, colorRes)
    }

    @JvmStatic
    fun getDrawableByAttr(context: Context, theme: Resources.Theme, @AttrRes attr: Int, @DrawableRes defaultRes: Int): Drawable? {
        val value = TypedValue()
        val resId = if (theme.resolveAttribute(attr, value, true) && value.resourceId != 0) value.resourceId else defaultRes
        return AppCompatResources.getDrawable(context, resId)
    }

    @JvmStatic
    fun resolveDrawable(context: Context, theme: Resources.Theme, @AttrRes attr: Int, @DrawableRes defaultRes: Int): Drawable? =
        getDrawableByAttr(context, theme, attr, defaultRes)

    @JvmStatic
    fun getColorByAttr(theme: Resources.Theme, @AttrRes attr: Int, @ColorRes defaultColorRes: Int): Int {
        val value = TypedValue()
        if (theme.resolveAttribute(attr, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data
            }
            if (value.resourceId != 0) {
                return ResourcesCompat.getColor(theme.resources, value.resourceId, theme)
            }
        }
        return ResourcesCompat.getColor(theme.resources, defaultColorRes, theme)
    }

    /**
     * False when the theme does not set the attribute.
     */
    @JvmStatic
    fun resolveBooleanAttribute(theme: Resources.Theme, @AttrRes attr: Int): Boolean {
        val value = TypedValue()
        return theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
    }

    @JvmStatic
    fun escapeHtml(text: String?): String = TextUtils.htmlEncode(text.orEmpty())

    /**
     * Falls back to the number as given when it can't be formatted for the device's country.
     */
    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String): String =
        PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().country) ?: phoneNumber

    /**
     * Null or empty text leaves the layout's text in place.
     */
    @JvmStatic
    fun setText(textView: TextView, text: String?) {
        if (!text.isNullOrEmpty()) {
            textView.text = text
        }
    }

    @JvmStatic
    fun setTextOrDefault(textView: TextView, text: String?, @StringRes defaultRes: Int) {
        if (text.isNullOrEmpty()) {
            textView.setText(defaultRes)
        } else {
            textView.text = text
        }
    }

    /**
     * Hides the keyboard a previous input screen left open: the screen takes no typing.
     */
    @JvmStatic
    fun setupView(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The window resizes for the keyboard while a web page is shown, so its fields stay in view.
     */
    @JvmStatic
    fun prepareActivityForWebView(activity: Activity) {
        val window = activity.window ?: return
        savedSoftInputModes[activity] = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @JvmStatic
    fun restoreActivityAfterWebView(activity: Activity) {
        val mode = savedSoftInputModes.remove(activity) ?: return
        activity.window?.setSoftInputMode(mode)
    }

    @JvmStatic
    fun prepareActivity(activity: Activity) = prepareActivityForWebView(activity)

    @JvmStatic
    fun restoreActivity(activity: Activity) = restoreActivityAfterWebView(activity)

    /**
     * [theme] is a [PassportTheme] ordinal; a custom light theme looks like the light one here.
     */
    @JvmStatic
    fun applyTheme(activity: Activity, theme: Int) {
        val dark = when (PassportTheme.entries[theme]) {
            PassportTheme.LIGHT, PassportTheme.LIGHT_CUSTOM -> false
            PassportTheme.DARK -> true
            PassportTheme.FOLLOW_SYSTEM ->
                activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        activity.setTheme(if (dark) R.style.Passport_Theme_Dark else R.style.Passport_Theme_Light)
    }

    /**
     * With [useDefault] the library's own address; otherwise the app's override when it sets one.
     */
    @JvmStatic
    @JvmOverloads
    fun getUserAgreementUrl(context: Context, properties: Properties, useDefault: Boolean = false): String =
        eulaUrl(context, properties, R.string.passport_eula_user_agreement_url, R.string.passport_eula_user_agreement_url_override, useDefault)

    @JvmStatic
    @JvmOverloads
    fun getPrivacyPolicyUrl(context: Context, properties: Properties, useDefault: Boolean = false): String =
        eulaUrl(context, properties, R.string.passport_eula_privacy_policy_url, R.string.passport_eula_privacy_policy_url_override, useDefault)

    /**
     * The page is asked in the language the SDK was set up with.
     */
    private fun eulaUrl(context: Context, properties: Properties, @StringRes defaultRes: Int, @StringRes overrideRes: Int, useDefault: Boolean): String {
        val override = context.getString(overrideRes)
        if (!useDefault && override.isNotEmpty()) {
            return override
        }
        return context.getString(defaultRes, properties.locale.language)
    }
}
