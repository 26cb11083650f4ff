/*
 * Models an EBS process state as a sealed Parcelable hierarchy with three cases: an ESIA consent
 * request fixed at ESIA_CONSENT_PENDING, a failure that carries a state and a reason, and a plain
 * state. Each subclass writes only its own fields and no type tag, so a reader must use the
 * CREATOR of the matching subclass.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.os.Parcel
import android.os.Parcelable

sealed class EbsProcessState(open val state: EbsState) : Parcelable {

    /**
     * The constructor fixes the state, so only the three strings are written and later read back
     * in the same order.
     */
    data class EsiaConsent(val application: String, val consumer: String, val scope: String) :
        EbsProcessState(EbsState.ESIA_CONSENT_PENDING) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(application)
            parcel.writeString(consumer)
            parcel.writeString(scope)
        }

        override fun describeContents(): Int = 0

        companion object {
            @field:JvmField
            val CREATOR = object : Parcelable.Creator<EsiaConsent> {
                override fun createFromParcel(parcel: Parcel) =
                    EsiaConsent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<EsiaConsent?> = arrayOfNulls(size)
            }
        }
    }

    data class Failed(override val state: EbsState, val reason: String) : EbsProcessState(state) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The state is written first so createFromParcel can rebuild it through
            // EbsState.CREATOR before it reads the reason.
            state.writeToParcel(parcel, flags)
            parcel.writeString(reason)
        }

        override fun describeContents(): Int = 0

        companion object {
            @field:JvmField
            val CREATOR = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(parcel: Parcel) =
                    Failed(EbsState.CREATOR.createFromParcel(parcel), parcel.readString()!!)

                override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
            }
        }
    }

    data class Common(override val state: EbsState) : EbsProcessState(state) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the state is written, and nothing marks the subclass, so Common.CREATOR must be
            // the one that reads it back.
            state.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @field:JvmField
            val CREATOR = object : Parcelable.Creator<Common> {
                override fun createFromParcel(parcel: Parcel) =
                    Common(EbsState.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int): Array<Common?> = arrayOfNulls(size)
            }
        }
    }
}
