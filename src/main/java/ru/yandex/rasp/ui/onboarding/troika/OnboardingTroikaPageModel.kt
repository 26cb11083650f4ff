/*
 * Holds the layout, image view and drawable resource ids for one page, and parcels them by hand so
 * the model can travel in a fragment's argument bundle.
 */
package ru.yandex.rasp.ui.onboarding.troika

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

data class OnboardingTroikaPageModel(
    @LayoutRes val layoutRes: Int,
    @IdRes val imageViewId: Int,
    @DrawableRes val imageRes: Int
) : Parcelable {

    /**
     * createFromParcel reads the three ints back by position, so the write order here and the
     * constructor argument order there must stay the same.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layoutRes)
        parcel.writeInt(imageViewId)
        parcel.writeInt(imageRes)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR provides the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<OnboardingTroikaPageModel> {
        override fun createFromParcel(parcel: Parcel): OnboardingTroikaPageModel =
            OnboardingTroikaPageModel(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<OnboardingTroikaPageModel?> = arrayOfNulls(size)
    }
}
