/*
 * Holds how a progress indicator is shown: animation, size, background and a flag exposed as
 * isVisible. A mutable Builder collects values, starting from defaults, and produces an instance
 * through toProgressPropertiesImpl; fromProperties converts any other PassportProgressProperties.
 * Instances are Parcelable so they can be nested inside the logout properties' parcel, and equals
 * and hashCode cover all four fields.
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
internal class ProgressPropertiesImpl(
    override val animation: ProgressAnimation = ProgressAnimation.Default(),
    override val size: ProgressSize = ProgressSize.Default,
    override val background: ProgressBackground = ProgressBackground.Default,
    val showCancelButton: Boolean = true
) : PassportProgressProperties, Parcelable {

    /**
     * The visibility flag is stored as showCancelButton; the Builder's visible value and the
     * isVisible read by fromProperties both end up in that field.
     */
    override val isVisible: Boolean
        get() = showCancelButton


    /**
     * Starts with the same defaults as the constructor. The setters change it in place and return
     * nothing, so their calls cannot be chained.
     */
    @StabilityInferred(parameters = 0)
    class Builder : PassportProgressProperties.Builder {
        private var animationValue: ProgressAnimation = ProgressAnimation.Default()
        private var visibleValue: Boolean = true
        private var sizeValue: ProgressSize = ProgressSize.Default
        private var backgroundValue: ProgressBackground = ProgressBackground.Default

        override val animation: ProgressAnimation get() = animationValue
        override val isVisible: Boolean get() = visibleValue
        override val size: ProgressSize get() = sizeValue
        override val background: ProgressBackground get() = backgroundValue

        override fun setAnimation(animation: ProgressAnimation) { animationValue = animation }
        override fun setVisible(visible: Boolean) { visibleValue = visible }
        override fun setSize(size: ProgressSize) { sizeValue = size }
        override fun setBackground(background: ProgressBackground) { backgroundValue = background }

        /**
         * The visible value is passed last, in the position of the showCancelButton constructor
         * parameter.
         */
        fun toProgressPropertiesImpl(): ProgressPropertiesImpl =
            ProgressPropertiesImpl(animationValue, sizeValue, backgroundValue, visibleValue)
    }

    override fun describeContents(): Int = 0

    /**
     * Animation, size and background are written as nested parcelables together with their class
     * name, so CREATOR can rebuild their concrete types. The flag follows as 1 or 0, and this
     * order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(animation, flags)
        dest.writeParcelable(size, flags)
        dest.writeParcelable(background, flags)
        dest.writeInt(if (showCancelButton) 1 else 0)
    }

    override fun toString(): String {
        return "ProgressPropertiesImpl(" +
            "animation=$animation, size=$size, background=$background, showCancelButton=$showCancelButton)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressPropertiesImpl) return false

        if (animation != other.animation) return false
        if (size != other.size) return false
        if (background != other.background) return false
        return showCancelButton == other.showCancelButton
    }

    override fun hashCode(): Int {
        var result = animation.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + showCancelButton.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressPropertiesImpl> =
            object : Parcelable.Creator<ProgressPropertiesImpl> {
                override fun createFromParcel(parcel: Parcel): ProgressPropertiesImpl {
                    // Reads the values in writeToParcel order and uses this class's class loader
                    // to resolve the nested types; a null nested value throws
                    // NullPointerException.
                    return ProgressPropertiesImpl(
                        parcel.readParcelable<ProgressAnimation>(ProgressPropertiesImpl::class.java.classLoader)!!,
                        parcel.readParcelable<ProgressSize>(ProgressPropertiesImpl::class.java.classLoader)!!,
                        parcel.readParcelable<ProgressBackground>(ProgressPropertiesImpl::class.java.classLoader)!!,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<ProgressPropertiesImpl?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Goes through an unchanged Builder, giving Default animation, size and background with
         * showCancelButton true.
         */
        fun createDefault(): ProgressPropertiesImpl = Builder().toProgressPropertiesImpl()

        /**
         * Copies each field from the interface, mapping isVisible to showCancelButton.
         */
        fun fromProperties(passportProgressProperties: PassportProgressProperties): ProgressPropertiesImpl {
            return ProgressPropertiesImpl(
                animation = passportProgressProperties.animation,
                size = passportProgressProperties.size,
                background = passportProgressProperties.background,
                showCancelButton = passportProgressProperties.isVisible
            )
        }
    }
}
