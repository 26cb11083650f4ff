package flex.utils.kotlin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Represents a repeatable task that can be started with customizable logic for retries and result handling.
 *
 * This class is designed to execute a repetitive task up to a specified number of times, with a defined delay between
 * each attempt. The success or failure of each attempt is determined by a custom predicate, and results can be
 * accessed via several callbacks. Starting the task again cancels the previous run.
 *
 * @param coroutineScope The coroutine scope in which the job will run.
 * @param actionLaunchCount The number of attempts to execute the task.
 * @param delayBetweenLaunches The delay between consecutive task attempts, in milliseconds.
 */
class RepeatableTask(
    private val coroutineScope: CoroutineScope,
    private val actionLaunchCount: Int,
    private val delayBetweenLaunches: Long
) {
    /**
     * Latest run; start cancels it before launching anew, so only one run invokes callbacks.
     */
    private var job: Job? = null

    private suspend fun startRepeatableJob(
        repeatableTask: suspend () -> Any?,
        isSuccessful: (Any?) -> Boolean,
        onSuccessfulTaskExecution: suspend (RepeatableTaskResult<Any?>) -> Unit,
        onFailedTaskExecution: suspend (RepeatableTaskResult<Any?>) -> Unit,
        onAllRepeatsFailed: suspend (RepeatableTaskResult<Any?>) -> Unit
    ) {
        // Zero-based attempt index; with actionLaunchCount zero or below, no attempt or callback
        // happens.
        var startCount = 0
        var res: Any? = null
        while (startCount < actionLaunchCount) {
            // An exception thrown here ends the run without any further callback.
            res = repeatableTask()
            if (isSuccessful(res)) {
                onSuccessfulTaskExecution(startCount.createResult(res))
                return
            }
            // The delay also follows the last failure, so onAllRepeatsFailed arrives one delay
            // later.
            onFailedTaskExecution(startCount.createResult(res))
            startCount++
            delay(delayBetweenLaunches)
        }
        // onAllRepeatsFailed runs whenever at least one attempt was made, null final result included.
        if (startCount > 0) {
            // startCount now equals actionLaunchCount: with three attempts, failures carry 0, 1, 2
            // and this result 3.
            onAllRepeatsFailed(startCount.createResult(res))
        }
    }

    private fun Int.createResult(it: Any?): RepeatableTaskResult<Any?> = RepeatableTaskResult(it, this)

    /**
     * Starts a repeatable task with a specified retry mechanism and result handling.
     *
     * @param repeatableTask The suspending function to be executed.
     * @param isSuccessful A function that decides whether a result counts as a successful execution.
     * @param onSuccessfulTaskExecution A callback to handle a successful execution.
     * @param onFailedTaskExecution A callback invoked after each failed execution.
     * @param onAllRepeatsFailed A callback invoked when all attempts have failed.
     */
    suspend fun start(
        repeatableTask: suspend () -> Any?,
        isSuccessful: (Any?) -> Boolean,
        onSuccessfulTaskExecution: suspend (RepeatableTaskResult<Any?>) -> Unit,
        onFailedTaskExecution: suspend (RepeatableTaskResult<Any?>) -> Unit,
        onAllRepeatsFailed: suspend (RepeatableTaskResult<Any?>) -> Unit
    ) {
        job?.cancel()
        // start returns after launching; it never waits for an attempt to finish.
        job = coroutineScope.launch {
            startRepeatableJob(
                repeatableTask,
                isSuccessful,
                onSuccessfulTaskExecution,
                onFailedTaskExecution,
                onAllRepeatsFailed
            )
        }
    }
}
