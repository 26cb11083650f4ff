/*
 * Declares the callbacks an implementor must handle: attach, detach, configuration change, pause,
 * resume, start and stop.
 */
package com.evraro.slab

import android.content.res.Configuration

public interface SlabLifecycle {
    public fun onAttach()
    public fun onDetach()

    public fun onConfigurationChanged(newConfig: Configuration)
    public fun onPause()
    public fun onResume()
    public fun onStart()
    public fun onStop()
}
