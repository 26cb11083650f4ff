/*
 * Holds the mode that decides when personal details are shown, plus separate on/off flags for
 * name, phone and email. The object is built with Builder and passed between components as a
 * Parcel. A fresh Builder starts at HIDE with every field off. The default value turns all three
 * fields on under SHOW_IF_NOT_AUTHORIZED. Creator must read values in the order writeToParcel
 * writes them: the mode name, then the name, phone and email flags as ints.
 */
package com.yandex.payment.sdk.model.data

import android.os.Parcel
import android.os.Parcelable

class PersonalInfoConfig(
    val mode: PersonalInfoMode,
    val showName: Boolean,
    val showPhone: Boolean,
    val showEmail: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its constant name, not its ordinal, so reordering PersonalInfoMode
        // does not change what is read back.
        dest.writeString(mode.name)
        dest.writeInt(if (showName) 1 else 0)
        dest.writeInt(if (showPhone) 1 else 0)
        dest.writeInt(if (showEmail) 1 else 0)
    }

    class Builder {

        private var mode = PersonalInfoMode.HIDE
        private var showName = false
        private var showPhone = false
        private var showEmail = false

        fun build(): PersonalInfoConfig {
            return PersonalInfoConfig(
                mode = mode,
                showName = showName,
                showPhone = showPhone,
                showEmail = showEmail
            )
        }

        fun setMode(mode: PersonalInfoMode): Builder {
            this.mode = mode
            return this
        }

        fun setShowEmail(showEmail: Boolean): Builder {
            this.showEmail = showEmail
            return this
        }

        fun setShowName(showName: Boolean): Builder {
            this.showName = showName
            return this
        }

        fun setShowPhone(showPhone: Boolean): Builder {
            this.showPhone = showPhone
            return this
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalInfoConfig> = Creator()

        /**
         * PersonalInfoVisibility.getHidden also uses this as its config.
         */
        val default: PersonalInfoConfig = Builder()
            .setMode(PersonalInfoMode.SHOW_IF_NOT_AUTHORIZED)
            .setShowName(true)
            .setShowPhone(true)
            .setShowEmail(true)
            .build()
    }

    class Creator: Parcelable.Creator<PersonalInfoConfig> {
        override fun createFromParcel(parcel: Parcel): PersonalInfoConfig {
            // valueOf throws if the stored name matches no constant, and !! throws if the string
            // read back is null.
            return PersonalInfoConfig(
                mode = PersonalInfoMode.valueOf(parcel.readString()!!),
                showName = parcel.readInt() != 0,
                showPhone = parcel.readInt() != 0,
                showEmail = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PersonalInfoConfig?> = arrayOfNulls(size)
    }
}
