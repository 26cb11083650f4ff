/*
 * Carries a pair of uids in a bundle under "uid-pair" by reusing the parcelable list handler:
 * write flattens the pair into a list, and read rebuilds the pair from it.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.api.PassportUidImpl

/**
 * The two uids travel as a two-element parcelable list, first before second.
 */
internal object UidPairHandler : ArgumentHandler<Pair<PassportUidImpl, PassportUidImpl>> {
    private val listHandler = ParcelableArrayListHandler<PassportUidImpl>("uid-pair")

    override val key: String get() = listHandler.key

    override fun write(bundle: Bundle, value: Pair<PassportUidImpl, PassportUidImpl>) {
        listHandler.write(bundle, value.toList())
    }

    override fun read(bundle: Bundle): Pair<PassportUidImpl, PassportUidImpl> {
        val uids = listHandler.read(bundle)
        // A list of any length other than two fails here rather than dropping or inventing an
        // element, and index 0 always becomes the pair's first.
        check(uids.size == 2) { "can't get required uid pair $key" }
        return uids[0] to uids[1]
    }
}
