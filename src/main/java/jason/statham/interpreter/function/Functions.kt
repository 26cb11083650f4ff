/*
 * Holds the interpreter's built-in functions as named Function values, each an anonymous object
 * whose invoke receives the running Context and the argument list the caller has already built. A
 * call enters invoke, which usually compares arguments.size with a fixed arity and throws the
 * value built by argumentError on a mismatch. Otherwise it passes the arguments by position to
 * ConvertFunctions, MathFunctions, CollectionFunctions, StringFunctions or DateTimeFunctions, or
 * to a method of the Context itself. Entries that act only for their effect return the None object
 * rather than null. The object keeps no state of its own; anything that lasts lives in the Context
 * or in the argument values handed to the delegates.
 */
package jason.statham.interpreter.function

import jason.statham.core.DirtyList
import jason.statham.interpreter.Context
import jason.statham.interpreter.error.argumentError
import jason.statham.interpreter.expression.None
import jason.statham.interpreter.function.impl.CollectionFunctions
import jason.statham.interpreter.function.impl.ConvertFunctions
import jason.statham.interpreter.function.impl.DateTimeFunctions
import jason.statham.interpreter.function.impl.MathFunctions
import jason.statham.interpreter.function.impl.PolymorphicFunctions
import jason.statham.interpreter.function.impl.RandomFunctions
import jason.statham.interpreter.function.impl.StringFunctions

/**
 * Built-in script functions; most check their argument count before delegating to the implementations.
 */
