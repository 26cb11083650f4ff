/*
 * Value object pairing a Uid with a token hash, whose equality, hashing and string form all use
 * both fields.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.common.core.Uid

class PushSubscription(val uid: Uid, val tokenHash: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushSubscription) return false

        if (uid != other.uid) return false
        if (tokenHash != other.tokenHash) return false

        return true
    }

    /**
     * Combines the two field hashes as 31 times the uid hash plus the token hash hash, which keeps
     * it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + tokenHash.hashCode()
        return result
    }

    override fun toString(): String {
        return "PushSubscription(uid=$uid, tokenHash=$tokenHash)"
    }
}
