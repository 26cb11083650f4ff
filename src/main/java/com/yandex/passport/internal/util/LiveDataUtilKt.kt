package com.yandex.passport.internal.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Converts this LiveData into a [Flow] that observes it forever while collected and removes
 * the observer when collection stops. Uses `Dispatchers.Main.immediate` as the default dispatcher.
 */
fun <T : Any> LiveData<T>.asFlow(dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate): Flow<T> {
    val liveData = this
    return channelFlow {
        // trySend never suspends. If the channel buffer is full, the value is dropped rather than
        // blocking the observer.
        val observer = Observer<T> { trySend(it) }
        // observeForever must be called on the main thread, hence the Main.immediate default.
        observeForever(observer)
        // Keeps the producer alive until collection stops, then detaches the observer.
        awaitClose { liveData.removeObserver(observer) }
    }.flowOn(dispatcher)
}
