/*
 * Holds one integer enrichment text mode and carries it through Android Parcels. The parcel
 * constructor reads the single int that writeToParcel writes, so the two must change together.
 * Equality and the hash code depend on that mode alone.
 */
package com.yandex.suggest.enrichmentcontext

import android.os.Parcel
import android.os.Parcelable

class EnrichmentContextConfiguration @JvmOverloads constructor(
    val enrichmentTextMode: Int = 0
) : Parcelable {
    /**
     * Used only by CREATOR; it reads back the one int written by writeToParcel.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnrichmentContextConfiguration) return false
        return other.enrichmentTextMode == enrichmentTextMode
    }

    override fun hashCode(): Int {
        return enrichmentTextMode
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enrichmentTextMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Mode 0, the same value the no-argument constructor gives.
         */
        @JvmField
        val DEFAULT = EnrichmentContextConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<EnrichmentContextConfiguration> = object : Parcelable.Creator<EnrichmentContextConfiguration> {
            override fun createFromParcel(parcel: Parcel): EnrichmentContextConfiguration {
                return EnrichmentContextConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<EnrichmentContextConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
