/*
 * Registers an activity result contract and callback on a caller, choosing the registry by the
 * caller's type. Activities, and fragments attached to an activity, register on the activity's
 * registry under a random key. Detached fragments, Slab and any other caller use their own
 * registerForActivityResult.
 */
package com.evraro.android.internal

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

import com.evraro.slab.Slab

fun <I, O> ActivityResultCaller.registerLauncher(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> =
    when (this) {
        is ComponentActivity -> {
            // Registering by key without a lifecycle owner works at any time, but the launcher
            // then stays registered until it is unregistered.
            activityResultRegistry.register(randomKey(), contract, callback)
        }
        is Fragment -> {
            // Prefer the hosting activity's registry; fall back to the fragment itself when detached
            val activity = activity
            activity?.let {
                activity.activityResultRegistry.register(randomKey(), contract, callback)
            } ?: run {
                registerForActivityResult(contract, callback)
            }
        }
        is Slab -> {
            registerForActivityResult(contract, callback)
        }
        else -> registerForActivityResult(contract, callback)

    }
