/*
 * Pairs a Uid with a ttl value in a serializable class; equality and hashing depend on the uid
 * alone.
 */
package com.yandex.passport.internal.storage

import android.annotation.SuppressLint
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidSerializer
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
internal class UidWithTtl(
    @Serializable(with = UidSerializer::class) val uid: Uid,
    val ttl: Long
) {
    /**
     * Ttl is ignored here, so a set of these keeps at most one entry per uid, whichever was added
     * first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UidWithTtl) return false
        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }
}
