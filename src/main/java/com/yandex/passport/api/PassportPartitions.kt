/*
 * Groups PassportPartition values as an iterable. of copies its varargs into a list held by
 * Partitions, and secondary and tertiary are ready-made single-partition instances.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.Partitions

interface PassportPartitions : Iterable<PassportPartition> {

    val partitions: List<PassportPartition>

    companion object {

        val secondary: PassportPartitions = of(PassportPartition.SECONDARY)

        val tertiary: PassportPartitions = of(PassportPartition.TERTIARY)

        fun of(vararg partitions: PassportPartition): PassportPartitions {
            return Partitions(partitions.toList())
        }

    }

}
