/*
 * Report parameter named experiments_ plus the experiment; null values become "null".
 */
package com.yandex.passport.internal.report

internal class ExperimentParam(experiment: String, value: Any?) : Param {
    override val name: String = "experiments_$experiment"
    override val value: String = value.toString()
}
