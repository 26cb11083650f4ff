package com.dorvivex.darkside.slab

import android.view.View
import android.view.ViewGroup

/**
 * Finds, or puts into the window's root view, the one [WindowEventsHookView] of a window.
 */
internal object SlabHooks {

    private const val HOOK_TAG = "com.dorvivex.darkside.slab.WindowEventsHookView"

    fun getHookView(view: View): WindowEventsHookView {
        val root = view.rootView
        (root.findViewWithTag<View>(HOOK_TAG) as? WindowEventsHookView)?.let { return it }
        val hook = WindowEventsHookView(view.context)
        hook.tag = HOOK_TAG
        if (root is ViewGroup) {
            root.addView(hook, 0, 0)
        }
        return hook
    }
}
