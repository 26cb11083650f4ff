/*
 * Stores the app's settings, flags, counters, timestamps and server hosts in the default
 * SharedPreferences through the Prefs singleton, and keeps one value in an encrypted file through
 * the nested Encrypted object. initialize must run before anything else: it sets the lateinit
 * sharedPreferences, creates the encrypted store, and then removes the AES key name from the plain
 * file. Many values are delegated properties built from a key and a default. The rest are explicit
 * getters, setters and mark or record methods over the private helpers near the end, and those
 * helpers write with apply. clearCachedPreferences removes a family of cached-data keys by
 * substring so that the data is loaded again.
 */
package ru.yandex.rasp.util.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.util.Date
import java.util.Locale
import ru.yandex.rasp.util.LocaleUtil
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.ui.travelCards.TravelCard

object Prefs : SharedPreferencesHolder {

    /**
     * Assigned by initialize; any explicit accessor here that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var sharedPreferences: SharedPreferences

    // Drops the keys of cached reference data so that it is loaded again
    @JvmStatic
    fun clearCachedPreferences() {
        // Matching is by substring, so keys built by concatenation also go, e.g.
        // SP_KEY_ZONES_LAST_MODIFIEDru or SP_KEY_INNER_DATA_LOADED-12. Besides timestamps, this
        // drops the user zone id, its define type and its geo define time, the last station and
        // every inner data flag, so isInnerDataNotLoaded becomes true again.
        val keys = sharedPreferences.all.keys
        // All removals are staged on one editor and applied together below, so the in-memory map
        // loses the whole set in one step.
        val editor = sharedPreferences.edit()
        for (key in keys) {
            if (key.contains("SP_KEY_ZONES_LAST_MODIFIED") ||
                    key.contains("SP_KEY_SUBURBAN_ZONE_LAST_MODIFIED") ||
                    key.contains("SP_KEY_FAVORITE_LAST_UPDATE_TIMESTAMP") ||
                    key.contains("SP_KEY_LAST_STATION") ||
                    key.contains("SP_KEY_INNER_DATA_LOADED") ||
                    key.contains("SP_KEY_USER_ZONE_ID") ||
                    key.contains("SP_KEY_USER_ZONE_DEFINE_TYPE") ||
                    key.contains("SP_KEY_USER_ZONE_LAST_GEO_DEFINE_TIME") ||
                    key.contains("SP_KEY_STATION_TYPES_LAST_MODIFIED")) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    /**
     * Written with the wall-clock time by updateTripSearchTimestamp; 0 until the first write.
     */
    @JvmStatic
    val tripSearchLastUpdateTimestamp: Long
        get() = getLongPref("SP_KEY_TRIP_SEARCH_LAST_UPDATE_TIMESTAMP", 0L)

    /**
     * Written with the wall-clock time by updateServerOffsetTime; 0 until the first write.
     */
    @JvmStatic
    val lastUpdatedOfServerOffsetTime: Long
        get() = getLongPref("SP_KEY_LAST_UPDATED_OF_SERVER_OFFSET_TIME", 0L)

    /**
     * Epoch milliseconds set by recordDriveFullPromoAdShown in the same call that raises
     * showDriveFullPromoAdCount.
     */
    val lastShowDriveFullPromoAd: Long
        get() = getLongPref("SP_KEY_LAST_SHOW_DRIVE_FULL_PROMO_AD", 0L)

    /**
     * Epoch milliseconds set by recordDriveTripPromoAdShown in the same call that raises
     * showDriveTripPromoAdCount.
     */
    val lastShowDriveTripPromoAd: Long
        get() = getLongPref("SP_KEY_LAST_SHOW_DRIVE_TRIP_PROMO_AD", 0L)

    /**
     * Epoch milliseconds set by recordInfoBannerShown in the same call that raises
     * showInfoBannerCount.
     */
    val lastShowInfoBanner: Long
        get() = getLongPref("SP_KEY_LAST_SHOW_INFO_BANNER", 0L)

    /**
     * Has its own time, but the count it goes with is the shared showMusicPromoAdCount.
     */
    val lastShowMusicOfFavoriteScreenPromo: Long
        get() = getLongPref("SP_KEY_LAST_SHOW_MUSIC_OF_FAVORITE_SCREEN_PROMO", 0L)

    val lastShowMusicOfTripSearchScreenPromo: Long
        get() = getLongPref("SP_KEY_LAST_SHOW_MUSIC_OF_TRIP_SEARCH_SCREEN_PROMO", 0L)

    /**
     * Set to the current time by markWhatsNewShown; 0 before that.
     */
    val showWhatsNewSplashTime: Long
        get() = getLongPref("SP_KEY_SHOW_WHATS_NEW_SPLASH_TIME", 0L)

    /**
     * How close to a station, in metres, the user must be for the station's feedback to be asked.
     */
    @JvmStatic
    val ugcMaxDistance: Long
        get() = getLongPref("SP_KEY_UGC_MAX_DISTANCE", 500L)

    @JvmStatic
    var logSearchContext: String? by stringPrefs("SP_KEY_LOG_SEARCH_CONTEXT")
    @JvmStatic
    var logTimetableContext: String? by stringPrefs("SP_KEY_LOG_TIMETABLE_CONTEXT")
    @JvmStatic
    var logLastSearchDate: String? by stringPrefs("SP_KEY_LOG_SEARCH_SCREEN_VISIT_DATE")
    @JvmStatic
    var logFavoritesVisitDate: String? by stringPrefs("SP_KEY_LOG_FAVORITE_SCREEN_VISIT_DATE")
    @JvmStatic
    var logTimetableVisitDate: String? by stringPrefs("SP_KEY_LOG_TIMETABLE_SCREEN_VISIT_DATE")

