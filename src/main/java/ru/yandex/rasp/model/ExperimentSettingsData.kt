/*
 * Options for an experiment refresh; isForce makes ExperimentInteractor fetch regardless of cache.
 */
package ru.yandex.rasp.model

data class ExperimentSettingsData(
    val isForce: Boolean,
    val testIdsStr: String?,
    val isStickyComeOff: Boolean
)
