/*
 * Holds six int animation values for the open, close-forward and close-back transitions and
 * exposes them through PassportAnimationTheme. Parcelling writes the six ints in declaration
 * order, and Creator reads them back in that same order into the constructor, so changing one side
 * without the other mixes up the values. fromPassportTheme copies any PassportAnimationTheme into
 * this class, and equals and hashCode cover all six fields.
 */
package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable

import com.yandex.passport.api.PassportAnimationTheme

/**
 * Every value defaults to 0 when not given.
 */
class AnimationTheme(
    private val openEnterAnimation: Int = 0,
    private val openExitAnimation: Int = 0,
    private val closeForwardEnterAnimation: Int = 0,
    private val closeForwardExitAnimation: Int = 0,
    private val closeBackEnterAnimation: Int = 0,
    private val closeBackExitAnimation: Int = 0
) : Parcelable, PassportAnimationTheme {
    public override fun openEnterAnimation(): Int {
        return this.openEnterAnimation
    }

    public override fun openExitAnimation(): Int {
        return this.openExitAnimation
    }

    public override fun closeForwardEnterAnimation(): Int {
        return this.closeForwardEnterAnimation
    }

    public override fun closeForwardExitAnimation(): Int {
        return this.closeForwardExitAnimation
    }

    public override fun closeBackEnterAnimation(): Int {
        return this.closeBackEnterAnimation
    }

    public override fun closeBackExitAnimation(): Int {
        return this.closeBackExitAnimation
    }

    /**
     * Nothing special such as a file descriptor is written, so the contents flag is 0.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the readInt sequence in Creator.createFromParcel; flags is not used.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.openEnterAnimation)
        dest.writeInt(this.openExitAnimation)
        dest.writeInt(this.closeForwardEnterAnimation)
        dest.writeInt(this.closeForwardExitAnimation)
        dest.writeInt(this.closeBackEnterAnimation)
        dest.writeInt(this.closeBackExitAnimation)
    }

    public class Creator : Parcelable.Creator<AnimationTheme> {
        public override fun createFromParcel(source: Parcel): AnimationTheme {
            return AnimationTheme(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        public override fun newArray(size: Int): Array<AnimationTheme?> {
            return arrayOfNulls<AnimationTheme>(size)
        }
    }

    /**
     * Two themes are equal only when all six values match; a PassportAnimationTheme of another
     * class is never equal, even with the same values.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimationTheme) return false
        val theme: AnimationTheme = other
        if (this.openEnterAnimation != theme.openEnterAnimation) return false
        if (this.openExitAnimation != theme.openExitAnimation) return false
        if (this.closeForwardEnterAnimation != theme.closeForwardEnterAnimation) return false
        if (this.closeForwardExitAnimation != theme.closeForwardExitAnimation) return false
        if (this.closeBackEnterAnimation != theme.closeBackEnterAnimation) return false
        if (this.closeBackExitAnimation != theme.closeBackExitAnimation) return false
        return true
    }

    /**
     * Folds the six values in declaration order with a multiplier of 31, and Int.hashCode is the
     * value itself. For example, openEnterAnimation = 1 with all others 0 gives 31^5 = 28629151,
     * and large values wrap on Int overflow.
     */
    public override fun hashCode(): Int {
        return (((((this.openEnterAnimation.hashCode() * 31 + this.openExitAnimation.hashCode()) * 31 + this.closeForwardEnterAnimation.hashCode()) * 31 + this.closeForwardExitAnimation.hashCode()) * 31 + this.closeBackEnterAnimation.hashCode()) * 31 + this.closeBackExitAnimation)
    }

    public override fun toString(): String {
        return "AnimationTheme(openEnterAnimation=" + this.openEnterAnimation + ", openExitAnimation=" + this.openExitAnimation + ", closeForwardEnterAnimation=" + this.closeForwardEnterAnimation + ", closeForwardExitAnimation=" + this.closeForwardExitAnimation + ", closeBackEnterAnimation=" + this.closeBackEnterAnimation + ", closeBackExitAnimation=" + this.closeBackExitAnimation + ")"
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AnimationTheme> = Creator()

        /**
         * Reads each value through the interface getters, so the result is a plain AnimationTheme
         * that can be parcelled and compared by value.
         */
        fun fromPassportTheme(passportAnimationTheme: PassportAnimationTheme): com.yandex.passport.internal.AnimationTheme {
            return AnimationTheme(
                passportAnimationTheme.openEnterAnimation(),
                passportAnimationTheme.openExitAnimation(),
                passportAnimationTheme.closeForwardEnterAnimation(),
                passportAnimationTheme.closeForwardExitAnimation(),
                passportAnimationTheme.closeBackEnterAnimation(),
                passportAnimationTheme.closeBackExitAnimation()
            )
        }
    }
}
