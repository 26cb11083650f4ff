/*
 * Holds an account's linkage state, its offer delays and the uids it is linked to, and converts
 * them to and from a JSON string with serialize and from. setUid, removeUid and clear keep
 * firstUid pointing at a uid in the list, or at null. The private constructor means instances come
 * only from of, empty and from.
 */
package com.yandex.passport.internal

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.network.response.LinkageState
import org.json.JSONArray
import org.json.JSONObject

/**
 * The binding of an account to its other accounts, kept in the account's stash: the backend's last
 * answer, the times before which binding is not offered again, and the uids it is bound to.
 */
class Linkage private constructor(
    var state: LinkageState?,
    private val offerDelays: MutableList<Int>,
    private val uids: MutableList<Uid>,
    var firstUid: Uid?,
) {
    /**
     * firstUid is not checked. A parsed linkage with a first_uid but no state, delays or uids
     * still counts as empty.
     */
    val isEmpty: Boolean
        get() = state == null && offerDelays.isEmpty() && uids.isEmpty()

    val isLinked: Boolean
        get() = state == LinkageState.LINKED

    val isDenied: Boolean
        get() = state == LinkageState.DENIED

    val linkedUids: List<Uid>
        get() = uids.toList()

    /**
     * Adding a uid twice is ignored. firstUid is set only by the first uid added: setUid(a) then
     * setUid(b) leaves firstUid at a.
     */
    fun setUid(uid: Uid) {
        if (uid !in uids) uids.add(uid)
        if (firstUid == null) firstUid = uid
    }

    /**
     * When the first uid is removed, firstUid moves to the new head of the list. For example, [a,
     * b] minus a gives firstUid b, and removing the last uid gives null.
     */
    fun removeUid(uid: Uid) {
        uids.remove(uid)
        if (firstUid == uid) firstUid = uids.firstOrNull()
    }

    fun clear() {
        state = null
        offerDelays.clear()
        uids.clear()
        firstUid = null
    }

    /**
     * Bound to [uid], and binding not put off past [unixTimeSeconds].
     */
    fun isLinkedAt(uid: Uid, unixTimeSeconds: Int): Boolean =
        uid in uids && offerDelays.none { it > unixTimeSeconds }

    /**
     * The state and first_uid keys are written only when they are non-null. The delays and uids
     * keys are always written, even as empty arrays, and from reads back the same four keys.
     */
    fun serialize(): String = JSONObject().apply {
        state?.let { put(KEY_STATE, it.value) }
        put(KEY_DELAYS, JSONArray(offerDelays))
        put(KEY_UIDS, JSONArray(uids.map { it.serialize() }))
        firstUid?.let { put(KEY_FIRST_UID, it.serialize()) }
    }.toString()

    override fun toString(): String = "Linkage(state=$state, offerDelays=$offerDelays, uids=$uids, firstUid=$firstUid)"

    companion object {
        private const val KEY_STATE = "state"
        private const val KEY_DELAYS = "delays"
        private const val KEY_UIDS = "uids"
        private const val KEY_FIRST_UID = "first_uid"

        /**
         * Keeps the caller's delays list itself, not a copy, so later changes to that list appear
         * in this linkage. It starts with no uids.
         */
        @JvmStatic
        fun of(state: LinkageState?, offerDelays: MutableList<Int>): Linkage = Linkage(state, offerDelays, mutableListOf(), null)

        @JvmStatic
        fun empty(): Linkage = of(null, mutableListOf())

        /**
         * A stash value that is missing or not a linkage gives an empty one.
         */
        @JvmStatic
        fun from(serialized: String?): Linkage {
            // A null or empty string returns early, before any JSON parsing.
            if (serialized.isNullOrEmpty()) return empty()
            return try {
                val json = JSONObject(serialized)
                // A missing delays or uids key gives a list of length zero, so the !! calls below
                // never run against a null array.
                val delays = json.optJSONArray(KEY_DELAYS)
                val uids = json.optJSONArray(KEY_UIDS)
                // A missing state reaches LinkageState.from as "". Uids that Uid.from cannot read
                // are dropped instead of failing the whole parse.
                Linkage(
                    LinkageState.from(json.optString(KEY_STATE, "")),
                    MutableList(delays?.length() ?: 0) { delays!!.getInt(it) },
                    MutableList(uids?.length() ?: 0) { uids!!.getString(it) }.mapNotNull { Uid.from(it) }.toMutableList(),
                    json.optString(KEY_FIRST_UID, "").takeIf { it.isNotEmpty() }?.let { Uid.from(it) },
                )
            } catch (e: org.json.JSONException) {
                // Malformed JSON, or a delay that is not an int, results in an empty linkage
                // instead of an exception.
                empty()
            }
        }
    }
}
