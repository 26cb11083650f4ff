/*
 * Callbacks a slab receives; SlabController calls onCreate first, then start and resume, and
 * pause, stop and destroy on detach.
 */
package com.dorvivex.darkside.slab

import android.content.res.Configuration

/** Life cycle of a single [Slab]. */
public interface SlabLifecycle {
    public fun onCreate()

    public fun onDestroy()

    public fun onConfigurationChanged(newConfiguration: Configuration?)

    public fun onPause()

    public fun onResume()

    public fun onStart()

    public fun onStop()
}
