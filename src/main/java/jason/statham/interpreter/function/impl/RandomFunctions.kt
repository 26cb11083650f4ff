/*
 * Implements the script's random built-in with Kotlin's default Random. The argument count chooses
 * which form is used, and empty ranges or non-Long bounds are rejected with an argument error.
 */
package jason.statham.interpreter.function.impl

import jason.statham.core.DirtyList
import jason.statham.interpreter.error.argumentError
import jason.statham.utils.stringify
import kotlin.random.Random

internal object RandomFunctions {

    /**
     * random() gives a Double in [0, 1), random(n) a Long in [0, n) and random(a, b) a Long in
     * [a, b).
     */
    fun random(arguments: DirtyList<Any>): Any = when (arguments.size) {
        0 -> Random.nextDouble()
        1 -> {
            val until = arguments[0]
            // n must be a positive Long, so random(0) fails here, and a Double such as 2.0 is
            // refused rather than converted.
            if (until !is Long || until <= 0) {
                throw argumentError("Function \"random\" is not defined for ${until.stringify()}")
            }
            Random.nextLong(until)
        }
        2 -> {
            val from = arguments[0]
            val until = arguments[1]
            // from must be below until, so random(3, 3) fails, while random(-2, 3) gives a value
            // from -2 to 2.
            if (from !is Long || until !is Long || from >= until) {
                throw argumentError("Function \"random\" is not defined for ${from.stringify()}, ${until.stringify()}")
            }
            Random.nextLong(from, until)
        }
        else -> throw argumentError("Function \"random\" requires 0-2 arguments but ${arguments.size} arguments passed")
    }
}
