/*
 * Stores a set of flags as the bits of one unsigned 32-bit word, where flag n is bit n, and
 * parcels that word as a single Int.
 */
package com.yandex.passport.common.bitflag

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
open class BitFlagHolder(private var flags: UInt = 0u) : Parcelable {
    fun addFlag(flag: Int) {
        flags = BitFlag.maskOf(flag) or flags
    }

    fun removeFlag(flag: Int) {
        // Clears only the target bit: for flag 1 the mask 0b10 inverts to all ones except bit 1,
        // so the other flags survive.
        flags = BitFlag.maskOf(flag).inv() and flags
    }

    fun hasFlag(flag: Int): Boolean = (BitFlag.maskOf(flag) and flags) != 0u

    fun clear() {
        flags = 0u
    }


    override fun equals(other: Any?): Boolean = (other is BitFlagHolder) && (other.flags == flags)

    override fun hashCode(): Int = flags.toInt()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The UInt is written as its signed Int bit pattern and CREATOR undoes this with toUInt,
        // so bit 31 round-trips intact.
        dest.writeInt(this.flags.toInt())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BitFlagHolder> = object : Parcelable.Creator<BitFlagHolder> {
            override fun createFromParcel(source: Parcel): BitFlagHolder {
                return BitFlagHolder(source.readInt().toUInt())
            }

            override fun newArray(size: Int): Array<BitFlagHolder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
