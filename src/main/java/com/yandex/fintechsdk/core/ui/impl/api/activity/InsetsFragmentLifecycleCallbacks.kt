/*
 * Reacts to each fragment view creation in a FragmentManager: in bottom sheet mode a
 * NavHostFragment's view goes to the supplied callback, while every other fragment's view only
 * asks for a new insets pass.
 */
package com.yandex.fintechsdk.core.ui.impl.api.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

/**
 * Handles the application of window insets for NavHostFragment in bottom sheet scenarios.
 */
internal class InsetsFragmentLifecycleCallbacks(
    private val isBottomSheet: Boolean,
    private val applyInsetsToNavHostView: (View) -> Unit,
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onFragmentViewCreated(fm, fragment, v, savedInstanceState)
        if (isBottomSheet && fragment is NavHostFragment) {
            fragment.view?.let { applyInsetsToNavHostView(it) }
        } else {
            // Requesting insets makes the framework dispatch them again, so the newly created view
            // receives the current insets.
            ViewCompat.requestApplyInsets(v)
        }
    }
}
