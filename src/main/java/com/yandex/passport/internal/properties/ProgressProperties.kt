/*
 * Describes how a progress indicator looks: an animation, a size, a background and whether a
 * cancel button is shown. The data class implements the public PassportProgressProperties
 * interface and Parcelable. The three style values are nested Parcelables, and the flag is written
 * as an int. createDefault turns a fresh Builder into an instance through buildProgressProperties.
 * fromPassportProperties copies the four values from any other implementation into this parcelable
 * class.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportProgressProperties
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.api.ProgressSize

@StabilityInferred(parameters = 1)
internal data class ProgressProperties(
    override val animation: ProgressAnimation = ProgressAnimation.Default(),
    override val size: ProgressSize = ProgressSize.Default,
    override val background: ProgressBackground = ProgressBackground.Default,
    override val showCancelButton: Boolean = true
) : PassportProgressProperties, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeParcelable stores each value's class name with its contents, so the reader can
            // rebuild the concrete ProgressAnimation, ProgressSize or ProgressBackground subtype.
            writeParcelable(animation, flags)
            writeParcelable(size, flags)
            writeParcelable(background, flags)
            // true is written as 1 and false as 0, matching the readInt() != 0 check in
            // createFromParcel.
            writeInt(if (showCancelButton) 1 else 0)
        }
    }

    /**
     * The setters are private, so outside code can only read these four defaults.
     */
    @StabilityInferred(parameters = 0)
    class Builder : PassportProgressProperties {
        override var animation: ProgressAnimation = ProgressAnimation.Default()
            private set
        override var size: ProgressSize = ProgressSize.Default
            private set
        override var background: ProgressBackground = ProgressBackground.Default
            private set
        override var showCancelButton: Boolean = true
            private set
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressProperties> = object : Parcelable.Creator<ProgressProperties> {
            override fun createFromParcel(parcel: Parcel): ProgressProperties {
                return ProgressProperties(
                    parcel.readParcelable(ProgressProperties::class.java.classLoader)!!,
                    parcel.readParcelable(ProgressProperties::class.java.classLoader)!!,
                    parcel.readParcelable(ProgressProperties::class.java.classLoader)!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ProgressProperties?> = arrayOfNulls(size)

        }

        fun createDefault(): ProgressProperties = buildProgressProperties(Builder())

        /**
         * Copying field by field lets any implementation, including a Builder, become this
         * parcelable data class.
         */
        fun fromPassportProperties(passportProgressProperties: PassportProgressProperties): ProgressProperties {
            return ProgressProperties(
                passportProgressProperties.animation,
                passportProgressProperties.size,
                passportProgressProperties.background,
                passportProgressProperties.showCancelButton
            )
        }
    }
}
