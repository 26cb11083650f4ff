/*
 * Declares an AndroidX Fragment subclass that adds no behaviour, only an empty companion object.
 */
package com.evraro.slab

import androidx.fragment.app.Fragment

internal class SlabHookResultFragment : Fragment() {
    companion object
}
