/*
 * Implements an interpreter's collection built-ins. Each function takes untyped values, branches
 * on their runtime type (String, List, Map, Long, Double or Boolean) and either returns a result
 * or throws the error built by argumentError. distinct, insert, pop, push, remove, reverse and
 * sort change the list passed in. clone builds a separate deep copy, and collectionOf copies the
 * call arguments into a new list. sort takes the raw argument list and picks its mode from the
 * argument count, and no state is kept between calls.
 */
package jason.statham.interpreter.function.impl

import jason.statham.core.DirtyList
import jason.statham.interpreter.error.argumentError
import jason.statham.utils.stringify

internal object CollectionFunctions {
    // Recursively copies lists and maps; strings and numbers are immutable and shared as they are.
    private fun deepCopy(value: Any): Any = when (value) {
        is String -> value
        is Long -> value
        is Double -> value
        is List<*> -> {
            val copy = ArrayList<Any>()
            for (item in value) {
                // The element is cast to Any before recursing, so a null element is rejected by
                // the cast rather than copied.
                copy.add(deepCopy(item as Any))
            }
            copy
        }
        is Map<*, *> -> {
            // LinkedHashMap keeps the source's key order in the copy, and every key is cast to
            // String.
            val copy = LinkedHashMap<String, Any>()
            for ((key, item) in value) {
                copy[key as String] = deepCopy(item as Any)
            }
            copy
        }
        else -> throw argumentError("Function \"clone\" is not defined for ${value.stringify()}")
    }

    /**
     * Only a list or map is accepted at the top level, so clone("x") throws even though deepCopy
     * can return strings as they are.
     */
    fun clone(value: Any) = when (value) {
        is List<*> -> deepCopy(value)
        is Map<*, *> -> deepCopy(value)
        else -> throw argumentError("Function \"clone\" is not defined for ${value.stringify()}")
    }

    /**
     * A new mutable list of the arguments in order; the borrowed list itself is not kept.
     */
    fun collectionOf(arguments: DirtyList<Any>): MutableList<Any> {
        val list = ArrayList<Any>(arguments.size)
        for (i in 0 until arguments.size) {
            list.add(arguments[i])
        }
        return list
    }

    /**
     * A String container does a substring test, so "abc" with "bc" is true. A Map container tests
     * its keys, and a List container tests its elements by equality.
     */
    fun contains2(container: Any, item: Any) = when (container) {
        is String -> when {
            item is String -> item in container
            else -> throw argumentError("Function \"contains\" is not defined for ${container.stringify()}, ${item.stringify()}")
        }
        is Map<*, *> -> when {
            item is String -> item in container
            else -> throw argumentError("Function \"contains\" is not defined for ${container.stringify()}, ${item.stringify()}")
        }
        is List<*> -> item in container
        else -> throw argumentError("Function \"contains\" is not defined for ${container.stringify()}, ${item.stringify()}")
    }

    /**
     * The Int size or length is widened to Long, so the interpreter gets its integer type.
     */
    fun count(container: Any) =
        when (container) {
            is String -> container.length
            is List<*> -> container.size
            is Map<*, *> -> container.size
            else -> throw argumentError("Function \"count\" is not defined for $container")
        }.toLong()

    /**
     * Duplicates are removed in place and the first occurrence of each is kept, so [1, 2, 1, 3]
     * becomes [1, 2, 3]. The same list object is returned.
     */
    fun distinct(value: Any) = when (value) {
        is MutableList<*> -> (value as MutableList<Any>).apply {
            // The distinct copy must be taken before clear(), because clearing first would leave
            // nothing to copy back.
            val unique = distinct()
            clear()
            addAll(unique)
        }
        else -> throw argumentError("Function \"distinct\" is not defined for ${value.stringify()}")
    }

    fun isEmpty2(collection: Any) = when (collection) {
        is String -> collection.isEmpty()
        is List<*> -> collection.isEmpty()
        is Map<*, *> -> collection.isEmpty()
        else -> throw argumentError("Function \"empty\" is not defined for $collection")
    }

