package com.yandex.payment.sdk.ui

import android.app.Activity
import androidx.lifecycle.MutableLiveData

/**
 * The view model an activity hands the fragments it hosts straight: back closes the activity, and
 * the lifecycle calls have nothing to do.
 */
internal class ClosingViewModel(private val activity: Activity) : BaseViewModel {

    override val stateLiveData = MutableLiveData<NavigationResult>()

    override fun onBackPressed() {
        activity.finish()
    }

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onStop() = Unit

    override fun clearErrors() = Unit
}
