/*
 * Common base of the flow tracks. It holds the shared fields, a conversion to AuthTrack that each
 * subclass supplies, and a Bundle form for screen arguments. The require* methods fail fast where
 * a screen needs a value already gathered.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.properties.LoginProperties

/**
 * What a sign-in or registration flow has gathered so far. Screens get it under "track" in their
 * arguments.
 */
abstract class BaseTrack(
    open val properties: LoginProperties,
    open val trackId: String? = null,
    open val login: String? = null,
    open val password: String? = null,
    open val phoneNumber: String? = null
) : Parcelable {

    abstract val environment: Environment

    internal abstract fun toAuthTrack(): AuthTrack

    /**
     * Throws IllegalStateException with this message while trackId is null.
     */
    fun requireTrackId(): String = checkNotNull(trackId) { "trackId is missing" }

    fun requirePhoneNumber(): String = checkNotNull(phoneNumber) { "phoneNumber is missing" }

    fun requireEnvironment(): Environment = environment

    /**
     * The track itself goes in as a Parcelable under KEY_TRACK.
     */
    fun toBundle(): Bundle = bundleOf(KEY_TRACK to this)

    companion object {
        const val KEY_TRACK = "track"
    }
}
