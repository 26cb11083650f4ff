package ru.yandex.rasp.util

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The delegate is initialized lazily under a lock, and later writes replace the cached value.
 */
fun lockedLazyProperty(initializer: () -> Any?): ReadWriteProperty<Any?, Any?> {
  return object : ReadWriteProperty<Any?, Any?> {
    private val lock = ReentrantLock()

    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
      return lock.withLock {
        // A null result is not cached, so the initializer runs again on the next read.
        value ?: initializer().also { value = it }
      }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
      lock.withLock {
        this.value = value
      }
    }
  }
}
