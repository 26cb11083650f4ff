package com.yandex.pulse.utils

import android.os.Handler
import android.os.Looper

internal object SynchronousHandler {

    interface RunnableWithResult<T> {
        fun run(): T
    }

    private class RunnableWithNotify<T>(private val handler: Handler, private val runnable: RunnableWithResult<T>) : Runnable {

        var finished: Boolean = false
        var result: T? = null

        override fun run() {
            synchronized(handler) {
                result = runnable.run()
                finished = true
                (handler as java.lang.Object).notifyAll()
            }
        }
    }

    @JvmStatic
    fun <T> runSynchronously(handler: Handler, r: RunnableWithResult<T>): T {

        // Already on the handler's thread, so posting and waiting would deadlock. Run inline
        // instead.
        if (handler.looper == Looper.myLooper()) {
            return r.run()
        }

        // The lock is held from post until wait releases it, so the runnable cannot set finished
        // and notify before this thread waits.
        synchronized(handler) {
            val runnable = RunnableWithNotify(handler, r)
            handler.post(runnable)
            // Interrupts are ignored, so the caller stays blocked until the runnable finishes.
            while (!runnable.finished) {
                // We are always under a lock, so it should be safe to call "wait"
                try {
                    (handler as java.lang.Object).wait()
                } catch (e: InterruptedException) {
                    // ignore
                }
            }
            // We loop until finished because wait() can wake up spuriously.
            return runnable.result!!
        }
    }
}
