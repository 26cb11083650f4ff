/*
 * Turns a public PassportFilter into the internal Filter and decides whether an account matches
 * it. The Builder collects settings that all start as null, and build converts the environments
 * and partitions to their internal forms, using default partitions when none are set. from returns
 * the input unchanged when it is already a Filter, and otherwise copies every property through the
 * Builder. includes looks only at the environment and the account type. The partitions and
 * attributes are carried along but are not checked there.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.KPassportEnvironment
import com.yandex.passport.api.PassportAccountAttributes
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportPartitions
import com.yandex.passport.api.PassportUid
import com.yandex.passport.common.core.Environment
import android.os.Parcelable
import java.util.EnumSet
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Delegates to Filter.from, so the receiver itself is returned when it is already a Filter
 * instance.
 */
internal fun PassportFilter.toFilter(): Filter {
    return Filter.from(this)
}

/**
 * Which accounts a host wants to see: by environment, account type and partition.
 */
@Parcelize
data class Filter(
    override val primaryEnvironment: Environment,
    override val environment: Environment?,
    override val accountTypes: @RawValue EnumSet<PassportAccountType>?,
    override val partitions: Partitions,
    override val attributes: @RawValue MutableMap<PassportUid, EnumSet<PassportAccountAttributes>>?,
) : PassportFilter, Parcelable {

    /**
     * An account passes when its environment is one of the two and its type is included.
     */
    fun includes(uid: Uid, accountType: PassportAccountType): Boolean =
        (uid.environment == primaryEnvironment || uid.environment == environment) &&
            (accountTypes == null || accountType in accountTypes)

    /**
     * Mutable and not reusable as a value: account-type calls change the set they find in place,
     * so their order matters.
     */
    class Builder : PassportFilter.Builder {
        override var primaryEnvironment: PassportEnvironment? = null
        override var environment: PassportEnvironment? = null
        override var accountTypes: EnumSet<PassportAccountType>? = null
        override var partitions: PassportPartitions? = null
        override var attributes: MutableMap<PassportUid, EnumSet<PassportAccountAttributes>>? = null

        override fun build(): Filter {
            // Without a primary environment, build fails with IllegalStateException. Every other
            // property may stay null.
            val primary = checkNotNull(primaryEnvironment) { "You must set primary environment" }
            return Filter(
                Environment.from(primary),
                environment?.let { Environment.from(it) },
                accountTypes,
                partitions?.let { Partitions.from(it) } ?: Partitions.createDefault(),
                attributes,
            )
        }

        // If no set exists yet, it starts from every account type. For example, calling
        // excludeAccountTypes(LITE) on a fresh builder leaves all types except LITE. An existing
        // set is changed in place, including one a caller assigned directly.
        override fun excludeAccountTypes(vararg accounts: PassportAccountType): PassportFilter.Builder = apply {
            val types = accountTypes ?: EnumSet.allOf(PassportAccountType::class.java)
            types.removeAll(accounts.toSet())
            accountTypes = types
        }

        override fun includeAccountTypes(vararg accounts: PassportAccountType): PassportFilter.Builder = apply {
            // If no set exists yet, it starts from PORTAL, PDD and LITE rather than from empty. So
            // including one more type on a fresh builder yields those three plus that type. After
            // an exclude call, it adds to the reduced set instead.
            val types = accountTypes ?: EnumSet.of(PassportAccountType.PORTAL, PassportAccountType.PDD, PassportAccountType.LITE)
            types.addAll(accounts)
            accountTypes = types
        }

        // Unlike setPrimaryEnvironment, this returns nothing, so it cannot be chained.
        override fun setEnvironment(environment: KPassportEnvironment) {
            this.environment = environment.environment
        }

        override fun setPrimaryEnvironment(primaryEnvironment: PassportEnvironment?): PassportFilter.Builder = apply {
            this.primaryEnvironment = primaryEnvironment
        }

        override fun setKPrimaryEnvironment(primaryEnvironment: KPassportEnvironment?) {
            this.primaryEnvironment = primaryEnvironment?.environment
        }
    }

    companion object {
        /**
         * A non-Filter input goes through build, so a missing primary environment there throws the
         * same IllegalStateException.
         */
        fun from(passportFilter: PassportFilter): Filter =
            passportFilter as? Filter ?: Builder().also {
                it.primaryEnvironment = passportFilter.primaryEnvironment
                it.environment = passportFilter.environment
                it.accountTypes = passportFilter.accountTypes
                it.partitions = passportFilter.partitions
                it.attributes = passportFilter.attributes
            }.build()
    }
}
