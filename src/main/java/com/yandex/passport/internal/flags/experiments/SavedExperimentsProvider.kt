/*
 * Collects the current repository values of every Passport flag whose key appears in the
 * experiment overrides, as key–value pairs. getSavedExperiments walks all flag groups, keeps flags
 * listed in the overrides, and converts each value through getSerializableValue.
 */
package com.yandex.passport.internal.flags.experiments

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.EnumFlag
import com.yandex.passport.internal.flags.Flag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.IntFlag
import com.yandex.passport.internal.flags.JsonArrayOfStringsFlag
import com.yandex.passport.internal.flags.PassportFlags

/**
 * Получает из репозитория значения тех флагов, которые присутствуют в [experimentsOverrides].
 */
@StabilityInferred(parameters = 0)
class SavedExperimentsProvider(
    private val experimentsOverrides: ExperimentsOverrides,
    private val flagRepository: FlagRepository,
) {

    private fun getSerializableValue(flag: Flag<*>): Any? {
        // Boolean, int and string-array values pass through unchanged; an enum is stored as its
        // ordinal, so the third constant gives 2. A null non-enum value raises an error and aborts
        // the whole list.
        return when (flag) {
            is BooleanFlag,
            is IntFlag,
            is JsonArrayOfStringsFlag -> flagRepository.getFlagValue(flag)

            is EnumFlag<*> -> (flagRepository.getFlagValue(flag) as Enum<*>).ordinal
        } ?: error("no value for flag $flag")
    }

    fun getSavedExperiments(): List<Pair<String, Any?>> {
        val flags = PassportFlags.getFlagGroups().values.flatten()
        return flags
            .filter { flag -> experimentsOverrides.contains(flag.key) }
            .map { flag -> flag.key to getSerializableValue(flag) }
    }
}
