/*
 * Connects a ContextualMode to an Android lifecycle. Collection restarts on each start, so the
 * callback first gets the current panel and then later changes.
 */
package ru.yandex.rasp.ui.main.contextual

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.util.function.Consumer

import kotlinx.coroutines.launch

// Delivers panel changes to the callback while the owner is at least STARTED.
fun ContextualMode.observe(lifecycleOwner: LifecycleOwner, onStateChanged: (ContextualPanel?) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled below STARTED. It is relaunched when the owner starts again.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            state.collect { onStateChanged(it) }
        }
    }
}

/**
 * Adapts a Java Consumer to the Kotlin callback form.
 */
fun ContextualMode.observeWithConsumer(lifecycleOwner: LifecycleOwner, onStateChanged: Consumer<ContextualPanel?>) {
    observe(lifecycleOwner, onStateChanged::accept)
}
