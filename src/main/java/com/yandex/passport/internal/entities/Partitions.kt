/*
 * Wraps a list of partitions as the public PassportPartitions and lets it be iterated. EMPTY is
 * one shared instance, and from returns a Partitions it is given as it is rather than wrapping its
 * list again.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.PassportPartition
import com.yandex.passport.api.PassportPartitions
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The partitions an account or a filter covers.
 */
@Parcelize
data class Partitions(override val partitions: List<PassportPartition>) : PassportPartitions, Parcelable {

    override fun iterator(): Iterator<PassportPartition> = partitions.iterator()

    companion object {
        val EMPTY = Partitions(emptyList())

        fun empty(): Partitions = EMPTY

        fun createDefault(): Partitions = Partitions(listOf(PassportPartition.DEFAULT))

        fun from(passportPartitions: PassportPartitions): Partitions =
            passportPartitions as? Partitions ?: Partitions(passportPartitions.partitions)
    }
}
