package com.yandex.payment.sdk.feature.flags

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * The feature flags the SDK reads at run time. Values fetched from the back end are persisted by
 * flag name in the flags preferences; a flag that was never fetched keeps its default, off.
 */
object FlagsState {
    internal const val FEATURE_FLAGS_ENABLED = "payment_sdk_feature_flags_enabled"
    internal const val SCREENSHOT_ALLOWED = "payment_sdk_screenshot_allowed"
    internal const val NEW_BIND_FLOW = "payment_sdk_new_bind_flow"
    internal const val BIO_CHALLENGE = "payment_sdk_bio_challenge"
    internal const val MOBILE_CHALLENGE_BINDING = "payment_sdk_mobile_challenge_binding"
    internal const val BACKGROUND_RETRY = "payment_sdk_background_retry"
    internal const val START_ZERO_CARD_NUMBER_VALIDATOR = "payment_sdk_start_zero_card_number_validator"
    internal const val ENABLE_DEBRANDING_DEFAULT = "payment_sdk_enable_debranding_default"

    internal val names = setOf(
        FEATURE_FLAGS_ENABLED,
        SCREENSHOT_ALLOWED,
        NEW_BIND_FLOW,
        BIO_CHALLENGE,
        MOBILE_CHALLENGE_BINDING,
        BACKGROUND_RETRY,
        START_ZERO_CARD_NUMBER_VALIDATOR,
        ENABLE_DEBRANDING_DEFAULT
    )

    private val values = ConcurrentHashMap<String, Boolean>()

    /**
     * Reads every known flag from the preferences; flags missing there go back to their default.
     */
    fun load(preferences: SharedPreferences) {
        names.forEach { name ->
            if (preferences.contains(name)) {
                values[name] = preferences.getBoolean(name, false)
            } else {
                values.remove(name)
            }
        }
    }

    fun set(name: String, value: Boolean) {
        values[name] = value
    }

    fun isEnabled(): Boolean = get(FEATURE_FLAGS_ENABLED)

    fun isScreenshotAllowed(): Boolean = get(SCREENSHOT_ALLOWED)

    fun isNewBindFlowEnabled(): Boolean = get(NEW_BIND_FLOW)

    fun isBioChallengeEnabled(): Boolean = get(BIO_CHALLENGE)

    fun isMobileChallengeBindingEnabled(): Boolean = get(MOBILE_CHALLENGE_BINDING)

    fun isBackgroundRetryEnabled(): Boolean = get(BACKGROUND_RETRY)

    fun isStartZeroCardNumberValidatorEnabled(): Boolean = get(START_ZERO_CARD_NUMBER_VALIDATOR)

    fun enableDebrandingDefault(): Boolean = get(ENABLE_DEBRANDING_DEFAULT)

    private fun get(name: String): Boolean = values[name] ?: false
}

/**
 * Restores the persisted flags, when preferences are given, before the fetched ones arrive.
 */
fun initFlagsState(preferences: SharedPreferences? = null) {
    preferences?.let { FlagsState.load(it) }
}

/**
 * Only the flags FlagsState knows are persisted between launches.
 */
fun isFlagStateEnabled(name: String): Boolean = name in FlagsState.names
