/*
 * Converts config entry DTOs into ConfigEntry objects, one for one and in the same order. The
 * version constraints become VersionRules. Each filter rule becomes a ParameterRuleCacheV1 under
 * the same key, with the same include and exclude parameters.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.data.models.AppSpecification
import com.yandex.passport.data.models.ConfigEntry
import com.yandex.passport.data.models.VersionRule
import com.yandex.passport.data.network.GetConfigRequest
import com.yandex.passport.internal.filter.ParameterRuleCacheV1
import javax.inject.Inject

/**
 * Maps the account manager rules of the config response to the entries the account filter keeps.
 */
internal class FilterConfigMapper @Inject constructor() {

    /**
     * An empty list gives an empty list. A missing amVersion or appVersion leaves that rule null.
     */
    operator fun invoke(entries: List<GetConfigRequest.ConfigEntryDTO>): List<ConfigEntry> = entries.map { entry ->
        ConfigEntry(
            AppSpecification(entry.amVersion?.toVersionRule(), entry.appVersion?.toVersionRule(), entry.appId),
            entry.filterRules.mapValues { (_, rule) -> ParameterRuleCacheV1(rule.includeParameters, rule.excludeParameters) },
        )
    }

    /**
     * When both fields are set, versionEqual wins and versionGreaterOrEqual is dropped.
     */
    private fun GetConfigRequest.VersionRuleDTO.toVersionRule(): VersionRule? = when {
        versionEqual != null -> VersionRule(VersionRule.Sign.EQUAL, versionEqual)
        // A version DTO with neither field set gives null, the same as a missing one.
        versionGreaterOrEqual != null -> VersionRule(VersionRule.Sign.GREATER_OR_EQUAL, versionGreaterOrEqual)
        else -> null
    }
}
