package flex.utils.kotlin

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Private variable holding coroutine dispatchers used within the application.
 * This variable is an instance of [CoroutinesDispatchers] and provides access to
 * main, IO, default, and unconfined coroutine dispatchers.
 *
 * Initially, this variable is set to the standard Kotlin coroutine dispatchers:
 * - `Dispatchers.Main`: The main dispatcher, which runs on the UI thread.
 * - `Dispatchers.IO`: The IO dispatcher, optimized for disk and network IO.
 * - `Dispatchers.Default`: The default dispatcher, which runs on shared thread pool.
 * - `Dispatchers.Unconfined`: A dispatcher that is not confined to any specific thread.
 */
@Suppress("unused")
private var dispatchers: CoroutinesDispatchers = CoroutinesDispatchers(
    Dispatchers.Main,
    Dispatchers.IO,
    Dispatchers.Default,
    Dispatchers.Unconfined
)

/**
 * Property to access the default coroutine dispatcher (kotlinx.coroutines.Dispatchers.Default).
 * This dispatcher is optimized for CPU-intensive work outside of the main thread.
 */
@Suppress("unused")
val Dispatchers.defaultDispatcher: CoroutineDispatcher
    get() = dispatchers.defaultDispatcher

/**
 * Property to access the IO coroutine dispatcher (kotlinx.coroutines.Dispatchers.IO).
 * This dispatcher is optimized for IO-intensive work outside of the main thread.
 */
@Suppress("unused")
val Dispatchers.ioDispatcher: CoroutineDispatcher
    get() = dispatchers.ioDispatcher

/**
 * Property to access the main coroutine dispatcher (kotlinx.coroutines.Dispatchers.Main).
 * This dispatcher runs work on the main (UI) thread.
 */
@Suppress("unused")
val Dispatchers.mainDispatcher: MainCoroutineDispatcher
    get() = dispatchers.mainDispatcher
