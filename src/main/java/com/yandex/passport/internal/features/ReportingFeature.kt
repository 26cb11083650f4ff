/*
 * Decides, on each read, whether a group of analytics events may be sent. Every group getter
 * checks the master reporting flag and then the group's own flag. Turning off the master flag
 * therefore silences every group, while isEventReportingEnabled follows the master flag alone.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository

/**
 * Which groups of analytics events are sent; each group has its own experiment flag, on by
 * default, and [flag] switches all of them at once.
 */
class ReportingFeature(private val repository: FlagRepository) : Feature(repository) {

    /**
     * On by default. When the repository returns false for it, every group getter below returns
     * false without reading its group flag.
     */
    override val flag: BooleanFlag = BooleanFlag("reporting", true)

    override val description: String = "Analytics event reporting"

    /**
     * The group flag is named "reporting_" plus the group and defaults to on. For example, with
     * reporting on and reporting_push off, isPushReportingEnabled is false. A new BooleanFlag is
     * made on every call and nothing is cached, so a changed flag shows on the next read.
     */
    private fun isGroupEnabled(group: String): Boolean =
        isEnabled && repository.getFlagValue(BooleanFlag("reporting_$group", true))

    /**
     * Unlike the group getters, this needs only the master flag.
     */
    val isEventReportingEnabled: Boolean
        get() = isEnabled

    val isAutoLoginEnabled: Boolean
        get() = isGroupEnabled("autologin")

    val isBackendEnabled: Boolean
        get() = isGroupEnabled("backend")

    val isBindPhoneNumberEnabled: Boolean
        get() = isGroupEnabled("bind_phone_number")

    val isBouncerEnabled: Boolean
        get() = isGroupEnabled("bouncer")

    val isChallengeEnabled: Boolean
        get() = isGroupEnabled("challenge")

    val isEncryptReportingEnabled: Boolean
        get() = isGroupEnabled("encrypt")

    val isExperimentsReportingEnabled: Boolean
        get() = isGroupEnabled("experiments")

    val isGetAuthUrlReportingEnabled: Boolean
        get() = isGroupEnabled("get_auth_url")

    val isLinkAuthReportingEnabled: Boolean
        get() = isGroupEnabled("link_auth")

    val isManagingPlusDevicesReportingEnabled: Boolean
        get() = isGroupEnabled("managing_plus_devices")

    val isMasterTokenRotationReportingEnabled: Boolean
        get() = isGroupEnabled("master_token_rotation")

    val isPhonishReportingEnabled: Boolean
        get() = isGroupEnabled("phonish")

    val isStandaloneReportingEnabled: Boolean
        get() = isGroupEnabled("standalone")

    val isStashReportingEnabled: Boolean
        get() = isGroupEnabled("stash")

    val isSuggestedLanguageReportingEnabled: Boolean
        get() = isGroupEnabled("suggested_language")

    val isTokenActionReportingEnabled: Boolean
        get() = isGroupEnabled("token_action")

    val isTombstoneReportingEnabled: Boolean
        get() = isGroupEnabled("tombstone")

    val isUserInfoReportingEnabled: Boolean
        get() = isGroupEnabled("user_info")

    val isWarmUpWebViewReportingEnabled: Boolean
        get() = isGroupEnabled("warm_up_web_view")

    val isWebCardReportingEnabled: Boolean
        get() = isGroupEnabled("web_card")

    val isPushReportingEnabled: Boolean
        get() = isGroupEnabled("push")

    val isSendAuthToTrackReportingEnabled: Boolean
        get() = isGroupEnabled("send_auth_to_track")

    val isSlothReportingEnabled: Boolean
        get() = isGroupEnabled("sloth")

    /**
     * These last three group getters lack the is...Enabled naming but check their flags the same
     * way.
     */
    val accountUpgradeReporting: Boolean
        get() = isGroupEnabled("account_upgrade")

    val announcementReporting: Boolean
        get() = isGroupEnabled("announcement")

    val authorizationReporting: Boolean
        get() = isGroupEnabled("authorization")
}
