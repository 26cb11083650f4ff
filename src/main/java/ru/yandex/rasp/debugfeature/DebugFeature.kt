/*
 * Models one debug-menu toggle: an id, a label, a mutable on/off state, an optional event class
 * created when the toggle changes, and the value assumed when nothing is stored.
 */
package ru.yandex.rasp.debugfeature

data class DebugFeature(
    val id: Int,
    val name: String,
    var isEnable: Boolean,
    val featureEvent: Class<*>? = null,
    val defaultValue: Boolean = false
) {

    /**
     * DebugFeatureLocalRepository maps these ids to preference keys, and it skips a toggle whose
     * id has no key when toggles are applied.
     */
    companion object {

        const val DRIVE_FEATURE_ID = 1

        const val MUSIC_FEATURE_ID = 2

        const val CAMERA_LIBRARY_FEATURE_ID = 3

        const val GOOGLE_PAY_FEATURE_ID = 6

        const val ADFOX_DEBUG_FEATURE_ID = 9

        const val TRAINS_FEATURE_ID = 10

        const val VTB_DISCOUNT_FEATURE_ID = 11

        const val UNSAFE_MODE_FEATURE_ID = 12

        const val TRAINS_FEATURE_DEBUG_COOKIES_DISCOUNT_ID = 13

        const val SBP_NEW_TOKEN_ID = 14

        const val SBP_TOKEN_ID = 15

        const val SBP_ID = 16

        const val CREDISTORY_ID = 17

        const val TROIKA_BANNER_ID = 18

        const val FINTECH_SDK_ID = 19
    }
}
