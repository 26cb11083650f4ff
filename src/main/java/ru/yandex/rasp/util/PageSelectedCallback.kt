/*
 * Turns page selections into Unit events on a shared flow, tied to a lifecycle.
 */
package ru.yandex.rasp.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PageSelectedCallback(
  private val lifecycle: Lifecycle
) {

  private val mutableFlow = MutableSharedFlow<Unit>()

  val flow: Flow<Unit> = mutableFlow

  fun onPageSelected(): Job {
    return lifecycle.coroutineScope.launch {
      // The emit repeats each time the lifecycle re-enters STARTED until the job is cancelled.
      // With no collector the event is lost, because the flow has no replay or buffer.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mutableFlow.emit(Unit)
      }
    }
  }
}