    /**
     * Returns -1 when the item is absent. For a String container the item must be a String, while
     * a List container accepts any item.
     */
    fun index(container: Any, item: Any): Long = when (container) {
        is String -> when (item) {
            is String -> container.indexOf(item)
            else -> throw argumentError("Function \"index\" is not defined for ${container.stringify()}, ${item.stringify()}")
        }
        is List<*> -> container.indexOf(item)
        else -> throw argumentError("Function \"index\" is not defined for ${container.stringify()}, ${item.stringify()}")
    }.toLong()

    /**
     * Changes the list in place and returns nothing.
     */
    fun insert(value: Any, index: Any, element: Any) {
        when (value) {
            is MutableList<*> -> when (index) {
                is Long -> when {
                    index < 0 -> throw argumentError("Index $index is less than zero")
                    // An index equal to the size is allowed and appends, so a list of 3 with index
                    // 3 gets a new last element.
                    index > value.size -> throw argumentError("Index $index is more than list size ${value.size}")
                    else -> (value as MutableList<Any?>).add(index.toInt(), element)
                }
                else -> throw argumentError("Function \"insert\" is not defined for ${value.stringify()}, ${index.stringify()}, ${element.stringify()}")
            }
            else -> throw argumentError("Function \"insert\" is not defined for ${value.stringify()}, ${index.stringify()}, ${element.stringify()}")
        }
    }

    /**
     * A String container with a non-String item returns -1 instead of throwing.
     */
    fun lastIndex(container: Any, item: Any): Long = when (container) {
        is String -> when (item) {
            is String -> when {
                // The empty needle is checked first, so "abc" gives 2, and an empty container
                // gives 0 - 1 = -1.
                item.isEmpty() -> container.length - 1
                container.isEmpty() -> -1
                else -> container.lastIndexOf(item)
            }
            else -> -1
        }
        is List<*> -> container.lastIndexOf(item)
        else -> throw argumentError("Function \"lastindex\" is not defined for ${container.stringify()}, ${item.stringify()}")
    }.toLong()

    /**
     * removeLastOrNull yields null on an empty list, and the elvis turns that into the empty-list
     * error.
     */
    fun pop(value: Any) =
        when (value) {
            is MutableList<*> -> (value as MutableList<Any?>).removeLastOrNull()
            else -> throw argumentError("Function \"pop\" is not defined for ${value.stringify()}")
        } ?: throw argumentError("Attempt to pop element while list is empty")

    /**
     * Appends the element to the end of the list in place.
     */
    fun push(value: Any, element: Any) {
        when (value) {
            is MutableList<*> -> (value as MutableList<Any?>).add(element)
            else -> throw argumentError("Function \"push\" is not defined for ${value.stringify()}, ${element.stringify()}")
        }
    }

    /**
     * Returns the removed element. The index must lie in 0 until size, so a list of size 3 rejects
     * index 3 and also rejects -1.
     */
    fun remove(value: Any, index: Any) =
        when (value) {
            is MutableList<*> -> when (index) {
                is Long -> {
                    val list = value as MutableList<Any?>
                    when {
                        list.size > 0 && index in 0 until list.size -> list.removeAt(index.toInt())!!
                        else -> throw argumentError("Function \"remove\" tried remove element out of range at index $index")
                    }
                }
                else -> throw argumentError("Function \"remove\" is not defined for ${value.stringify()}, ${index.stringify()}")
            }
            else -> throw argumentError("Function \"remove\" is not defined for ${value.stringify()}, ${index.stringify()}")
        }

    /**
     * Reverses in place and returns the same list object rather than a copy.
     */
    fun reverse(value: Any): Any {
        when (value) {
            is MutableList<*> -> (value as MutableList<Any?>).reverse()
            else -> throw argumentError("Function \"reverse\" is not defined for ${value.stringify()}")
        }
        return value
    }

