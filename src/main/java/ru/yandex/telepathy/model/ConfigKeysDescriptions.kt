/*
 * Maps config paths to description strings and can be written to a Parcel. The overrides narrow
 * the map's key and value types to JsonPath and String and forward to HashMap. Writing stores the
 * entry count, then each path followed by its string. Reading expects that same order.
 */
package ru.yandex.telepathy.model

import android.os.Parcel
import android.os.Parcelable

class ConfigKeysDescriptions() : HashMap<JsonPath, String>(), Parcelable {

    @Suppress("CovariantEquals")
    override fun containsKey(path: JsonPath): Boolean {
        return super.containsKey(path)
    }

    override fun containsValue(value: String): Boolean {
        return super.containsValue(value)
    }

    @Suppress("CovariantEquals")
    override fun get(path: JsonPath): String? {
        return super.get(path)
    }

    override fun getOrDefault(path: JsonPath, value: String): String {
        return super.getOrDefault(path, value)
    }

    @Suppress("CovariantEquals")
    override fun remove(path: JsonPath): String? {
        return super.remove(path)
    }

    @Suppress("CovariantEquals")
    override fun remove(path: JsonPath, value: String): Boolean {
        return super.remove(path, value)
    }

    constructor(map: Map<out JsonPath, String>) : this() {
        putAll(map)
    }

    /**
     * Stops early, keeping the entries read so far, if a path or a string comes back null.
     */
    constructor(parcel: Parcel) : this() {
        val size = parcel.readInt()

        for (i in 0 until size) {
            val path = parcel.readParcelable<JsonPath>(javaClass.classLoader) ?: return
            val descr = parcel.readString() ?: return
            put(path, descr)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the parcel constructor knows how many pairs to read.
        dest.writeInt(size)
        entries.forEach { (key, value) ->
            dest.writeParcelable(key, flags)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigKeysDescriptions> {
        override fun createFromParcel(parcel: Parcel): ConfigKeysDescriptions {
            return ConfigKeysDescriptions(parcel)
        }

        override fun newArray(size: Int): Array<ConfigKeysDescriptions?> {
            return arrayOfNulls(size)
        }
    }
}