    @JvmStatic
    var startupOnboardingShown: Boolean by booleanPrefs("SP_KEY_STARTUP_ONBOARDING_SHOWN", false)

    @JvmStatic
    var isNeedRequestPermissionSuggestActivity: Boolean by booleanPrefs(
        "SP_KEY_NEED_REQUEST_LOCATION_PERMISSION_SUGGEST_ACTIVITY",
        true,
    )

    /**
     * Also removed by clearCachedPreferences, because its key contains SP_KEY_USER_ZONE_ID.
     */
    @JvmStatic
    var userZoneId: Long by longPrefs("SP_KEY_USER_ZONE_ID")

    @JvmStatic
    var passportUid: Long
        get() {
            // The key is chosen from isTestEnvironmentEnabled at every access, so the test and
            // regular environments each keep their own uid. For example, with the flag on, writing
            // 7 leaves SP_KEY_PASSPORT_UID unchanged.
            val key = if (isTestEnvironmentEnabled) "SP_KEY_PASSPORT_UID_TEST" else "SP_KEY_PASSPORT_UID"
            return getLongPref(key, 0L)
        }
        set(value) {
            putLongPref(if (isTestEnvironmentEnabled) "SP_KEY_PASSPORT_UID_TEST" else "SP_KEY_PASSPORT_UID", value)
        }

    /**
     * The default argument is evaluated while Prefs is being initialized, before initialize can
     * assign sharedPreferences; the isInitialized guard in lastFavsUpdateTimestamp keeps that call
     * from throwing. This key is also removed by clearCachedPreferences.
     */
    @JvmStatic
    var favoritesLastUpdateTimestamp: Long by longPrefs("SP_KEY_FAVORITE_LAST_UPDATE_TIMESTAMP", lastFavsUpdateTimestamp)

    /**
     * The default is computed once from Locale.getDefault() when Prefs is created, so a later
     * change of the system locale does not change it.
     */
    @JvmStatic
    var locale: String? by stringPrefs(
        "SP_KEY_LOCALE",
        LocaleUtil.getLanguage(LocaleUtil.getSupportedLocaleName(Locale.getDefault()))
    )

    @JvmStatic
    var wasGoogleServiceDialogShown: Boolean by booleanPrefs("SP_KEY_GOOGLE_SERVICES_ERROR_DIALOG_SHOWED")

    @JvmStatic
    var wasHuaweiServicesDialogShown: Boolean by booleanPrefs("SP_KEY_HUAWEI_SERVICES_ERROR_DIALOG_WAS_SHOWN")

    /**
     * passportUid reads this on each access to choose between its two keys.
     */
    @JvmStatic
    var isTestEnvironmentEnabled: Boolean by booleanPrefs("SP_KEY_TEST_ENVIRONMENT_ENABLED")

    @JvmStatic
    var currentFilterByTariffs: String? by stringPrefs("SP_KEY_CURRENT_FILTER_BY_TARIFFS", "DefaultTariffs")

    @JvmStatic
    var currentFilterByExpress: String? by stringPrefs("SP_KEY_CURRENT_FILTER_BY_EXPRESS", "ShowAllTrains")

    @JvmStatic
    var isUpdateIncorrectReverseFavorites: Boolean by booleanPrefs("SP_KEY_IS_UPDATE_INCORRECT_REVERSE_FAVORITES")

    @JvmStatic
    var currentWidgetTheme: String? by stringPrefs("SP_KEY_CURRENT_WIDGET_THEME")

    /**
     * The caller supplies the fallback, so an unset key yields whatever default each caller
     * passes.
     */
    @JvmStatic
    fun getCurrentWidgetOpacity(defaultOpacity: Int): Int {
        return getIntPref("SP_KEY_CURRENT_WIDGET_OPACITY", defaultOpacity)
    }

    @JvmStatic
    var showTrainStopsEnabled: Boolean by booleanPrefs("SP_KEY_SHOW_TRAIN_STOPS_ENABLED", true)

    @JvmStatic
    var showTrainStopsChange: Boolean by booleanPrefs("SP_KEY_IS_SHOW_TRAINS_CHANGE")

    @JvmStatic
    var showTrainNameSettings: Boolean by booleanPrefs("SP_KEY_SHOW_TRAIN_NAME_ENABLED")

    /**
     * Writes the same key as the setter of showTrainNameSettings, so either path updates the same
     * value.
     */
    @JvmStatic
    fun setShowTrainNameEnabled(isEnabled: Boolean) {
        putBooleanPref("SP_KEY_SHOW_TRAIN_NAME_ENABLED", isEnabled)
    }

    @JvmStatic
    var autoUpdateSettings: Boolean by booleanPrefs("SP_KEY_AUTO_UPDATE_ENABLED", true)

    @JvmStatic
    var hasShowPushSettings: Boolean by booleanPrefs("SP_KEY_SHOW_PUSH_ENABLED", true)

    @JvmStatic
    var lastStation: String? by stringPrefs("SP_KEY_LAST_STATION")

    @JvmStatic
    var favoriteLoadingDays: Int by intPrefs("SP_KEY_FAVORITE_LOADING_DAYS", 2)