    // Sorts in place; every element must be a String, every one a Long, every one a Double or every one a Boolean.
    fun sort(arguments: DirtyList<Any>) =
        when (arguments.size) {
            // With one argument the list is sorted ascending in place and returned.
            1 -> {
                val value = arguments[0]
                when (value) {
                    is MutableList<*> -> {
                        val list = value as MutableList<Any?>
                        when {
                            // An empty list is returned before the type checks, because all() is
                            // true for an empty list and any branch would otherwise match.
                            list.isEmpty() -> value
                            list.all { it is String } -> list.apply {
                                sortBy {
                                    it as String
                                }
                            }
                            // The types are tried in the order String, Long, Double, Boolean. A
                            // mix such as [1, 2.0] fails every check and reaches the error.
                            list.all { it is Long } -> list.apply {
                                sortBy {
                                    it as Long
                                }
                            }
                            list.all { it is Double } -> list.apply {
                                sortBy {
                                    it as Double
                                }
                            }
                            !list.all { it is Boolean } -> throw argumentError("Function \"sort\" is not defined for ${value.stringify()}")
                            else -> list.apply {
                                sortBy {
                                    it as Boolean
                                }
                            }
                        }
                    }
                    else -> throw argumentError("Function \"sort\" is not defined for ${value.stringify()}")
                }
            }
            // With two arguments the second must be a Boolean, and true selects descending order.
            2 -> {
                val value = arguments[0]
                val descending = arguments[1]
                when (value) {
                    is MutableList<*> -> when (descending) {
                        is Boolean -> {
                            val list = value as MutableList<Any?>
                            when {
                                list.isEmpty() -> value
                                // The descending branch repeats the type checks of the ascending
                                // one with sortByDescending, so a change to one branch must be
                                // mirrored in the other.
                                descending -> when {
                                    list.all { it is String } -> list.apply {
                                        sortByDescending {
                                            it as String
                                        }
                                    }
                                    list.all { it is Long } -> list.apply {
                                        sortByDescending {
                                            it as Long
                                        }
                                    }
                                    list.all { it is Double } -> list.apply {
                                        sortByDescending {
                                            it as Double
                                        }
                                    }
                                    !list.all { it is Boolean } -> throw argumentError("Function \"sort\" is not defined for ${value.stringify()}, ${descending.stringify()}")
                                    else -> list.apply {
                                        sortByDescending {
                                            it as Boolean
                                        }
                                    }
                                }
                                else -> when {
                                    list.all { it is String } -> list.apply {
                                        sortBy {
                                            it as String
                                        }
                                    }
                                    list.all { it is Long } -> list.apply {
                                        sortBy {
                                            it as Long
                                        }
                                    }
                                    list.all { it is Double } -> list.apply {
                                        sortBy {
                                            it as Double
                                        }
                                    }
                                    !list.all { it is Boolean } -> throw argumentError("Function \"sort\" is not defined for ${value.stringify()}, ${descending.stringify()}")
                                    else -> list.apply {
                                        sortBy {
                                            it as Boolean
                                        }
                                    }
                                }
                            }
                        }
                        else -> throw argumentError("Function \"sort\" is not defined for ${value.stringify()}, ${descending.stringify()}")
                    }
                    else -> throw argumentError("Function \"sort\" is not defined for ${value.stringify()}, ${descending.stringify()}")
                }
            }
            else -> throw argumentError("Function \"sort\" requires 1-2 arguments but ${arguments.size} arguments passed")
        }

    /**
     * Start is inclusive and end exclusive, so on a list of 4 elements, (1, 3) yields the elements
     * at indexes 1 and 2, and equal bounds yield an empty list. The result is a subList view
     * backed by the list, not a copy.
     */
    fun sublist(value: Any, start: Any, end: Any) =
        when (value) {
            is List<*> -> when (start) {
                is Long -> when (end) {
                    is Long -> when {
                        start < 0 -> throw argumentError("Range start $start is less than zero")
                        end > value.size -> throw argumentError("Range end $end is more than list size ${value.size}")
                        // A negative end is caught here, because start has already been checked to
                        // be at least zero.
                        start > end -> throw argumentError("Range start $start is more than end $end")
                        else -> value.subList(start.toInt(), end.toInt())
                    }
                    else -> throw argumentError("Function \"sublist\" is not defined for $value, $start, $end")
                }
                else -> throw argumentError("Function \"sublist\" is not defined for $value, $start, $end")
            }
            else -> throw argumentError("Function \"sublist\" is not defined for $value, $start, $end")
        }
}
