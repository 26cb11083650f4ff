/*
 * Inflates a shimmer placeholder layout whose ids come from the fragment arguments, runs its
 * animation while the view exists, and reports clicks on its back button to the parent fragment
 * manager as a fragment result. show() puts the provider's identifiers into the arguments and adds
 * the fragment under a fixed tag. The result travels through parentFragmentManager under one
 * shared key, so setBackPressedListener() must be given that same fragment manager.
 */
package com.yandex.fintechsdk.core.ui.impl.api.shimmers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Shows the shimmer placeholder a [ShimmersLayoutProvider] names while a screen loads. Its back
 * button is reported to the listener set with [setBackPressedListener].
 */
class ShimmersFragment : Fragment() {

    /**
     * Read again on every access from the arguments set by show(). A fragment created without them
     * throws, either from requireArguments or from requireNotNull.
     */
    private val identifiers: ShimmersLayoutIdentifiers
        get() = requireNotNull(requireArguments().getParcelable(ARG_IDENTIFIERS))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(identifiers.contentId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is optional: a layout without that id gets no listener. The empty bundle
        // carries no data, because the listener only needs the key.
        view.findViewById<View>(identifiers.backbuttonId)?.setOnClickListener {
            parentFragmentManager.setFragmentResult(BACK_PRESSED_KEY, bundleOf())
        }
        (view as? ShimmerFrameLayout)?.startShimmer()
    }

    /**
     * The animation runs only when the root view is itself a ShimmerFrameLayout, and the same
     * check stops it here before the view is torn down.
     */
    override fun onDestroyView() {
        (view as? ShimmerFrameLayout)?.stopShimmer()
        super.onDestroyView()
    }

    companion object {

        /**
         * Also used as the fragment tag, which is how show() finds an instance that is already
         * shown.
         */
        private const val TAG = "ShimmersFragment"
        private const val ARG_IDENTIFIERS = "SHIMMERS_FRAGMENT.IDENTIFIERS"
        private const val BACK_PRESSED_KEY = "SHIMMERS_FRAGMENT.BACK_PRESSED"

        /**
         * Puts the shimmer into [containerId] unless one is already shown there, for example after
         * a configuration change.
         */
        fun show(containerId: Int, fragmentManager: FragmentManager, provider: ShimmersLayoutProvider) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val fragment = ShimmersFragment().apply {
                // The identifiers are put into the arguments so that a fragment recreated by the
                // system can inflate the same layout again.
                arguments = bundleOf(ARG_IDENTIFIERS to provider.identifiers)
            }
            fragmentManager.beginTransaction()
                .replace(containerId, fragment, TAG)
                .commit()
        }

        fun setBackPressedListener(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, listener: () -> Unit) {
            // Results are delivered only while lifecycleOwner is at least started, and the
            // registration is dropped once it is destroyed. A result sent while no listener is set
            // is kept until one is registered.
            fragmentManager.setFragmentResultListener(BACK_PRESSED_KEY, lifecycleOwner) { _, _ -> listener() }
        }
    }
}
