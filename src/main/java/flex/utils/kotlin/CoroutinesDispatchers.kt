package flex.utils.kotlin

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Internal class encapsulating references to coroutine dispatchers used in the framework.
 *
 * This class is declared `internal`, which means the visibility is limited to the current module.
 * The constructor takes instances of four coroutine dispatchers: MainCoroutineDispatcher, IO CoroutineDispatcher,
 * Default CoroutineDispatcher and Unconfined CoroutineDispatcher. These dispatchers are used in different contexts
 * within coroutines to specify the thread or thread pool for the execution of those coroutines.
 *
 * @property mainDispatcher The coroutine dispatcher for the main thread.
 * @property ioDispatcher The coroutine dispatcher for IO operations.
 * @property defaultDispatcher The default coroutine dispatcher.
 */
internal class CoroutinesDispatchers(
    val mainDispatcher: MainCoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    private val unconfinedDispatcher: CoroutineDispatcher
)
