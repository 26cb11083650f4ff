/*
 * Runs a Callable or Runnable while holding the given lock, and releases the lock in finally even
 * when the action throws.
 */
package ru.yandex.rasp.util

import java.util.concurrent.Callable
import java.util.concurrent.locks.Lock

object Locks {

  @JvmStatic
  fun <R> callLocked(
    lock: Lock,
    action: Callable<R>
  ): R {
    lock.lock()
    try {
      return action.call()
    } finally {
      lock.unlock()
    }
  }

  @JvmStatic
  fun runLocked(
    lock: Lock,
    action: Runnable
  ) {
    lock.lock()
    try {
      action.run()
    } finally {
      lock.unlock()
    }
  }
}
