/*
 * Maps lowercase script names to built-in Function objects in a HashMap keyed by CharBuffer.
 * register fills the map once, when the object is initialised, by copying each name into a
 * CharBuffer key. selectFunction passes the caller's buffer straight to HashMap.get and returns
 * null when no registered key equals it.
 */
package jason.statham.interpreter.function

import jason.statham.core.CharBuffer
import jason.statham.core.DirtyList
import jason.statham.interpreter.Context
import jason.statham.interpreter.function.impl.CollectionFunctions

/**
 * Finds a built-in by the name a script calls it with. Names are all lowercase, so "trimstart" and
 * not "trimStart". Lookup goes by the buffer's contents, so no String is made per call.
 */
internal object FunctionSelector {

    /**
     * This is the one built-in created in this object rather than taken from Functions. It adapts
     * CollectionFunctions.sort, which takes the whole argument list, to the Function interface;
     * the context is not used.
     */
    private val sort: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            return CollectionFunctions.sort(arguments)
        }
    }

    /**
     * Each name must be registered once. put replaces the earlier entry for an equal key, so a
     * repeated name would silently keep only the later function.
     */
    private val functions = HashMap<CharBuffer, Function>().apply {
        register("print", Functions.print)
        register("bool", Functions.bool)
        register("int", Functions.int)
        register("float", Functions.float)
        register("str", Functions.str)
        register("json", Functions.json)
        register("list", Functions.list)
        register("dict", Functions.dict)
        register("abs", Functions.abs)
        register("max", Functions.max)
        register("min", Functions.min)
        register("empty", Functions.empty)
        register("count", Functions.count)
        register("contains", Functions.contains)
        register("index", Functions.index)
        register("lastindex", Functions.lastIndex)
        register("blank", Functions.blank)
        register("upper", Functions.upper)
        register("lower", Functions.lower)
        register("trim", Functions.trim)
        register("trimstart", Functions.trimStart)
        register("trimend", Functions.trimEnd)
        register("startswith", Functions.startsWith)
        register("endswith", Functions.endsWith)
        register("replace", Functions.replace)
        register("substring", Functions.substring)
        register("sublist", Functions.sublist)
        // The script name remove is bound to Functions.polymorphic; StringFunctions.remove is not
        // registered directly.
        register("remove", Functions.polymorphic)
        register("now", Functions.now)
        register("random", Functions.random)
        register("load", Functions.load)
        register("store", Functions.store)
        register("delete", Functions.delete)
        register("copy", Functions.copy)
        register("same", Functions.same)
        register("dispatch", Functions.dispatch)
        register("push", Functions.push)
        register("pop", Functions.pop)
        register("insert", Functions.insert)
        register("clone", Functions.clone)
        register("reverse", Functions.reverse)
        register("distinct", Functions.distinct)
        register("sort", sort)
    }

    /**
     * The buffer must hold exactly the characters a name was registered with. Unknown names give
     * null, so the caller decides how to report them.
     */
    fun selectFunction(buffer: CharBuffer): Function? = functions[buffer]

    /**
     * Copies the name character by character into a new CharBuffer sized to its length. Keys then
     * compare against script buffers by content, and the String itself is not kept.
     */
    private fun HashMap<CharBuffer, Function>.register(name: String, function: Function) {
        val key = CharBuffer(name.length)
        name.forEach(key::append)
        put(key, function)
    }
}