    @JvmStatic
    var lastNativeAdClosingTime: Long by longPrefs("SP_KEY_LAST_AD_CLOSING_TIME", 0L)

    @JvmStatic
    var lastSearchNativeAdDisplayTime: Long by longPrefs("SP_KEY_LAST_AD_DISPLAY_TIME_SEARCH", 0L)

    @JvmStatic
    var lastWidgetLogDate: String? by stringPrefs("SP_KEY_LAST_WIDGET_LOG_DATE", null)

    @JvmStatic
    var fullServerOffset: Long by longPrefs("SP_KEY_FULL_SERVER_OFFSET", 0L)

    @JvmStatic
    var showAllDaysDelayHintForThread: Boolean by booleanPrefs("SP_KEY_SHOW_ALL_DAYS_DELAY_HINT_FOR_THREAD", true)

    @JvmStatic
    var isUserInUkraine: Boolean by booleanPrefs("SP_KEY_USER_IN_UKRAINE", false)

    @JvmStatic
    var resolverCacheUpdateMillis: Long by longPrefs("SP_KEY_RESOLVER_CACHE_UPDATE_MILLIS", 0L)

    /**
     * Removed by clearCachedPreferences together with userZoneId and the zone define type.
     */
    @JvmStatic
    var userZoneLastGeoDefineTime: Long by longPrefs("SP_KEY_USER_ZONE_LAST_GEO_DEFINE_TIME", 0L)

    @JvmStatic
    var transferType: Int by intPrefs("SP_KEY_TRANSFER_TYPE", 2)

    @JvmStatic
    var isAgreedForGdpr: Boolean by booleanPrefs("SP_KEY_AGREED_FOR_GDPR", false)

    @JvmStatic
    var lastSearchResultDisplayingTimestamp: Long by longPrefs("SP_KEY_LAST_SEARCH_RESULT_DISPLAYING_TIMESTAMP", 0L)

    @JvmStatic
    var previousPassportUid: Long by longPrefs("SP_KEY_PREVIOUS_PASSPORT_UID", 0L)

    @JvmStatic
    var appVersion: String? by stringPrefs("SP_KEY_LAST_APP_VERSION_SMART_RATE", null)

    @JvmStatic
    var lastShowSmartRateDate: String? by stringPrefs("SP_LAST_SHOW_SMART_RATE_DATE")

    @JvmStatic
    var isRemindLaterSmartRate: Boolean by booleanPrefs("SP_IS_REMIND_LATER_SMART_RATE", false)

    @JvmStatic
    var hasInfoBanner: Boolean by booleanPrefs("SP_KEY_INFO_BANNER", false)

    @JvmStatic
    var widgetUpdateScheduledTime: Long by longPrefs("SP_KEY_WIDGET_SCHEDULED_TIME")

    @JvmStatic
    var hasDrivePromo: Boolean by booleanPrefs("SP_KEY_HAS_DRIVE_PROMO", false)

    @JvmStatic
    var showDriveAds: Boolean by booleanPrefs("SP_KEY_SHOW_DRIVE_ADS", true)

    @JvmStatic
    var hasMusicPromo: Boolean by booleanPrefs("SP_KEY_HAS_MUSIC_PROMO", false)

    @JvmStatic
    var hasMovistaSelling: Boolean by booleanPrefs("SP_KEY_HAS_MOVISTA_SELLING", false)

    @JvmStatic
    var hasAeroexpressSelling: Boolean by booleanPrefs("SP_KEY_HAS_AEROEXPRESS_SELLING", false)

    @JvmStatic
    var hasImSelling: Boolean by booleanPrefs("SP_KEY_HAS_IM_SELLING", false)

    /**
     * The polling properties carry built-in defaults of 30 orders per request, a first step of 2,
     * a factor of 1.5, 25 calls, 1440 minutes (one day) and a 180-second spinner.
     */
    @JvmStatic
    var pollingMaxOrdersCountInRequest: Int by intPrefs("SP_KEY_POLLING_MAX_ORDERS_COUNT_IN_REQUEST", 30)

    @JvmStatic
    var pollingOrdersFirstTimeStep: Int by intPrefs("SP_KEY_POLLING_ORDERS_FIRST_TIME_STEP", 2)

    @JvmStatic
    var pollingOrdersExpBackoff: Double by doublePrefs("SP_KEY_POLLING_ORDERS_EXP_BACKOFF", 1.5)

    @JvmStatic
    var pollingOrdersMaxCallCount: Int by intPrefs("SP_KEY_POLLING_ORDERS_MAX_CALL_COUNT", 25)

    @JvmStatic
    var pollingOrdersMaxMinutesOffset: Int by intPrefs("SP_KEY_POLLING_ORDERS_MAX_MINUTES_OFFSET", 1440)

    @JvmStatic
    var pollingOrdersShowSpinnerTimeInSec: Int by intPrefs("SP_KEY_POLLING_ORDERS_SHOW_SPINNER_TIME_IN_SEC", 180)

    @JvmStatic
    var isGooglePayEnabled: Boolean by booleanPrefs("SP_KEY_IS_GOOGLE_PAY_ENABLED", false)

    @JvmStatic
    var isFintechSdkEnabled: Boolean by booleanPrefs("SP_KEY_IS_FINTECH_SDK_ENABLED", false)

