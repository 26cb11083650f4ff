@file:JvmName("ActivityResultKt")

package com.dorvivex.darkside.cookies.ui

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.dorvivex.darkside.slab.Slab
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun <I, O> ActivityResultCaller.registerLauncher(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
    return when (this) {
        is ComponentActivity -> this.activityResultRegistry.register(generateKey(), contract, callback)
        is Fragment -> activity?.activityResultRegistry?.register(generateKey(), contract, callback) ?: registerForActivityResult(contract, callback)
        is Slab -> registerForActivityResult(contract, callback)
        else -> registerForActivityResult(contract, callback)
    }
}

/** Random lowercase key for registering with an activity result registry. */
fun generateKey(): String {
    return (0..(4..32).random()).map { ('a'..'z').random() }.joinToString()
}

/**
 * Launches [contract] with [input] and suspends until its result comes; the launcher is
 * unregistered when the result comes, when the launch throws, or when the caller is cancelled.
 */
suspend fun <I, O> ActivityResultCaller.requestActivityForResult(contract: ActivityResultContract<I, O>, input: I): O {
    var launcher: ActivityResultLauncher<I>? = null
    try {
        return suspendCancellableCoroutine { continuation ->
            val registered = registerLauncher(contract) { output ->
                if (continuation.isActive) continuation.resume(output)
            }
            launcher = registered
            registered.launch(input)
        }
    } finally {
        launcher?.unregister()
    }
}
