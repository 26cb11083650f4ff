/*
 * Declares the SDK's feature flags as typed values, each built from a string key and a default,
 * plus one JSON string list and one enum flag. The properties are fixed singletons on the object,
 * so callers read a flag by referring to it here. getFlagGroups gathers a subset of them into
 * named groups, in insertion order. Flags that no group lists, such as the lite registration and
 * fast auth URL ones, are still declared and usable but are left out of that map.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.ui.domik.webam.WebAmRegistrationType

/**
 * Property names mix camelCase and upper case; only the string passed first identifies the flag,
 * so renaming a property leaves its key unchanged.
 */
object PassportFlags {
    val disableSso = BooleanFlag("disable_sso", false)
    val liteRegQueryPhone = BooleanFlag("lite_reg_query_phone", false)
    val liteRegQueryName = BooleanFlag("lite_reg_query_name", false)
    val liteRegQueryPassword = BooleanFlag("lite_reg_query_password", false)
    /**
     * One of the few boolean flags whose default is true, together with makePushGreatAgain and the
     * compose and edge-to-edge flags below.
     */
    val roundabout = BooleanFlag("roundabout", true)
    val popupSizeAnimationFlag = BooleanFlag("popup_size_animation", false)
    val AUTH_COOKIE_ENCRYPTION = BooleanFlag("auth_cookie_encryption", false)
    val encryptionEnabled = BooleanFlag("encryption_enabled", false)
    val alternativeEncryptionEnabled = BooleanFlag("alternative_encryption_enabled", false)
    val useCipherPool = BooleanFlag("use_cipher_pool", false)
    /**
     * Defaults to no models, so the list excludes nothing until a value is supplied.
     */
    val encryptionDisabledModels = JsonArrayOfStringsFlag("encryption_disabled_models", emptyList())
    val makePushGreatAgain = BooleanFlag("make_push_great_again", true)
    /**
     * The default works out to 24 × 60 × 60 × 1000 = 86,400,000, a day if read as milliseconds.
     */
    val subscriptionPeriod = IntFlag("subscription_period", 24 * 60 * 60 * 1000)
    val useCoroutinePushEnqueue = BooleanFlag("use_coroutine_push_enqueue", false)
    val silentPushEnabled = BooleanFlag("silent_push_enabled", false)
    val silentPushShowEnabled = BooleanFlag("silent_push_show_enabled", false)
    /**
     * Kept as a bare number; its unit is not set here.
     */
    val silentPushTimeout = IntFlag("silent_push_timeout", 30)
    val updateThrottleDays = IntFlag("update_throttle_days", 1)
    val useSavedPushPayload = BooleanFlag("use_saved_push_payload", false)
    val ROUTER_COMPOSE = BooleanFlag("router_compose", true)
    val STANDALONE_SLOTH_COMPOSE = BooleanFlag("standalone_sloth_compose", true)
    val EDGE_TO_EDGE = BooleanFlag("edge_to_edge", true)
    val FALLBACK_SLOTH_ON_LOGOUT = BooleanFlag("fallback_sloth_on_logout", false)
    /**
     * Besides the Portal default, the flag gets every WebAmRegistrationType constant, so its
     * possible values are that enum's.
     */
    val registrationType = EnumFlag("registration_type", WebAmRegistrationType.Portal, WebAmRegistrationType.values())
    val useFastAuthUrlAccountUpgrade = BooleanFlag("use_fast_auth_url_account_upgrade", false)
    val useFastAuthUrlPhoneConfirm = BooleanFlag("use_fast_auth_url_phone_confirm", false)
    val useFastAuthUrlAuthQr = BooleanFlag("use_fast_auth_url_auth_qr", false)
    val useFastAuthUrlAuthQrWithoutQrSlider = BooleanFlag("use_fast_auth_url_auth_qr_without_qr_slider", false)
    val useFastAuthUrlWebUrlPush = BooleanFlag("use_fast_auth_url_web_url_push", false)
    val useFastAuthUrlAuthSdk = BooleanFlag("use_fast_auth_url_auth_sdk", false)
    val useFastAuthUrlPayUrl = BooleanFlag("use_fast_auth_url_pay_url", false)
    val useFastAccountDeleteForever = BooleanFlag("use_fast_account_delete_forever", false)
    val clearCookieBeforeAuth = BooleanFlag("clear_cookie_before_auth", false)
    val SYNC_LOGOUT = BooleanFlag("sync_logout", false)
    val MASTER_TOKEN_ROTATION = BooleanFlag("master_token_rotation", false)
    val composeManagingDevicesScreen = BooleanFlag("compose_managing_devices_screen", false)
    val CREDENTIAL_MANAGER_FOR_AUTO_LOGIN = BooleanFlag("credential_manager_for_auto_login", false)
    val showNotLoggedInMembers = BooleanFlag("show_not_logged_in_members", false)
    val NEW_DESIGN_FLAG = BooleanFlag("new_design_on", false)
    val NEW_LOGO_FLAG = BooleanFlag("new_logo_on", false)
    val USE_COMPOSE_LOGOUT = BooleanFlag("use_compose_logout", true)
    val USE_COMPOSE_DELETE_ACCOUNT = BooleanFlag("use_compose_delete_account", false)
    val MEMBER_ACCOUNTS_ENABLED = BooleanFlag("member_accounts_enabled", false)
    val SOCIAL_AUTHORIZATION_ENABLED = BooleanFlag("social_authorization_enabled", false)
    /**
     * A separate key from SOCIAL_AUTHORIZATION_ENABLED above; both default to false and are not
     * grouped.
     */
    val IS_SOCIAL_AUTHORIZATION_DISABLED = BooleanFlag("is_social_authorization_disabled", false)

    /**
     * The flags by the group a debug screen shows them under.
     */
    fun getFlagGroups(): Map<String, List<Flag<*>>> = linkedMapOf(
        "Sso" to listOf(disableSso),
        "Ui" to listOf(roundabout, ROUTER_COMPOSE, STANDALONE_SLOTH_COMPOSE, FALLBACK_SLOTH_ON_LOGOUT, composeManagingDevicesScreen),
        "Accounts" to listOf(SYNC_LOGOUT, CREDENTIAL_MANAGER_FOR_AUTO_LOGIN, showNotLoggedInMembers),
        "Push" to listOf(makePushGreatAgain, subscriptionPeriod, useCoroutinePushEnqueue, silentPushEnabled, silentPushShowEnabled, silentPushTimeout),
        "Encryption" to listOf(
            AUTH_COOKIE_ENCRYPTION,
            encryptionEnabled,
            alternativeEncryptionEnabled,
            useCipherPool,
            encryptionDisabledModels,
        ),
    )
}
