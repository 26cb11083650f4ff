/*
 * Wraps a Long value as a Parcelable and kotlinx-serializable type, with equality, hashing and
 * parceling all based on that one value.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PassportLocation(val value: Long) : Parcelable {
	override fun describeContents(): Int = 0
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is PassportLocation) {
			return false
		}
		return this.value == other.value
	}
	override fun hashCode(): Int = value.hashCode()
	override fun toString(): String = "PassportLocation(value=$value)"
	/**
	 * The parcel holds only the Long, which createFromParcel reads back to rebuild an equal
	 * instance.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(value)
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<PassportLocation> = object : Parcelable.Creator<PassportLocation> {
			override fun createFromParcel(source: Parcel): PassportLocation = PassportLocation(source.readLong())
			override fun newArray(size: Int): Array<PassportLocation?> = arrayOfNulls(size)
		}
	}
}