    @JvmStatic
    var wasClosedMusicOfFavoriteScreen: Boolean by booleanPrefs("SP_KEY_CLICK_CLOSE_ACTION_IN_MUSIC_OF_FAVORITE_SCREEN", false)

    @JvmStatic
    var wasClosedMusicOfTripSearchScreen: Boolean by booleanPrefs("SP_KEY_CLICK_CLOSE_ACTION_IN_MUSIC_OF_TRIP_SEARCH_SCREEN", false)

    @JvmStatic
    var smartRateRating: Int by intPrefs("SP_KEY_SMART_RATE_RATING")

    @JvmStatic
    var isNeverShowSmartRate: Boolean by booleanPrefs("SP_KEY_IS_NEVER_SHOW_SMART_RATE_DIALOG")

    @JvmStatic
    var showErrorTimestamp: Long by longPrefs("SP_SHOW_ERROR_TIMESTAMP", 0L)

    @JvmStatic
    var isAppreciateApp: Boolean by booleanPrefs("SP_IS_APPRECIATE_APP")

    @JvmStatic
    var appStartCounter: Int by intPrefs("SP_APP_START_COUNTER", 0)

    @JvmStatic
    var cameraXEnabled: Boolean by booleanPrefs("SP_KEY_CAMERA_X_ENABLED", true)

    @JvmStatic
    var updaterEnabled: Boolean by booleanPrefs("SP_KEY_UPDATER_ENABLED", false)

    @JvmStatic
    var updaterUrl: String? by stringPrefs("SP_KEY_UPDATER_URL", "https://updater.example/api/v3/updates")

    @JvmStatic
    var libSslEnabled: Boolean by booleanPrefs("SP_KEY_LIB_SSL_ENABLED", false)

    @JvmStatic
    var enableVtb: Boolean by booleanPrefs("SP_KEY_ENABLE_VTB", false)

    @JvmStatic
    var suburbanSafeMode: Boolean by booleanPrefs("SP_KEY_SUBURBAN_SAFE_MODE", true)

    @JvmStatic
    var isTrainSearchRemoteFlagEnabled: Boolean by booleanPrefs("SP_KEY_TRAINS_REMOTE_FLAG_ENABLED", false)

    @JvmStatic
    var isTroikaBannerEnabled: Boolean by booleanPrefs("SP_KEY_TROIKA_BANNER_ENABLED", false)

    @JvmStatic
    var trainsUserGeoId: Int by intPrefs("SP_KEY_TRAINS_USER_GEO_ID", -1)

    @JvmStatic
    var trainsStationFromPointKey: String? by stringPrefs("SP_KEY_TRAINS_STATION_FROM_POINT_KEY", null)

    @JvmStatic
    var trainsStationToPointKey: String? by stringPrefs("SP_KEY_TRAINS_STATION_TO_POINT_KEY", null)

    @JvmStatic
    var fullscreenNotificationPermissionMode: Int by intPrefs("SP_KEY_FULLSCREEN_NOTIFICATION_PERMISSION_MODE")

    @JvmStatic
    var location: String? by stringPrefs("SP_KEY_LOCATION")

    @JvmStatic
    var locationCreatedAt: Long by longPrefs("SP_KEY_LOCATION_CREATED_AT")

    /**
     * The default is null, so a set that was never stored can be told apart from a stored empty
     * set.
     */
    @JvmStatic
    var webViewFriendlyHosts: Set<String>? by stringSetNullablePrefs("SP_KEY_FRIENDLY_HOSTS", null)

    @JvmStatic
    var isNewSbpTokenAvailable: Boolean by booleanPrefs("SP_KEY_IS_NEW_SBP_TOKEN_AVAILABLE", false)

    @JvmStatic
    var isSbpTokenAvailable: Boolean by booleanPrefs("SP_KEY_IS_SBP_TOKEN_AVAILABLE", false)

    @JvmStatic
    var isSbpAvailable: Boolean by booleanPrefs("SP_KEY_IS_SBP_AVAILABLE", false)

    @JvmStatic
    var enableCredistory: Boolean by booleanPrefs("SP_KEY_ENABLE_CREDISTORY", false)

    @JvmStatic
    var credistorySearchScreenUrl: String? by stringPrefs("SP_KEY_CREDISTORY_SEARCH_SCREEN_URL", "")

    @JvmStatic
    var credistoryTrainScreenUrl: String? by stringPrefs("SP_KEY_CREDISTORY_TRAIN_SCREEN_URL", "")

    /**
     * A snapshot of every entry in the plain file only; values in the Encrypted store are not in
     * it, and SharedPreferences documents that this map must not be modified.
     */
    val allPreferences: Map<String, *>
        get() = sharedPreferences.all

    /**
     * Gives the epoch milliseconds of the LAST_FAVS_UPDATE_DATE string. It returns -1 when
     * sharedPreferences is unset, when the string is empty, or when parseDate returns null.
     */
    private val lastFavsUpdateTimestamp: Long
        get() {

            // Needed because favoritesLastUpdateTimestamp calls this getter during object
            // initialization, when sharedPreferences is still unassigned.
            if (!::sharedPreferences.isInitialized) return -1

            val lastUpdateDate = getStringPref("LAST_FAVS_UPDATE_DATE", "")

            if (!TextUtils.isEmpty(lastUpdateDate)) {
                // The pattern holds milliseconds and a numeric zone offset, so the stored text
                // names one absolute instant.
                val dtServer = TimeUtil.Locale.parseDate(
                    lastUpdateDate,
                    "yyyy-MM-dd HH:mm:ss.SSS Z"
                )
                if (dtServer != null) {
                    return dtServer.time
                }
            }
            return -1

        }

