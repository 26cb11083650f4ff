package com.yandex.payment.sdk.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment that keeps the view binding of its current view: set in onCreateView, dropped when
 * the view is destroyed.
 */
internal abstract class ViewBindingFragmentImpl<VB : ViewBinding> : Fragment() {

    private var viewBinding: VB? = null

    protected val binding: VB
        get() = requireBinding()

    fun setBinding(binding: VB) {
        viewBinding = binding
    }

    /**
     * Throws when read outside the fragment's view lifetime.
     */
    fun requireBinding(): VB = checkNotNull(viewBinding) { "${javaClass.simpleName} has no view binding" }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
