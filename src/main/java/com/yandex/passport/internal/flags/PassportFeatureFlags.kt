/*
 * Declares boolean feature flags with their keys and default values. Three are private fields
 * exposed through getters that return the same instance on every read; the rest are public vals.
 */
package com.yandex.passport.internal.flags

object PassportFeatureFlags {

    /**
     * The only flag here whose default is false.
     */
    private val FEATURE_SLOTH_FLAG = BooleanFlag("feature_sloth", false)

    private val CHALLENGE_ON_ACCOUNT_CHANGE_FLAG = BooleanFlag("challenge_on_account_change", true)

    private val TURN_IMAGINARY_CHILDREN_ON_FLAG = BooleanFlag("turn_imaginary_children_on", true)

    val challengeOnAccountChange: BooleanFlag
        get() = CHALLENGE_ON_ACCOUNT_CHANGE_FLAG

    val turnImaginaryChildrenOn: BooleanFlag
        get() = TURN_IMAGINARY_CHILDREN_ON_FLAG

    val featureSloth: BooleanFlag
        get() = FEATURE_SLOTH_FLAG

    val advancedLogout = BooleanFlag("feature_advanced_logout", true)

    val dearDiary = BooleanFlag("feature_dear_diary", true)

    val deleteAccount = BooleanFlag("feature_delete_account", true)

    val megaUserInfo = BooleanFlag("feature_mega_user_info", true)
}
