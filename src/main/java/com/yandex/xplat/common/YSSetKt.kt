/*
 * Converts lists and iterables to YSSet; arrayFromSet copies the set's values into a new list.
 */
@file:JvmName("YSSetKt")

package com.yandex.xplat.common

fun <T> setFromArray(array: List<T>): YSSet<T> = YSSet(array)

fun <T> arrayFromSet(set: YSSet<T>): MutableList<T> = set.values.toMutableList()

fun <T> Iterable<T>.toYSSet(): YSSet<T> = YSSet(this)