    /**
     * Stays false until markCameraPermissionAsked stores true.
     */
    val isCameraPermissionAsk: Boolean
        get() = getBooleanPref("SP_KEY_CAMERA_PERMISSION_ASK")

    /**
     * Maintained by incrementPollingCurrentCount and resetPollingCurrentCount; 0 when absent.
     */
    @JvmStatic
    val pollingCurrentCount: Int
        get() = getIntPref("SP_KEY_POLLING_CURRENT_COUNT", 0)

    /**
     * The promo-shown flags below are false until their matching mark method stores true.
     */
    val isTicketPromoShown: Boolean
        get() = getBooleanPref("SP_KEY_TICKET_PROMO_SHOW")

    val isTripSearchLongClickPromoShown: Boolean
        get() = getBooleanPref("SP_KEY_TRIP_SEARCH_LONG_CLICK_PROMO_SHOW")

    val isTripThreadAlarmClockPromoShown: Boolean
        get() = getBooleanPref("SP_KEY_TRIP_THREAD_ALARM_CLOCK_PROMO_SHOW")

    val isFavoritesPromoShown: Boolean
        get() = getBooleanPref("SP_KEY_FAVORITES_PROMO_SHOW")

    /**
     * Shared by both music promo screens: each of their record methods adds one.
     */
    @JvmStatic
    val showMusicPromoAdCount: Int
        get() = getIntPref("SP_KEY_SHOW_MUSIC_PROMO_AD_COUNT", 0)

    val showDriveFullPromoAdCount: Int
        get() = getIntPref("SP_KEY_SHOW_DRIVE_FULL_PROMO_AD_COUNT", 0)

    val showDriveTripPromoAdCount: Int
        get() = getIntPref("SP_KEY_SHOW_DRIVE_TRIP_PROMO_AD_COUNT", 0)

    val showInfoBannerCount: Int
        get() = getIntPref("SP_KEY_SHOW_INFO_BANNER_COUNT", 0)

