package com.yandex.passport.internal.stash

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * Small key-value store kept with an account. It is immutable: put and update give a new stash.
 */
data class Stash(val storage: Map<String, String>) : Parcelable {

    operator fun get(cell: StashCell): String? = storage[cell.key]

    fun getValue(cell: StashCell): String? = storage[cell.key]

    /**
     * A null or empty value removes the cell.
     */
    fun put(cell: StashCell, value: String?): Stash {
        val copy = storage.toMutableMap()
        if (value.isNullOrEmpty()) {
            copy.remove(cell.key)
        } else {
            copy[cell.key] = value
        }
        return Stash(copy)
    }

    fun update(cell: StashCell, value: String?): Stash = put(cell, value)

    fun update(vararg cells: Pair<StashCell, String?>): Stash {
        var result = this
        for ((cell, value) in cells) {
            result = result.put(cell, value)
        }
        return result
    }

    val isEmpty: Boolean
        get() = storage.isEmpty()

    /**
     * Null for an empty stash, so an empty stash is stored as no value at all.
     */
    fun serialize(): String? {
        if (storage.isEmpty()) return null
        return JSONObject(storage).toString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storage.size)
        for ((key, value) in storage) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object {
        private val EMPTY = Stash(emptyMap())

        @JvmStatic
        fun empty(): Stash = EMPTY

        /**
         * Reads a stash serialized by [serialize]; an extra body, when given, adds its cells over
         * the main one. Unparsable bodies are read as empty.
         */
        @JvmStatic
        @JvmOverloads
        fun from(body: String?, extra: String? = null): Stash {
            val map = LinkedHashMap<String, String>()
            parseInto(body, map)
            parseInto(extra, map)
            return if (map.isEmpty()) EMPTY else Stash(map)
        }

        private fun parseInto(body: String?, map: MutableMap<String, String>) {
            if (body.isNullOrEmpty()) return
            try {
                val json = JSONObject(body)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    map[key] = json.getString(key)
                }
            } catch (e: JSONException) {
                // An unreadable body adds no cells.
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Stash> = object : Parcelable.Creator<Stash> {
            override fun createFromParcel(parcel: Parcel): Stash {
                val size = parcel.readInt()
                val map = LinkedHashMap<String, String>(size)
                repeat(size) {
                    val key = parcel.readString()!!
                    map[key] = parcel.readString()!!
                }
                return Stash(map)
            }

            override fun newArray(size: Int): Array<Stash?> = arrayOfNulls(size)
        }
    }
}
