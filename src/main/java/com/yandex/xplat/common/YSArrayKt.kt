/*
 * List helpers for filtering, joining, popping, folding, sorting, slicing and concatenation. pop,
 * sortedWith and sortWith change the receiver: pop removes the last element, and the two sort
 * helpers sort in place and return the same list. filter, filterIndexed, sliceArray, slice and
 * plus always build a new list.
 */
package com.yandex.xplat.common

fun <T : Any> Iterable<T>.filter(predicate: (T) -> Boolean): MutableList<T> {
    val result = ArrayList<T>()
    for (element in this) {
        if (predicate(element)) result.add(element)
    }
    return result
}

/**
 * Returns a list containing only elements matching the given [predicate].
 */
fun <T> MutableList<T>.filterIndexed(predicate: (T, Int) -> Boolean): MutableList<T> {
    val result = ArrayList<T>()
    // mapIndexed is used only for its side effect; the predicate gets the element first, then its
    // index.
    this.mapIndexed { index, t -> if (predicate(t, index)) result.add(t) }
    return result
}

fun <T> MutableList<T>.join(separator: String): String {
    return this.joinToString(separator)
}

fun <T> MutableList<T>.pop(): T? {
    return if (this.isNotEmpty()) this.removeAt(this.size - 1) else null
}

/**
 * Left fold: f receives the running value, then each element in order. An empty list returns
 * initial unchanged.
 */
fun <T, R> MutableList<T>.reduce(f: (R, T) -> R, initial: R): R {
    var accumulator = initial
    for (element in this) {
        accumulator = f(accumulator, element)
    }
    return accumulator
}

fun <T> MutableList<T>.sortedWith(comparator: Function2<T, T, Int>): MutableList<T> {
    this.sortWith(Comparator { first: T, second: T -> comparator(first, second) })
    return this
}

/**
 * Negative bounds count from the end, and an empty or inverted range gives an empty list. On
 * [a,b,c,d], sliceArray(1,-1) gives [b,c] and sliceArray(-2,null) gives [c,d].
 */
fun <T> MutableList<T>.sliceArray(start: Int, end: Int?): MutableList<T> {
    val size = this.size
    val normalStart = if (start < 0) Math.max(0, start + size) else start
    val normalEnd = if (end != null) {
        if (end >= 0) Math.min(end, size) else (size + end)
    } else {
        size
    }
    if (normalStart >= normalEnd) return mutableListOf()
    val result = ArrayList<T>()
    for (i in normalStart until normalEnd) {
        result.add(this[i])
    }
    return result
}

fun <T> MutableList<T>.plus(c: Collection<T>) : MutableList<T> {
    // Copies the receiver first, so the original list is left unchanged.
    var result = this.toMutableList()
    result.addAll(c)
    return result
}

/**
 * Copies first, so slicing never changes the receiver.
 */
fun <T> List<T>.slice(start: Int, end: Int): MutableList<T> = this.toMutableList().sliceArray(start, end)

fun <T> MutableList<T>.sortWith(comparator: (T, T) -> Int): MutableList<T> = this.sortedWith(comparator)

fun <T> iterableToList(iterable: Iterable<T>): MutableList<T> = iterable.toMutableList()
