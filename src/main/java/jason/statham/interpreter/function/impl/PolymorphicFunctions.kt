/*
 * Dispatches "remove" on the runtime type of its first argument, checking the argument count that
 * type needs before delegating to the string or list implementation.
 */
package jason.statham.interpreter.function.impl

import jason.statham.core.DirtyList
import jason.statham.interpreter.error.argumentError

internal object PolymorphicFunctions {
    fun remove(arguments: DirtyList<Any>): Any? {
        if (arguments.size > 0) {
            when (val factual = arguments[0]) {
                is String -> {
                    if (arguments.size != 3) {
                        throw argumentError("Function \"remove\" for string requires 3 arguments but ${arguments.size} arguments passed")
                    }

                    return StringFunctions.remove(factual, arguments[1], arguments[2])
                }

                is MutableList<*> -> {
                    if (arguments.size != 2) {
                        throw argumentError("Function \"remove\" for list requires 2 arguments but ${arguments.size} arguments passed")
                    }

                    // Erasure means the element type cannot be checked here, so elements pass
                    // through as Any?.
                    @Suppress("UNCHECKED_CAST")
                    return CollectionFunctions.remove(factual as MutableList<Any?>, arguments[1])
                }
            }
        }

        // Reached both for no arguments and for a first argument that is neither String nor
        // MutableList, so this message also appears when the count itself fits.
        throw argumentError("Function \"remove\" requires 2-3 arguments but ${arguments.size} arguments passed")
    }
}
