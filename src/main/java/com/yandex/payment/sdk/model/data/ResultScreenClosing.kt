/*
 * Describes how the payment result screen closes (whether a button shows, the auto-hide delay and
 * whether the success state is hidden) and carries these settings across a Parcel.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

class ResultScreenClosing(
    val showButton: Boolean = true,
    val delayToAutoHide: Long = -1,
    private val hideSuccessState: Boolean = false
) : Parcelable {
    constructor(showButton: Boolean = true, delayToAutoHide: Long = -1) : this(
        showButton,
        delayToAutoHide,
        false
    )

    /**
     * Only an exact delay of 0 counts as disabled; the default -1 does not.
     */
    fun isAutoHideDisabled() : Boolean {
        return delayToAutoHide == 0L
    }

    /**
     * A zero delay hides the success state even when hideSuccessState is false.
     */
    fun isSuccessStateHidden() : Boolean {
        return hideSuccessState || isAutoHideDisabled()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel, and booleans travel as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showButton) 1 else 0)
        out.writeLong(delayToAutoHide)
        out.writeInt(if (hideSuccessState) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultScreenClosing> = object : Parcelable.Creator<ResultScreenClosing> {
            override fun createFromParcel(input: Parcel): ResultScreenClosing {
                return ResultScreenClosing(
                    input.readInt() != 0,
                    input.readLong(),
                    input.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ResultScreenClosing?> {
                return arrayOfNulls(size)
            }
        }
    }
}
