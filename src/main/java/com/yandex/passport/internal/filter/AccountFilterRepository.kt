/*
 * Filters a host's accounts in two stages: first the caller's Filter and partitions, then the
 * per-parameter rules kept in FilterRulesStorage. Rules saved by an earlier updateFilterConfig,
 * possibly in a previous start, keep applying until it runs again.
 */
package com.yandex.passport.internal.filter

import com.yandex.passport.api.PassportPartition
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.data.models.ConfigEntry
import com.yandex.passport.data.models.VersionRule
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.Filter

/**
 * Which accounts a host sees: those its [Filter] lets through (environment, account type,
 * partition), less those the backend's config rules for this application leave out.
 */
class AccountFilterRepository internal constructor(
    private val storage: FilterRulesStorage,
    private val detailsProvider: ApplicationDetailsProvider,
    private val currentPackageName: String,
    private val comparator: SemVerComparator,
) {

    fun filterAccounts(accounts: List<ModernAccount>, filter: Filter): MutableList<ModernAccount> {
        // Rules are read once per call, since each read of storage.rules decodes them again from
        // preferences.
        val rules = storage.rules
        return accounts.filterTo(mutableListOf()) { account ->
            filter.includes(account.uid, account.accountType) &&
                partitionsOf(account).any { it in filter.partitions.partitions } &&
                rules.all { (parameter, rule) -> rule.allows(parameterValues(account, parameter)) }
        }
    }

    /**
     * Keeps the rules of the first config entry that names this application; none when no entry
     * does.
     */
    fun updateFilterConfig(entries: List<ConfigEntry>) {
        // Later matching entries are ignored, and rules of any class other than
        // ParameterRuleCacheV1 are dropped. The stored map is replaced every time, and emptied
        // when nothing matches.
        val entry = entries.firstOrNull { matches(it) }
        storage.rules = entry?.filterRules.orEmpty().mapNotNull { (parameter, rule) ->
            (rule as? ParameterRuleCacheV1)?.let { parameter.toString() to it }
        }.toMap()
    }

    private fun matches(entry: ConfigEntry): Boolean {
        val specification = entry.appSpecification
        val appIds = specification.appId
        // A missing appId list matches every application; otherwise either the package name or the
        // application id must be listed.
        if (appIds != null && currentPackageName !in appIds && detailsProvider.applicationId !in appIds) {
            return false
        }
        // An entry with no version rule matches. A version rule matches only when the app version
        // is known.
        return specification.appVersion?.let { rule -> detailsProvider.applicationVersion?.let { rule.accepts(it) } ?: false } ?: true
    }

    private fun VersionRule.accepts(current: String): Boolean = try {
        val order = comparator.compare(current, version)
        when (sign) {
            VersionRule.Sign.EQUAL -> order == 0
            VersionRule.Sign.GREATER_OR_EQUAL -> order >= 0
        }
    } catch (e: NumberFormatException) {
        false
    }

    private fun partitionsOf(account: ModernAccount): List<PassportPartition> =
        account.partitions.partitions.ifEmpty { listOf(PassportPartition.DEFAULT) }

    /**
     * An unknown parameter yields no values. A rule on it with includeParameters then drops every
     * account, and one with only excludeParameters keeps every account.
     */
    private fun parameterValues(account: ModernAccount, parameter: String): Set<String> = when (parameter) {
        PARAMETER_ACCOUNT_TYPE -> setOf(account.accountType.name.lowercase())
        PARAMETER_PARTITION -> partitionsOf(account).mapTo(mutableSetOf()) { it.value }
        else -> emptySet()
    }

    /**
     * A null list puts no limit. For example, with include {"portal"} and exclude null, a LITE
     * account gives {"lite"} and is dropped, while a PORTAL one is kept.
     */
    private fun ParameterRuleCacheV1.allows(values: Set<String>): Boolean =
        (includeParameters == null || values.any { it in includeParameters }) &&
            (excludeParameters == null || values.none { it in excludeParameters })

    private companion object {
        const val PARAMETER_ACCOUNT_TYPE = "account_type"
        const val PARAMETER_PARTITION = "partition"
    }
}
