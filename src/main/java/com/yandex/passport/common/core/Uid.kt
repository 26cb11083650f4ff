/*
 * Pairs a user id with its environment and moves it between a string, a parcel and a bundle.
 * serialize and from(String) round-trip it as "environment:value". toBundle and fromBundle store
 * the parcelable under one fixed key, and writeToParcel and CREATOR agree on an int followed by a
 * long. On every read path an unknown environment integer becomes PRODUCTION.
 */
package com.yandex.passport.common.core

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A user's id together with the environment it belongs to.
 */
data class Uid(
    val environment: Environment,
    val value: Long,
) : Parcelable {

    /**
     * "environment:value", the form [Companion.from] reads back.
     */
    fun serialize(): String = "${environment.integer}:$value"

    fun toBundle(): Bundle = Bundle().apply { putParcelable(KEY_UID, this@Uid) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int goes before the long, and CREATOR reads them back in the same order, so swapping
        // either write breaks every parcel.
        dest.writeInt(environment.integer)
        dest.writeLong(value)
    }

    companion object {
        private const val KEY_UID = "passport-uid"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Uid> {
            override fun createFromParcel(source: Parcel): Uid =
                Uid(Environment.from(source.readInt()), source.readLong())

            override fun newArray(size: Int): Array<Uid?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun from(environment: Environment, value: Long): Uid = Uid(environment, value)

        /**
         * A bare value is a production uid.
         */
        @JvmStatic
        fun from(value: Long): Uid = Uid(Environment.PRODUCTION, value)

        /**
         * Reads the form written by [serialize]; null when the string is not of that form.
         */
        @JvmStatic
        fun from(serialized: String): Uid? {
            // For example, "4:123" gives TEAM_TESTING and 123. A string with no colon yields empty
            // parts and returns null. "9:5" still parses, as a PRODUCTION uid.
            val environment = serialized.substringBefore(':', "").toIntOrNull() ?: return null
            val value = serialized.substringAfter(':', "").toLongOrNull() ?: return null
            return Uid(Environment.from(environment), value)
        }

        @JvmStatic
        fun from(bundle: Bundle): Uid = fromBundle(bundle)

        @JvmStatic
        fun fromBundle(bundle: Bundle): Uid {
            // The class loader is set before reading so the bundle can unparcel a Uid. A bundle
            // without the key throws rather than returning null.
            bundle.classLoader = Uid::class.java.classLoader
            return bundle.getParcelable(KEY_UID)
                ?: throw IllegalStateException("No uid in the bundle")
        }
    }
}
