package com.yandex.passport.internal.flags.experiments

/**
 * Получает значения фича-флагов для Metrica. Эксперименты можно переопределить через [overrides].
 */
fun ExperimentsHolder.getMetricaExperiments(
    vararg overrides: Pair<String, String?>,
): Map<String, String> = getForMetrica(overrides.toMap())
