package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository

/**
 * Which groups of analytics events are sent; each group has its own experiment flag, on by
 * default, and [flag] switches all of them at once.
 */
class ReportingFeature(private val repository: FlagRepository) : Feature(repository) {

    override val flag: BooleanFlag = BooleanFlag("reporting", true)

    override val description: String = "Analytics event reporting"

    private fun isGroupEnabled(group: String): Boolean =
        isEnabled && repository.getFlagValue(BooleanFlag("reporting_$group", true))

    fun isEventReportingEnabled(): Boolean = isEnabled

    fun isAutoLoginEnabled(): Boolean = isGroupEnabled("autologin")

    fun isBackendEnabled(): Boolean = isGroupEnabled("backend")

    fun isBindPhoneNumberEnabled(): Boolean = isGroupEnabled("bind_phone_number")

    fun isBouncerEnabled(): Boolean = isGroupEnabled("bouncer")

    fun isChallengeEnabled(): Boolean = isGroupEnabled("challenge")

    fun isEncryptReportingEnabled(): Boolean = isGroupEnabled("encrypt")

    fun isExperimentsReportingEnabled(): Boolean = isGroupEnabled("experiments")

    fun isGetAuthUrlReportingEnabled(): Boolean = isGroupEnabled("get_auth_url")

    fun isLinkAuthReportingEnabled(): Boolean = isGroupEnabled("link_auth")

    fun isManagingPlusDevicesReportingEnabled(): Boolean = isGroupEnabled("managing_plus_devices")

    fun isMasterTokenRotationReportingEnabled(): Boolean = isGroupEnabled("master_token_rotation")

    fun isPhonishReportingEnabled(): Boolean = isGroupEnabled("phonish")

    fun isStandaloneReportingEnabled(): Boolean = isGroupEnabled("standalone")

    fun isStashReportingEnabled(): Boolean = isGroupEnabled("stash")

    fun isSuggestedLanguageReportingEnabled(): Boolean = isGroupEnabled("suggested_language")

    fun isTokenActionReportingEnabled(): Boolean = isGroupEnabled("token_action")

    fun isTombstoneReportingEnabled(): Boolean = isGroupEnabled("tombstone")

    fun isUserInfoReportingEnabled(): Boolean = isGroupEnabled("user_info")

    fun isWarmUpWebViewReportingEnabled(): Boolean = isGroupEnabled("warm_up_web_view")

    fun isWebCardReportingEnabled(): Boolean = isGroupEnabled("web_card")

    fun isPushReportingEnabled(): Boolean = isGroupEnabled("push")

    fun isSendAuthToTrackReportingEnabled(): Boolean = isGroupEnabled("send_auth_to_track")

    fun isSlothReportingEnabled(): Boolean = isGroupEnabled("sloth")
}