    /**
     * Like SharedPreferences.getLong, this throws ClassCastException if the key holds another
     * type.
     */
    private fun getLongPref(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    @JvmStatic
    fun initialize(context: Context) {
        // Once sharedPreferences is set, later calls return here, so the Context is used only on
        // the first successful pass.
        if (::sharedPreferences.isInitialized) return

        // The plain file is set first, then the encrypted store is created, then the key is
        // removed. Creating the encrypted store can throw keystore or I/O exceptions, which
        // propagate from initialize after sharedPreferences is already set; a later call then
        // returns early at the guard above.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        Encrypted.createEncryptedPreferences(context)
        removeAesDecryptKey()
    }

    /**
     * Affects only the plain file; Encrypted.aesDecryptKey uses the same key name inside the
     * encrypted file, which this leaves alone. Removing an absent key changes nothing.
     */
    private fun removeAesDecryptKey() {
        sharedPreferences
            .edit()
            .remove("SP_KEY_AES_DECRYPT_KEY")
            .apply()
    }

    @JvmStatic
    fun updateServerOffsetTime() {
        putLongPref("SP_KEY_LAST_UPDATED_OF_SERVER_OFFSET_TIME", System.currentTimeMillis())
    }

    @JvmStatic
    fun updateTripSearchTimestamp() {
        putLongPref("SP_KEY_TRIP_SEARCH_LAST_UPDATE_TIMESTAMP", System.currentTimeMillis())
    }

    /**
     * Commits an editor with no staged changes, synchronously, and discards the boolean result.
     */
    fun commitPreferences() {
        sharedPreferences.edit().commit()
    }

    /**
     * The key is the prefix plus the locale, e.g. SP_KEY_ZONES_LAST_MODIFIEDen. A null
     * lastModified removes the key, because putString with null acts as remove, so the getter
     * falls back to its fixed default.
     */
    fun setZonesLastModified(locale: String, lastModified: String?) {
        putStringPref("SP_KEY_ZONES_LAST_MODIFIED" + locale, lastModified)
    }

    /**
     * Without a stored value for this locale, a fixed HTTP-date-style string is returned.
     */
    fun getZonesLastModified(locale: String): String? {
        return getStringPref("SP_KEY_ZONES_LAST_MODIFIED" + locale, "Sun, 28 Jan 2018 10:45:22 GMT")
    }

    /**
     * The zone id and the locale are appended with no separator, e.g. zone 5 and locale ru give
     * SP_KEY_SUBURBAN_ZONE_LAST_MODIFIED5ru.
     */
    fun setSuburbanZoneLastModified(zoneId: Long, locale: String, lastModified: String?) {
        putStringPref("SP_KEY_SUBURBAN_ZONE_LAST_MODIFIED" + zoneId + locale, lastModified)
    }

    fun getSuburbanZoneLastModified(zoneId: Long, locale: String): String? {
        return getStringPref("SP_KEY_SUBURBAN_ZONE_LAST_MODIFIED" + zoneId + locale, "Sun, 28 Jan 2018 10:45:22 GMT")
    }

    fun setStationTypesLastModified(locale: String, lastModified: String?) {
        // Unlike setZonesLastModified, a null here is ignored, so the stored value is kept rather
        // than removed.
        if (lastModified == null) return
        putStringPref("SP_KEY_STATION_TYPES_LAST_MODIFIED" + locale, lastModified)
    }

    /**
     * The !! cannot fail for a missing key, because getString returns the non-null default.
     */
    fun getStationTypesLastModified(locale: String): String {
        return getStringPref("SP_KEY_STATION_TYPES_LAST_MODIFIED" + locale, "Wed, 1 Jul 2020 10:00:01 GMT")!!
    }

    /**
     * Each host getter below returns the stored host or the caller's default. The !! holds because
     * an absent key yields the non-null default, and a stored string is never null, since writing
     * null removes the key.
     */
    fun getSuburbanAppHost(defaultValue: String): String {
        return getStringPref("SP_KEY_SUBURBAN_APP_HOST", defaultValue)!!
    }

    fun setSuburbanAppHost(value: String) {
        putStringPref("SP_KEY_SUBURBAN_APP_HOST", value)
    }

    fun getCurrentS3ApiHost(defaultValue: String): String {
        return getStringPref("SP_KEY_CURRENT_S3_API_HOST", defaultValue)!!
    }

    fun setCurrentS3ApiHost(value: String) {
        putStringPref("SP_KEY_CURRENT_S3_API_HOST", value)
    }

    fun getCurrentAeroexpressHost(defaultValue: String): String {
        return getStringPref("SP_KEY_CURRENT_AEROEXPRESS_HOST", defaultValue)!!
    }

    fun setCurrentAeroexpressHost(value: String) {
        putStringPref("SP_KEY_CURRENT_AEROEXPRESS_HOST", value)
    }

    fun getCurrentSupHost(defaultValue: String): String {
        return getStringPref("SP_KEY_CURRENT_SUP_HOST", defaultValue)!!
    }

    fun setCurrentSupHost(value: String) {
        putStringPref("SP_KEY_CURRENT_SUP_HOST", value)
    }

    fun getCurrentDataSyncHost(defaultValue: String): String {
        return getStringPref("SP_KEY_CURRENT_DATASYNC_HOST", defaultValue)!!
    }

    fun setCurrentDataSyncHost(value: String) {
        putStringPref("SP_KEY_CURRENT_DATASYNC_HOST", value)
    }

    fun getCurrentDriveHost(defaultValue: String): String {
        return getStringPref("SP_KEY_CURRENT_DRIVE_HOST", defaultValue)!!
    }

    fun setCurrentDriveHost(value: String) {
        putStringPref("SP_KEY_CURRENT_DRIVE_HOST", value)
    }

    /**
     * The passport uid the travel-card cookies were last written for; 0 before any.
     */
    @JvmStatic
    var lastCookieUid: Long by longPrefs("SP_KEY_LAST_COOKIE_UID", 0L)

    /**
     * The last trip search, as the text the bug report carries.
     */
    @JvmStatic
    var lastSearchParams: String? by stringPrefs("SP_KEY_LAST_SEARCH_PARAMS", "")

    /**
     * The last station timetable request, as the text the bug report carries.
     */
    @JvmStatic
    var reportSearchText: String? by stringPrefs("SP_KEY_REPORT_SEARCH_TEXT", "")

    /**
     * The day the station timetable was last opened.
     */
    @JvmStatic
    var lastOpenDate: String? by stringPrefs("SP_KEY_LAST_OPEN_DATE", null)

    @JvmStatic
    fun getExperimentApiHost(defaultValue: String): String {
        return getStringPref("SP_KEY_EXPERIMENT_API_HOST", defaultValue)!!
    }

    fun setExperimentApiHost(value: String) {
        putStringPref("SP_KEY_EXPERIMENT_API_HOST", value)
    }

    fun getInfoCenterHost(defaultValue: String): String {
        return getStringPref("SP_KEY_INFO_CENTER_HOST", defaultValue)!!
    }

    fun setInfoCenterHost(value: String) {
        putStringPref("SP_KEY_INFO_CENTER_HOST", value)
    }

    /**
     * Null when the user was never notified or the date was reset; stored as epoch milliseconds,
     * with 0 for null.
     */
    var lastSubscriptionNotificationDate: Date?
        get() {
            val millis = getLongPref("SP_KEY_LAST_SUBSCRIPTION_NOTIFICATION_DATE", 0L)
            return if (millis == 0L) null else Date(millis)
        }
        set(value) {
            // A null date is stored as 0, so Date(0) also reads back as null.
            putLongPref("SP_KEY_LAST_SUBSCRIPTION_NOTIFICATION_DATE", value?.time ?: 0L)
        }

    @JvmStatic
    var ugcLastNotificationTime: String? by stringPrefs("SP_KEY_UGC_LAST_NOTIFICATION_TIME", null)

    /**
     * How long after arriving near a station the feedback notification waits; one minute.
     */
    @JvmStatic
    val ugcNotificationDelaySeconds: Long
        get() = getLongPref("SP_KEY_UGC_NOTIFICATION_DELAY_SECONDS", 60L)

    /**
     * The least time between two feedback notifications; one day.
     */
    @JvmStatic
    val ugcNotificationIntervalSeconds: Long
        get() = getLongPref("SP_KEY_UGC_NOTIFICATION_INTERVAL_SECONDS", 86400L)

    @JvmStatic
    var isUgcNotificationEnabled: Boolean by booleanPrefs("SP_KEY_UGC_NOTIFICATION_ENABLED", true)

    @JvmStatic
    var isUgcDebugMode: Boolean by booleanPrefs("SP_KEY_UGC_DEBUG_MODE", false)

    /**
     * The subscription notifications are kept per user: uid 0 is the signed-out user.
     */
    @JvmStatic
    fun isNotificationsEnabled(userUid: Long): Boolean {
        // The key is the prefix plus the uid, e.g. uid 42 gives SP_KEY_NOTIFICATIONS_ENABLED42;
        // the result is false for any uid never set.
        return getBooleanPref("SP_KEY_NOTIFICATIONS_ENABLED" + userUid)
    }

    @JvmStatic
    fun setNotificationsEnabled(userUid: Long) {
        // Writes only true, so this method enables the flag and never clears it.
        putBooleanPref("SP_KEY_NOTIFICATIONS_ENABLED" + userUid, true)
    }

    /**
     * Sets the epoch milliseconds that showWhatsNewSplashTime reads.
     */
    fun markWhatsNewShown() {
        putLongPref("SP_KEY_SHOW_WHATS_NEW_SPLASH_TIME", System.currentTimeMillis())
    }

    val isWhatsNewAutoShown: Boolean
        get() = getBooleanPref("SP_KEY_WHATS_NEW_AUTO_SHOWN")

    fun markWhatsNewAutoShown() {
        putBooleanPref("SP_KEY_WHATS_NEW_AUTO_SHOWN", true)
    }

    /**
     * The last saved number of each kind of travel card; digits only.
     */
    fun getTravelCardNumber(travelCard: TravelCard): String? {
        // The key is the prefix plus travelCard.name, so each kind of card has its own slot; the
        // result is null when none was saved.
        return getStringPref("SP_KEY_TRAVEL_CARD_NUMBER_" + travelCard.name, null)
    }

    fun setTravelCardNumber(travelCard: TravelCard, number: String) {
        putStringPref("SP_KEY_TRAVEL_CARD_NUMBER_" + travelCard.name, number)
    }

    /**
     * Returns the caller's initialVersion until setApplicationVersion stores a value.
     */
    @JvmStatic
    fun getApplicationVersion(initialVersion: Int): Int {
        return getIntPref("SP_KEY_APPLICATION_VERSION", initialVersion)
    }

    @JvmStatic
    fun setApplicationVersion(applicationVersion: Int) {
        putIntPref("SP_KEY_APPLICATION_VERSION", applicationVersion)
    }

    @JvmStatic
    fun setInnerDataLoaded(version: Int, loaded: Boolean) {
        // Version n is kept under SP_KEY_INNER_DATA_LOADED-n, and clearCachedPreferences removes
        // all of these by substring.
        putBooleanPref("SP_KEY_INNER_DATA_LOADED-" + version, loaded)
    }

    // True when no inner data version from 37 down to 1 has been loaded
    val isInnerDataNotLoaded: Boolean
        get() {

            // Returns false at the first loaded version found. A flag for version 38 or for 0 is
            // never checked, so if only 38 is loaded the result is still true.
            for (i in 37 downTo 1) {
                if (isInnerDataLoaded(i)) {
                    return false
                }
            }
            return true
        }

    /**
     * Reads through pollingCurrentCount and stores one more, e.g. 3 becomes 4. Because apply
     * updates the in-memory map at once, a read right after sees 4.
     */
    fun incrementPollingCurrentCount() {
        putIntPref("SP_KEY_POLLING_CURRENT_COUNT", pollingCurrentCount + 1)
    }

    fun resetPollingCurrentCount() {
        putIntPref("SP_KEY_POLLING_CURRENT_COUNT", 0)
    }

    /**
     * The mark methods only ever store true, so each promo flag, once set, stays set through these
     * methods.
     */
    fun markTicketPromoShown() {
        putBooleanPref("SP_KEY_TICKET_PROMO_SHOW", true)
    }

    fun markTripSearchLongClickPromoShown() {
        putBooleanPref("SP_KEY_TRIP_SEARCH_LONG_CLICK_PROMO_SHOW", true)
    }

    fun markTripThreadAlarmClockPromoShown() {
        putBooleanPref("SP_KEY_TRIP_THREAD_ALARM_CLOCK_PROMO_SHOW", true)
    }

    fun markFavoritesPromoShown() {
        putBooleanPref("SP_KEY_FAVORITES_PROMO_SHOW", true)
    }

    fun markCameraPermissionAsked() {
        putBooleanPref("SP_KEY_CAMERA_PERMISSION_ASK", true)
    }

    /**
     * Both music screens raise one shared counter but keep separate last-shown times.
     */
    fun recordMusicOfFavoriteScreenPromoShown() {
        incrementMusicPromoAdCount()
        putLongPref("SP_KEY_LAST_SHOW_MUSIC_OF_FAVORITE_SCREEN_PROMO", Date().time)
    }

    fun recordMusicOfTripSearchScreenPromoShown() {
        incrementMusicPromoAdCount()
        putLongPref("SP_KEY_LAST_SHOW_MUSIC_OF_TRIP_SEARCH_SCREEN_PROMO", Date().time)
    }

    /**
     * The count and the time are written in two separate apply calls; Date().time is the same wall
     * clock as System.currentTimeMillis.
     */
    fun recordDriveFullPromoAdShown() {
        putIntPref("SP_KEY_SHOW_DRIVE_FULL_PROMO_AD_COUNT", showDriveFullPromoAdCount + 1)
        putLongPref("SP_KEY_LAST_SHOW_DRIVE_FULL_PROMO_AD", Date().time)
    }

    fun recordDriveTripPromoAdShown() {
        putIntPref("SP_KEY_SHOW_DRIVE_TRIP_PROMO_AD_COUNT", showDriveTripPromoAdCount + 1)
        putLongPref("SP_KEY_LAST_SHOW_DRIVE_TRIP_PROMO_AD", Date().time)
    }

    fun recordInfoBannerShown() {
        putIntPref("SP_KEY_SHOW_INFO_BANNER_COUNT", showInfoBannerCount + 1)
        putLongPref("SP_KEY_LAST_SHOW_INFO_BANNER", Date().time)
    }

    private fun incrementMusicPromoAdCount() {
        putIntPref("SP_KEY_SHOW_MUSIC_PROMO_AD_COUNT", showMusicPromoAdCount + 1)
    }

    fun getLastPromoShowTime(): Date? {
        // An absent key yields the empty-string default rather than null, and that empty string is
        // passed to parseDate as is.
        val lastShowDateString = getStringPref("SP_KEY_LAST_PROMO_SHOW_TIME", "") ?: return null
        return TimeUtil.Locale.parseDate(lastShowDateString, "yyyy-MM-dd'T'HH:mm:ss")
    }

    fun setLastPromoShowTime(date: Date) {
        // The pattern has no fraction of a second and no zone, so the stored text has neither.
        putStringPref("SP_KEY_LAST_PROMO_SHOW_TIME", TimeUtil.formatDateWithPattern(date, "yyyy-MM-dd'T'HH:mm:ss"))
    }

    /**
     * getUpdatePlatformsLastTime and getUpdatePlatformsLastDate read the same key with the same
     * pattern. The two setters, setUpdatePlatformsLastDate and setUpdatePlatformsLastTime,
     * likewise write it the same way.
     */
    @JvmStatic
    fun getUpdatePlatformsLastTime(): Date? {
        val lastUpdateDatePlatformsString = getStringPref("SP_KEY_UPDATE_PLATFORMS_LAST_TIME", "")
        return TimeUtil.Locale.parseDate(
            lastUpdateDatePlatformsString,
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    }

    @JvmStatic
    fun setUpdatePlatformsLastDate(date: Date?) {
        val datePlatformsString =
            TimeUtil.formatDateWithPattern(date, "yyyy-MM-dd'T'HH:mm:ss")
        putStringPref("SP_KEY_UPDATE_PLATFORMS_LAST_TIME", datePlatformsString)
    }

    @JvmStatic
    fun getUpdatePlatformsLastDate(): Date? {
        val lastUpdateDatePlatformsString = getStringPref("SP_KEY_UPDATE_PLATFORMS_LAST_TIME", "")
        return TimeUtil.Locale.parseDate(
            lastUpdateDatePlatformsString,
            "yyyy-MM-dd'T'HH:mm:ss"
        )
    }

    @JvmStatic
    fun getUserZoneDefineType(defType: Int): Int {
        // The caller supplies the default; the stored value is removed by clearCachedPreferences.
        return getIntPref("SP_KEY_USER_ZONE_DEFINE_TYPE", defType)
    }

    @JvmStatic
    fun setUserZoneDefineType(defineType: Int) {
        putIntPref("SP_KEY_USER_ZONE_DEFINE_TYPE", defineType)
    }

    @JvmStatic
    fun setUpdatePlatformsLastTime(date: Date?) {
        val datePlatformsString =
            TimeUtil.formatDateWithPattern(date, "yyyy-MM-dd'T'HH:mm:ss")
        putStringPref("SP_KEY_UPDATE_PLATFORMS_LAST_TIME", datePlatformsString)
    }

    @JvmStatic
    fun isInnerDataLoaded(version: Int): Boolean {
        return getBooleanPref("SP_KEY_INNER_DATA_LOADED-" + version)
    }

    /**
     * Each put helper opens its own editor and applies it, so a method that calls two of them
     * makes two separate writes.
     */
    fun putBooleanPref(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun putIntPref(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    private fun putLongPref(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * A null value removes the key, as Editor.putString documents.
     */
    fun putStringPref(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getIntPref(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    /**
     * The default of empty string means callers that pass no default get an empty string for a
     * missing key rather than null.
     */
    fun getStringPref(key: String, defaultValue: String? = ""): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun getBooleanPref(key: String?, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * Holds the encrypted store apart from Prefs.sharedPreferences; Prefs.initialize creates it,
     * and aesDecryptKey cannot be used before then.
     */
    object Encrypted : SharedPreferencesHolder {

        override lateinit var sharedPreferences: SharedPreferences

        fun createEncryptedPreferences(context: Context) {
            // Guards against building the encrypted file twice when initialize runs more than
            // once.
            if (::sharedPreferences.isInitialized) return

            // Opens the file encrypted_prefs with a master key alias that MasterKeys.getOrCreate
            // makes or finds in the Android Keystore. Keys use deterministic AES256-SIV, so
            // lookups by name still work, and values use AES256-GCM.
            sharedPreferences =
                EncryptedSharedPreferences.create(
                    "encrypted_prefs",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
        }

        /**
         * Uses the same key name that removeAesDecryptKey clears from the plain file; here the
         * value is stored encrypted, and its default is null.
         */
        @JvmStatic
        var aesDecryptKey: String? by stringPrefs("SP_KEY_AES_DECRYPT_KEY", null)
    }
}
