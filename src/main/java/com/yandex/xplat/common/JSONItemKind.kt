/*
 * Kinds of JSON item; kindName spells nullItem as "null" and every other kind by its constant
 * name.
 */
package com.yandex.xplat.common

enum class JSONItemKind {
    integer,
    double,
    string,
    boolean,
    nullItem,
    map,
    array;

    val kindName: String
        get() = when (this) {
            nullItem -> "null"
            else -> name
        }
}
