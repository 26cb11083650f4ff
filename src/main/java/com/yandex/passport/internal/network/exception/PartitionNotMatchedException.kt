package com.yandex.passport.internal.network.exception

/**
 * The account belongs to none of the partitions the caller asked for. It travels to the caller in
 * the "exception" extra of a result, so it stays serializable like every Throwable.
 */
internal class PartitionNotMatchedException : Exception("partition.not_matched")
