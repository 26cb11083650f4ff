/*
 * Wraps a BitFlagHolder so that flags are set and tested by enum constants, each mapped to the bit
 * of its value. Parcelling nests the wrapped holder inside this one.
 */
package com.yandex.passport.common.bitflag

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class EnumFlagHolder<T> (val wrapped: BitFlagHolder = BitFlagHolder()) : Parcelable where T : Enum<T>, T : BitFlagEntry {
    constructor(vararg ts: T) : this(ts.asIterable())
    /**
     * Duplicate constants set the same bit once, and an empty list leaves no flag set.
     */
    constructor(tList: Iterable<T>) : this(BitFlagHolder().apply {
        tList.forEach { addFlag(it.value.bit) }
    })

    fun add(t: T) {
        wrapped.addFlag(t.value.bit)
    }

    fun remove(t: T) {
        wrapped.removeFlag(t.value.bit)
    }

    fun has(t: T): Boolean = wrapped.hasFlag(t.value.bit)

    fun clear() {
        wrapped.clear()
    }

    fun set(t: T, value: Boolean) {
        if (value) {
            add(t)
        } else {
            remove(t)
        }
    }


    /**
     * Equality and hash depend only on the bits, so holders typed with different enums but the
     * same bits compare equal.
     */
    override fun equals(other: Any?): Boolean = (other is EnumFlagHolder<*>) && (other.wrapped == wrapped)

    override fun hashCode(): Int = wrapped.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(wrapped, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumFlagHolder<*>> = object : Parcelable.Creator<EnumFlagHolder<*>> {
            override fun createFromParcel(source: Parcel): EnumFlagHolder<*> {
                // The enum type is not stored in the parcel, so the holder is rebuilt untyped; a
                // null nested holder makes the !! throw.
                return EnumFlagHolder<Nothing>(source.readParcelable<BitFlagHolder>(EnumFlagHolder::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<EnumFlagHolder<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
