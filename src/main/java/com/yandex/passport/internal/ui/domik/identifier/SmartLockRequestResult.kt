package com.yandex.passport.internal.ui.domik.identifier

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.Parcelize

/**
 * The login and password Smart Lock gave for the identifier screen, or an empty result when it
 * gave none. [isFromDialog] tells that the user picked them in Smart Lock's dialog; with
 * [autoLogin] the screen signs in with them at once.
 */
@Parcelize
internal data class SmartLockRequestResult @JvmOverloads constructor(
    val login: String?,
    val password: String?,
    val avatarUrl: String?,
    val isFromDialog: Boolean,
    val uid: Uid? = null,
    val autoLogin: Boolean = false,
) : Parcelable {

    fun toBundle(): Bundle = bundleOf(KEY to this)

    companion object {
        private const val KEY = "smartlock-request-result"

        @JvmStatic
        fun empty() = SmartLockRequestResult(null, null, null, false)

        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartLockRequestResult? = bundle.getParcelable(KEY)
    }
}
