/*
 * Converts partitions both ways by rewrapping each element's value, keeping list order; an empty
 * list maps to empty partitions.
 */
package com.yandex.passport.api.mapper

import com.yandex.passport.api.PassportPartition
import com.yandex.passport.api.PassportPartitions
import com.yandex.passport.common.core.Partition
import com.yandex.passport.internal.entities.Partitions

internal fun PassportPartitions.toPartitionList(): List<Partition> {
    return this.partitions.map { Partition(it.value) }
}

internal fun List<Partition>.toPartitions(): Partitions {
    return Partitions(this.map { PassportPartition(it.value) })
}
