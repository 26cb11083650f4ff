/*
 * Declares a Parcelable factory that builds a CameraCardScanner for a given Fragment, taking an
 * optional integer argument.
 */
package com.yandex.payment.sdk.core.camerascanner

import android.os.Parcelable
import androidx.fragment.app.Fragment

internal interface CameraCardScannerProvider: Parcelable {
    fun provide(fragment: Fragment, arg: Int? = null): CameraCardScanner
}
