package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.flags.BooleanFlag

/**
 * Получает значения фича-флагов для Metrica. Эксперименты можно переопределить через [overrides].
 */
fun ExperimentsHolder.getMetricaExperiments(
    vararg overrides: Pair<String, String?>,
): Map<String, String> = getForMetrica(overrides.toMap())

/**
 * The flag's key with [value] as the experiments store writes it, for [getMetricaExperiments].
 */
fun BooleanFlag.toOverride(value: Boolean): Pair<String, String?> = key to formatValue(value)
