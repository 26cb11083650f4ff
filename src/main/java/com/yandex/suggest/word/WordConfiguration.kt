/*
 * Holds immutable word-suggest settings, which are built through Builder and passed between
 * components as a Parcelable. Builder clamps the count to at least -1 and defaults search to off.
 * The parcel constructor and writeToParcel must keep the same field order: the int first, then the
 * boolean.
 */
package com.yandex.suggest.word

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntRange
import com.yandex.suggest.helpers.ParcelHelper
import kotlin.math.max

/**
 * @param suggestsCount количество возвращаемых слов. Значение всегда больше или равно -1.
 * Default: -1
 * @param isSearchEnabled Возможность отображать в саджестах поисковые подсказки. Default: false
 */
data class WordConfiguration private constructor(
    @IntRange(from = -1)
    val suggestsCount: Int,
    val isSearchEnabled: Boolean
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; reordering either side would make
     * each field take the other's value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ParcelHelper.readBoolean(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(suggestsCount)
        ParcelHelper.writeBoolean(dest, isSearchEnabled)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Builder {
        @IntRange(from = -1)
        private var suggestsCount: Int = -1
        fun setSuggestsCount(@IntRange(from = -1) count: Int): Builder {
            // Raises anything below -1 to -1, so setSuggestsCount(-5) stores -1 while 0 and 3 pass
            // unchanged.
            suggestsCount = max(count, -1)
            return this
        }
        private var isSearchEnabled = false
        fun setSearchEnabled(searchEnabled: Boolean): Builder {
            isSearchEnabled = searchEnabled
            return this
        }
        fun build(): WordConfiguration {
            return WordConfiguration(suggestsCount, isSearchEnabled)
        }
    }

    companion object {
        @JvmField
        val DEFAULT: WordConfiguration = Builder().build()

        @JvmField
        val CREATOR = object : Parcelable.Creator<WordConfiguration> {
            override fun createFromParcel(parcel: Parcel): WordConfiguration {
                return WordConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<WordConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun toBuilder(configuration: WordConfiguration): Builder {
            return Builder()
                .setSuggestsCount(configuration.suggestsCount)
                .setSearchEnabled(configuration.isSearchEnabled)
        }
    }
}
