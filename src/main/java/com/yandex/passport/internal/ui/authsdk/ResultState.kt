/*
 * Provides the final step, which hands a token result container to the presenter through
 * `onTokenResult` and returns null, so no state follows. Its parcel contains only the container,
 * written by the container's own `writeToParcel` and read back by `Creator` through
 * `AuthSdkResultContainer.CREATOR`.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ResultState(private val result: AuthSdkResultContainer) : BaseState(), Parcelable {

    override fun advance(presenter: AuthSdkPresenter): BaseState? {
        presenter.onTokenResult(result)
        // Returning null signals that no state follows this one.
        return null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        result.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultState> = Creator()
    }

    class Creator : Parcelable.Creator<ResultState> {
        override fun createFromParcel(parcel: Parcel) =
            ResultState(AuthSdkResultContainer.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<ResultState>(size)
    }
}