internal object Functions
{
    // Writes one value through context.print, so where the output goes is decided by the Context;
    // the script gets None back, not the printed value.
    val print: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // The count check runs before arguments[0] is read, so an empty or oversized list ends
            // in the argument error rather than an index exception; for example print(a, b) yields
            // "Function \"print\" requires 1 argument but 2 arguments passed".
            if (arguments.size != 1) throw argumentError("Function \"print\" requires 1 argument but ${arguments.size} arguments passed")
            context.print(arguments[0])
            return None
        }
    }

    // The conversion entries from bool through dict share one shape: exactly one argument, handed
    // unchanged to the matching ConvertFunctions method, whose result is returned as is; this code
    // does no type checking of its own, so any rejection of an unconvertible value can only come
    // from that method.
    val bool: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"bool\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toBool(arguments[0])
        }
    }

    val int: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"int\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toInt(arguments[0])
        }
    }

    val float: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"float\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toFloat(arguments[0])
        }
    }

    val str: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"str\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toStr(arguments[0])
        }
    }

    val json: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"json\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toJson(arguments[0])
        }
    }

    val list: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"list\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toList(arguments[0])
        }
    }

    val dict: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"dict\" requires 1 argument but ${arguments.size} arguments passed")
            return ConvertFunctions.toDict(arguments[0])
        }
    }

    // abs, max and min forward to MathFunctions without inspecting the values, so numeric type
    // rules and any mixing of integer and float are settled there.
    val abs: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"abs\" requires 1 argument but ${arguments.size} arguments passed")
            return MathFunctions.abs(arguments[0])
        }
    }

    val max: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // max and min take exactly two values, not a list; max(1, 2, 3) fails here with
            // "requires 2 argument but 3 arguments passed", so three values need nested calls such
            // as max(max(1, 2), 3).
            if (arguments.size != 2) throw argumentError("Function \"max\" requires 2 argument but ${arguments.size} arguments passed")
            return MathFunctions.max(arguments[0], arguments[1])
        }
    }

    val min: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"min\" requires 2 argument but ${arguments.size} arguments passed")
            return MathFunctions.min(arguments[0], arguments[1])
        }
    }

    // The script name and the delegate name differ here: empty forwards to
    // CollectionFunctions.isEmpty2, and contains below forwards to contains2.
    val empty: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"empty\" requires 1 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.isEmpty2(arguments[0])
        }
    }

    val count: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"count\" requires 1 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.count(arguments[0])
        }
    }

    val contains: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"contains\" requires 2 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.contains2(arguments[0], arguments[1])
        }
    }

    // Arguments keep their script order when forwarded: the first script argument becomes the
    // first parameter of CollectionFunctions.index, the second the second, and lastIndex further
    // down follows the same pattern.
    val index: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"index\" requires 2 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.index(arguments[0], arguments[1])
        }
    }

    // The text entries blank through endsWith, together with replace and substring further down,
    // forward to StringFunctions without checking that the first argument is a string.
    val blank: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"blank\" requires 1 argument but ${arguments.size} arguments passed")
            return StringFunctions.isBlank(arguments[0])
        }
    }

    val upper: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"upper\" requires 1 argument but ${arguments.size} arguments passed")
            return StringFunctions.upper(arguments[0])
        }
    }

    val lower: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"lower\" requires 1 argument but ${arguments.size} arguments passed")
            return StringFunctions.lower(arguments[0])
        }
    }

    val trim: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"trim\" requires 1 argument but ${arguments.size} arguments passed")
            return StringFunctions.trim(arguments[0])
        }
    }

    val trimStart: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // The error text spells the name in lower case as "trimstart", unlike the Kotlin
            // property trimStart; trimend, startswith, endswith and lastindex are spelled the same
            // way, so messages use the lower-case form.
            if (arguments.size != 1) throw argumentError("Function \"trimstart\" requires 1 argument but ${arguments.size} arguments passed")
            return StringFunctions.trimStart(arguments[0])
        }
    }

    val trimEnd: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"trimend\" requires 1 argument but ${arguments.size} arguments passed")
            return StringFunctions.trimEnd(arguments[0])
        }
    }

    val startsWith: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"startswith\" requires 2 argument but ${arguments.size} arguments passed")
            return StringFunctions.startsWith(arguments[0], arguments[1])
        }
    }

    val endsWith: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"endswith\" requires 2 argument but ${arguments.size} arguments passed")
            return StringFunctions.endsWith(arguments[0], arguments[1])
        }
    }

    // now is the only entry that demands zero arguments; any argument is rejected, and the result
    // is whatever DateTimeFunctions.currentTimeMillis returns at the moment of the call.
    val now: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 0) throw argumentError("Function \"now\" requires 0 arguments but ${arguments.size} arguments passed")
            return DateTimeFunctions.currentTimeMillis()
        }
    }

    // polymorphic, random and collectionOf are the three entries with no count check; this one
    // hands the whole DirtyList to PolymorphicFunctions.remove, so arity and type rules for it
    // live entirely in that method.
    val polymorphic: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            return PolymorphicFunctions.remove(arguments)
        }
    }

    val replace: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // replace, substring and sublist each need exactly three values, forwarded by position
            // with no conversion, so swapping two arguments in a script swaps them in the delegate
            // call too.
            if (arguments.size != 3) throw argumentError("Function \"replace\" requires 3 argument but ${arguments.size} arguments passed")
            return StringFunctions.replace(arguments[0], arguments[1], arguments[2])
        }
    }

    val substring: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 3) throw argumentError("Function \"substring\" requires 3 argument but ${arguments.size} arguments passed")
            return StringFunctions.substring(arguments[0], arguments[1], arguments[2])
        }
    }

    val sublist: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 3) throw argumentError("Function \"sublist\" requires 3 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.sublist(arguments[0], arguments[1], arguments[2])
        }
    }

    // load, store, delete, copy and same work through the Context rather than on a value: each
    // passes its arguments unchanged to a Context method, so what counts as a valid key or path
    // and what happens when it is missing are decided there.
    val load: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"load\" requires 1 argument but ${arguments.size} arguments passed")
            // The value found by context.select is returned as is, so the script sees exactly what
            // the Context produces for that key.
            return context.select(arguments[0])
        }
    }

    val store: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 3) throw argumentError("Function \"store\" requires 3 argument but ${arguments.size} arguments passed")
            // The three arguments reach context.set in the same order they were written; nothing
            // set returns is passed on, and the script receives None.
            context.set(arguments[0], arguments[1], arguments[2])
            return None
        }
    }

    val delete: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"delete\" requires 1 argument but ${arguments.size} arguments passed")
            context.remove(arguments[0])
            return None
        }
    }

    val copy: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"copy\" requires 2 argument but ${arguments.size} arguments passed")
            // copy forwards its two arguments in order to context.move; any effect on the first
            // path is whatever move does to it, and the call yields None.
            context.move(arguments[0], arguments[1])
            return None
        }
    }

    val same: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"same\" requires 2 argument but ${arguments.size} arguments passed")
            // The value from context.pathsEqual is returned directly, so the result type of same
            // is whatever that method yields for the two arguments.
            return context.pathsEqual(arguments[0], arguments[1])
        }
    }

    val random: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // random passes the whole list to RandomFunctions.random, so an empty list and any
            // accepted counts or ranges are handled by that method.
            return RandomFunctions.random(arguments)
        }
    }

    val dispatch: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"dispatch\" requires 2 argument but ${arguments.size} arguments passed")
            // The first two arguments go to context.emitEvent in order; the event step gives the
            // script no result, so the call yields None.
            context.emitEvent(arguments[0], arguments[1])
            return None
        }
    }

    // push and insert return None, so any change they make is made by CollectionFunctions to the
    // passed value itself, and a script that wants the changed collection must keep its own
    // reference to it.
    val push: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 2) throw argumentError("Function \"push\" requires 2 argument but ${arguments.size} arguments passed")
            CollectionFunctions.push(arguments[0], arguments[1])
            return None
        }
    }

    val pop: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"pop\" requires 1 argument but ${arguments.size} arguments passed")
            // Unlike push, pop returns its delegate's result, so the script receives whatever
            // CollectionFunctions.pop produces for the given value.
            return CollectionFunctions.pop(arguments[0])
        }
    }

    val insert: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 3) throw argumentError("Function \"insert\" requires 3 argument but ${arguments.size} arguments passed")
            CollectionFunctions.insert(arguments[0], arguments[1], arguments[2])
            return None
        }
    }

    // clone, reverse and distinct each take one value and return their delegate's result as a
    // value the script can use, unlike push and insert, which return None.
    val clone: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"clone\" requires 1 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.clone(arguments[0])
        }
    }

    val collectionOf: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // Every argument, however many, is passed as one list to
            // CollectionFunctions.collectionOf, so a call with no arguments reaches that method
            // with an empty list rather than failing here.
            return CollectionFunctions.collectionOf(arguments)
        }
    }

    val reverse: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            if (arguments.size != 1) throw argumentError("Function \"reverse\" requires 1 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.reverse(arguments[0])
        }
    }

    val lastIndex: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // The error text names "lastindex", and the two values reach
            // CollectionFunctions.lastIndex in script order, the same way index passes them.
            if (arguments.size != 2) throw argumentError("Function \"lastindex\" requires 2 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.lastIndex(arguments[0], arguments[1])
        }
    }

    val distinct: Function = object : Function
    {
        override fun invoke(context: Context, arguments: DirtyList<Any>): Any?
        {
            // A call such as distinct(a, b) fails here, so removing duplicates across several
            // values means first gathering them into one collection.
            if (arguments.size != 1) throw argumentError("Function \"distinct\" requires 1 argument but ${arguments.size} arguments passed")
            return CollectionFunctions.distinct(arguments[0])
        }
    }
}
