/*
 * Provides a fragment property delegate that builds a view binding from the root view, scoped to a
 * lifecycle owner picked by fragment type.
 */
package com.yandex.fintechsdk.core.architecture.api.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingProducer: (View) -> T,
): ReadOnlyProperty<Fragment, T> = ViewBindingDelegate(
    lifecycleOwnerProvider = selectViewLifecycleProvider,
    viewBindingProducer = { viewBindingProducer(requireView()) }
)

private val Fragment.selectViewLifecycleProvider: () -> LifecycleOwner
    get() = if (this is DialogFragment) {
        // This is decided when viewBinding is called: a dialog fragment with no view yet uses
        // itself as the lifecycle owner.
        if (view != null) {
            { asDialogFragment.viewLifecycleOwner }
        } else {
            { asDialogFragment }
        }
    } else {
        { viewLifecycleOwner }
    }

private val Fragment.asDialogFragment: DialogFragment
    get() = this as DialogFragment
