/*
 * Exposes the host clock to the interpreter as milliseconds since the Unix epoch.
 */
package jason.statham.interpreter.function.impl

internal object DateTimeFunctions {
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
