/*
 * Empty Fragment subclass with a companion object, adding no behavior.
 */
package com.dorvivex.darkside.slab

import androidx.fragment.app.Fragment

class SlabHookResultFragment : Fragment() {
    companion object
}
