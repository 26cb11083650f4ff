/*
 * Finds the nearest holder of a requested type for a fragment: it walks the parent-fragment chain,
 * then checks the activity and the application, and throws IllegalArgumentException when none
 * matches.
 */
package com.yandex.payment.sdk.di.android

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment

internal object ComponentFinder {
    // Looks through the parent fragments first, then the activity, then the application.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> find(clazz: Class<T>, fragment: Fragment): T {
        var parent: Fragment? = fragment
        while (true) {
            // The walk starts at the parent, so the fragment itself is never returned even if it
            // matches.
            parent = parent!!.parentFragment
            if (parent == null) {
                break
            }

            if (isInstanceOf(parent, clazz)) {
                return parent as T
            }
        }

        // A fragment not attached to an activity gives null here, which fails both remaining
        // checks and ends in the exception.
        val activity: Activity? = fragment.activity

        if (isInstanceOf(activity, clazz)) {
            return activity as T
        }

        val application: Application? = activity?.application

        if (isInstanceOf(application, clazz)) {
            return application as T
        }

        throw IllegalArgumentException("No ${clazz.simpleName} was found for ${fragment.javaClass.canonicalName}")
    }
}
