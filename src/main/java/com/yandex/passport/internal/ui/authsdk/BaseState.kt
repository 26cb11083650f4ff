/*
 * Provides the abstract base for parcelable steps of a state machine: each step's `advance` works
 * with the presenter and returns the next step, or null to stop.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.ModernAccount

@StabilityInferred(parameters = 1)
abstract class BaseState() : Parcelable {

    /**
     * Reads nothing, because the base class keeps no parcelled data of its own.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(unused: Parcel) : this()

    /**
     * Null unless a subclass overrides it with its account.
     */
    open val account: ModernAccount? = null

    override fun describeContents() = 0
    abstract fun advance(presenter: AuthSdkPresenter): BaseState?
}
