/*
 * Lists the kinds of value a variable can have, one constant each.
 */
package com.yandex.xplat.xflags

enum class VariableType {
    String,
    Int,
    Boolean,
    Double,
    Version,
    Array,
    Map
}
