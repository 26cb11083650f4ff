package com.yandex.passport.api

import android.os.Parcelable
import com.yandex.passport.common.resources.DrawableResource
import kotlinx.parcelize.Parcelize

/**
 * Interface representing possible branding options for the account list.
 */
interface AccountListBranding : Parcelable {

    /**
     * Object representing a custom drawable for the account list.
     * @param resource resource of the drawable.
     */
    @Parcelize
    class Custom(
        val resource: DrawableResource
    ) : AccountListBranding {
        /**
         * Custom is a plain class, so equality and hashing are written by hand over resource
         * alone: two instances with equal resources compare equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Custom) return false
            return resource == other.resource
        }

        override fun hashCode(): Int {
            return resource.hashCode()
        }

        override fun toString(): String {
            return "Custom(resource=$resource)"
        }
    }

    /**
     * Object representing the Yandex account list branding.
     */
    @Parcelize
    object Yandex : AccountListBranding
}
