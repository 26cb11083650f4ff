/*
 * Stores debug toggles and a few debug values in a private SharedPreferences file, and builds the
 * debug-menu model from them. The boolean getters read each stored flag with a per-flag default,
 * and createFeatures turns them into DebugFeature items. applyFeatures writes back only the flags
 * that changed, using featureNames to find each item's key. When a changed item carries an event
 * class, an instance is built by reflection and published on the DebugFeatureBus. The preferences,
 * the id-to-key map and the feature list are each created once, on first use.
 */
package ru.yandex.rasp.debugfeature

import android.content.Context
import android.content.SharedPreferences

class DebugFeatureLocalRepository(
    private val context: Context,
    private val debugFeatureBus: DebugFeatureBus
) {

    /**
     * Opened on first access, so constructing the repository does not touch storage.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(DEBUG_FEATURE_PREFS, Context.MODE_PRIVATE)
    }

    private val featureNames: Map<Int, String> by lazy {
        createFeatureNames()
    }

    /**
     * Built once, so each item's isEnable holds the stored value from the first read, and later
     * writes do not refresh it.
     */
    val featureList: List<DebugFeature> by lazy {
        createFeatureList()
    }

    private fun createFeatureList(): List<DebugFeature> {
        return createFeatures()
    }

    /**
     * Each entry reads its flag through the getter below, so it starts with the stored value or
     * the getter's default. Only the unsafe-mode entry sets defaultValue to true, which matches
     * the default in isUnsafeMode.
     */
    private fun createFeatures(): List<DebugFeature> {
        return listOf(
            DebugFeature(DebugFeature.DRIVE_FEATURE_ID, "Drive без времени", isDrive),
            DebugFeature(DebugFeature.MUSIC_FEATURE_ID, "Музыка без времени", isMusic),
            DebugFeature(DebugFeature.CAMERA_LIBRARY_FEATURE_ID, "Показывать название камеры", isCameraLibrary),
            DebugFeature(DebugFeature.GOOGLE_PAY_FEATURE_ID, "GooglePay", isGooglePay),
            DebugFeature(DebugFeature.ADFOX_DEBUG_FEATURE_ID, "Debug Adfox", isAdfoxDebug),
            DebugFeature(DebugFeature.TRAINS_FEATURE_ID, "Поиск ж/д билетов", isTrains),
            DebugFeature(
                DebugFeature.TRAINS_FEATURE_DEBUG_COOKIES_DISCOUNT_ID,
                "Тестовые куки для ж/д WebView",
                isTrainsDebugCookies
            ),
            DebugFeature(DebugFeature.VTB_DISCOUNT_FEATURE_ID, "Скидки по карте ВТБ", isVtbDiscount),
            DebugFeature(DebugFeature.UNSAFE_MODE_FEATURE_ID, "Отключить буржуйность", isUnsafeMode, defaultValue = true),
            DebugFeature(DebugFeature.SBP_NEW_TOKEN_ID, "СБП новый токен", isSbpNewToken),
            DebugFeature(DebugFeature.SBP_TOKEN_ID, "СБП токен", isSbpToken),
            DebugFeature(DebugFeature.SBP_ID, "СБП", isSbp),
            DebugFeature(DebugFeature.CREDISTORY_ID, "Кредистория", isCredistory),
            DebugFeature(DebugFeature.TROIKA_BANNER_ID, "Баннер тройки", isTroikaBanner),
            DebugFeature(DebugFeature.FINTECH_SDK_ID, "Fintech SDK", isFintechSdk),
        )
    }

    /**
     * Every id used in createFeatures has an entry here, and applyFeatures skips any item whose id
     * is absent without storing it.
     */
    private fun createFeatureNames(): Map<Int, String> {
        return mapOf(
            DebugFeature.DRIVE_FEATURE_ID to DRIVE_FEATURE,
            DebugFeature.MUSIC_FEATURE_ID to MUSIC_FEATURE,
            DebugFeature.CAMERA_LIBRARY_FEATURE_ID to CAMERA_LIBRARY_FEATURE,
            DebugFeature.GOOGLE_PAY_FEATURE_ID to GOOGLE_PAY_FEATURE,
            DebugFeature.ADFOX_DEBUG_FEATURE_ID to ADFOX_DEBUG_FEATURE,
            DebugFeature.TRAINS_FEATURE_ID to TRAINS_FEATURE,
            DebugFeature.TRAINS_FEATURE_DEBUG_COOKIES_DISCOUNT_ID to TRAINS_FEATURE_DEBUG_COOKIES_DISCOUNT,
            DebugFeature.VTB_DISCOUNT_FEATURE_ID to VTB_DISCOUNT_FEATURE,
            DebugFeature.UNSAFE_MODE_FEATURE_ID to UNSAFE_MODE_FEATURE,
            DebugFeature.SBP_NEW_TOKEN_ID to SBP_NEW_TOKEN,
            DebugFeature.SBP_TOKEN_ID to SBP_TOKEN,
            DebugFeature.SBP_ID to SBP,
            DebugFeature.CREDISTORY_ID to CREDISTORY,
            DebugFeature.TROIKA_BANNER_ID to TROIKA_BANNER,
            DebugFeature.FINTECH_SDK_ID to FINTECH_SDK
        )
    }

    /**
     * Each flag getter returns the stored value, or false when none is stored.
     */
    val isDrive: Boolean
        get() = getBoolean(DRIVE_FEATURE, false)

    val isMusic: Boolean
        get() = getBoolean(MUSIC_FEATURE, false)

    val isCameraLibrary: Boolean
        get() = getBoolean(CAMERA_LIBRARY_FEATURE, false)

    val isGooglePay: Boolean
        get() = getBoolean(GOOGLE_PAY_FEATURE, false)

    val isAdfoxDebug: Boolean
        get() = getBoolean(ADFOX_DEBUG_FEATURE, false)

    val isTrains: Boolean
        get() = getBoolean(TRAINS_FEATURE, false)

    val isTrainsDebugCookies: Boolean
        get() = getBoolean(TRAINS_FEATURE_DEBUG_COOKIES_DISCOUNT, false)

    val isVtbDiscount: Boolean
        get() = getBoolean(VTB_DISCOUNT_FEATURE, false)

    /**
     * Unlike the other flags, unsafe mode reads as true until something stores false.
     */
    val isUnsafeMode: Boolean
        get() = getBoolean(UNSAFE_MODE_FEATURE, true)

    /**
     * Reads -1 when no value has been stored.
     */
    var locationCacheLifetime: Int
        get() = getInt(LOCATION_CACHE_LIFETIME)
        set(value) = putInt(LOCATION_CACHE_LIFETIME, value)

    var updaterUrl: String?
        get() = getString(UPDATER_URL)
        set(value) = putString(UPDATER_URL, value)

    /**
     * The getter never yields null despite the nullable type: setting null stores -1, so reading
     * it back gives -1.
     */
    var updaterVersionCode: Long?
        get() = getLong(UPDATER_VERSION_CODE)
        set(value) = putLong(UPDATER_VERSION_CODE, value)

    val isSbpNewToken: Boolean
        get() = getBoolean(SBP_NEW_TOKEN, false)

    val isSbpToken: Boolean
        get() = getBoolean(SBP_TOKEN, false)

    val isSbp: Boolean
        get() = getBoolean(SBP, false)

    val isCredistory: Boolean
        get() = getBoolean(CREDISTORY, false)

    val isTroikaBanner: Boolean
        get() = getBoolean(TROIKA_BANNER, false)

    val isFintechSdk: Boolean
        get() = getBoolean(FINTECH_SDK, false)

    var sellingPaymentToken: String?
        get() = getString(SELLING_PAYMENT_TOKEN)
        set(value) = putString(SELLING_PAYMENT_TOKEN, value)

    var sellingSuburbanToken: String?
        get() = getString(SELLING_SUBURBAN_TOKEN)
        set(value) = putString(SELLING_SUBURBAN_TOKEN, value)

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    private fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    private fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    private fun getInt(key: String): Int {
        return preferences.getInt(key, -1)
    }

    private fun putLong(key: String, value: Long?) {
        preferences.edit().putLong(key, value ?: -1L).apply()
    }

    private fun getLong(key: String): Long {
        return preferences.getLong(key, -1L)
    }

    /**
     * Passing null removes the key, so getString returns null again afterwards.
     */
    private fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Returns null when the key is absent or has been cleared.
     */
    private fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    // Stores changed flags and, for features with an event class, publishes a new event instance.
    fun applyFeatures(featureList: List<DebugFeature>) {
        featureList.forEach {
            val featureName = featureNames[it.id] ?: return@forEach

            // Compares against the stored value using the item's own default, so a flag that was
            // never saved and still equals its default is not written and fires no event. For
            // example, unsafe mode that was never stored and is left on reads true == true and is
            // skipped.
            val oldFeatureValue = getBoolean(featureName, it.defaultValue)
            if (oldFeatureValue != it.isEnable) {
                putBoolean(featureName, it.isEnable)
                // The event class needs a public constructor that takes a primitive boolean, and
                // it must implement FeatureEvent. Otherwise getConstructor throws
                // NoSuchMethodException or the cast throws ClassCastException, which ends the loop
                // after this item was already saved.
                it.featureEvent?.let { clazz ->
                    val featureEvent = clazz.getConstructor(Boolean::class.java)
                        .newInstance(it.isEnable) as DebugFeatureBus.FeatureEvent
                    debugFeatureBus.publish(featureEvent)
                }
            }
        }
    }

    /**
     * These strings are the stored preference keys, so renaming one leaves previously saved values
     * unreadable under the new key.
     */
    companion object {
        private const val DEBUG_FEATURE_PREFS = "ru.yandex.rasp.debug_feature"

        private const val DRIVE_FEATURE = "drive_feature"

        private const val MUSIC_FEATURE = "music_feature"

        private const val CAMERA_LIBRARY_FEATURE = "camera_library_feature"

        private const val GOOGLE_PAY_FEATURE = "google_pay_feature"

        private const val ADFOX_DEBUG_FEATURE = "adfox_debug_feature"

        private const val TRAINS_FEATURE = "trains_feature"

        private const val TRAINS_FEATURE_DEBUG_COOKIES_DISCOUNT = "trains_feature_debug_cookies"

        private const val VTB_DISCOUNT_FEATURE = "vtb_discount_feature"

        private const val LOCATION_CACHE_LIFETIME = "location_cache_lifetime"

        private const val SELLING_PAYMENT_TOKEN = "selling_payment_token"

        private const val SELLING_SUBURBAN_TOKEN = "selling_suburban_token"

        private const val UNSAFE_MODE_FEATURE = "unsafe_mode_feature"

        private const val UPDATER_URL = "updater_url"

        private const val UPDATER_VERSION_CODE = "updater_version_code"

        private const val SBP_NEW_TOKEN = "sbp_new_token_feature"

        private const val SBP_TOKEN = "sbp_token_feature"

        private const val SBP = "sbp_feature"

        private const val CREDISTORY = "credistory_feature"

        private const val TROIKA_BANNER = "troika_banner_feature"

        private const val FINTECH_SDK = "fintech_sdk_feature"
    }
}
