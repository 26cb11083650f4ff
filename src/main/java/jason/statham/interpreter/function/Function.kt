package jason.statham.interpreter.function

import jason.statham.core.DirtyList
import jason.statham.interpreter.Context

/**
 * A built-in a script calls by name. arguments is borrowed from the context and only valid during
 * the call; a null result reaches the script as None.
 */
internal interface Function
{
    fun invoke(context: Context, arguments: DirtyList<Any>): Any?
}
