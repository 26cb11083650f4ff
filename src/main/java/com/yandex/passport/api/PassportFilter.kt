/*
 * Defines an account filter by account types, per-uid attributes, environment, partitions and
 * primary environment, with a builder whose factory returns Filter.Builder. The include and
 * exclude methods and setPrimaryEnvironment return the builder for chaining, while setEnvironment
 * and setKPrimaryEnvironment return nothing.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.Filter
import java.util.EnumSet

/**
 * An object describing [PassportAccount] filter by [PassportEnvironment],
 * [PassportAccountType] and [PassportPartitions].
 */
interface PassportFilter {
	val accountTypes: EnumSet<PassportAccountType>?
	val attributes: MutableMap<PassportUid, EnumSet<PassportAccountAttributes>>?
	val environment: PassportEnvironment?
	val partitions: PassportPartitions?
	val primaryEnvironment: PassportEnvironment?
	interface Builder : PassportFilter {
		fun build(): PassportFilter
		fun excludeAccountTypes(vararg accounts: PassportAccountType): Builder
		fun includeAccountTypes(vararg accounts: PassportAccountType): Builder
		fun setEnvironment(environment: KPassportEnvironment)
		fun setPrimaryEnvironment(primaryEnvironment: PassportEnvironment?): Builder
		fun setKPrimaryEnvironment(primaryEnvironment: KPassportEnvironment?)
		companion object Factory {
			fun create(): Builder = Filter.Builder()
		}
	}
}
