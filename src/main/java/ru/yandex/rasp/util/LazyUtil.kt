/*
 * Builds a property delegate that computes its value on first read under a ReentrantLock, so
 * concurrent readers run the initializer once. A set replaces the value under the same lock.
 */
package ru.yandex.rasp.util

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> lockedLazyProperty(initializer: () -> T): ReadWriteProperty<Any?, T> {
  return object : ReadWriteProperty<Any?, T> {
    private val lock = ReentrantLock()

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
      return lock.withLock {
        value ?: initializer().also { value = it }
      }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      lock.withLock {
        this.value = value
      }
    }
  }
}
