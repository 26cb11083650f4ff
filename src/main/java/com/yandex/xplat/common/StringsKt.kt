package com.yandex.xplat.common

fun String?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun String?.emptyToNull(): String? {
    // Only the exact empty string becomes null; " " is kept.
    return if (this == "") null else this
}

fun quote(value: String): String {
    return "\"$value\""
}

fun replace(value: String, substr: String, newSubstr: String): String {
    // replace("a-b-c", "-", "+") gives "a+b+c".
    return value.split(substr).joinToString(separator = newSubstr)
}
