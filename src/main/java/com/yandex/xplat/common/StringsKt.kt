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

fun String.substr(start: Int, length: Int? = null): String {
    // substr("abcdef", -2) gives "ef"; the length is cut at the end of the string.
    val from = if (start < 0) Math.max(0, this.length + start) else Math.min(start, this.length)
    val to = if (length == null) this.length else Math.min(this.length, from + Math.max(0, length))
    return this.substring(from, to)
}

@JvmName("substrOf")
fun substr(value: String, start: Int, length: Int? = null): String = value.substr(start, length)

fun String.substringFrom(start: Int, end: Int? = null): String {
    // Negative bounds count from the end: substringFrom(-4) keeps the last four characters.
    val size = this.length
    val from = if (start < 0) Math.max(0, size + start) else Math.min(start, size)
    val to = if (end == null) size else if (end < 0) Math.max(0, size + end) else Math.min(end, size)
    return if (from >= to) "" else this.substring(from, to)
}

fun slice(value: String, start: Int, end: Int? = null): String = value.substringFrom(start, end)

fun String.substringSafe(start: Int, end: Int): String {
    // Bounds past the string are cut instead of throwing.
    val from = Math.max(0, Math.min(start, this.length))
    val to = Math.max(from, Math.min(end, this.length))
    return this.substring(from, to)
}

fun String.padStartTo(length: Int, padString: String): String {
    if (this.length >= length || padString.isEmpty()) {
        return this
    }
    val builder = StringBuilder()
    while (builder.length < length - this.length) {
        builder.append(padString)
    }
    return builder.substring(0, length - this.length) + this
}

fun String.includes(substring: String): Boolean = this.contains(substring)

@JvmName("includesOf")
fun includes(value: String, substring: String): Boolean = value.contains(substring)

fun String.parseIntOrNull(): Int? = this.toIntOrNull()

@JvmName("parseIntOrNullOf")
fun parseIntOrNull(value: String): Int? = value.toIntOrNull()

fun String.parseLongOrNull(): Long? = this.toLongOrNull()

@JvmName("parseLongOrNullOf")
fun parseLongOrNull(value: String): Long? = value.toLongOrNull()

fun String.parseIntPrefixOrNull(radix: Int = 10): Int? = this.parseLongPrefixOrNull(radix)?.toInt()

fun String.parseLongPrefixOrNull(radix: Int = 10): Long? {
    // Like parseInt in JavaScript: leading spaces and a sign are taken, parsing stops at the first
    // character that is no digit, and no digit at all gives null.
    val trimmed = this.trimStart()
    var end = 0
    if (end < trimmed.length && (trimmed[end] == '-' || trimmed[end] == '+')) {
        end++
    }
    val digitsStart = end
    while (end < trimmed.length && Character.digit(trimmed[end], radix) >= 0) {
        end++
    }
    if (end == digitsStart) {
        return null
    }
    return trimmed.substring(0, end).toLongOrNull(radix)
}

fun stringToInt(value: String, radix: Int = 10): Int? = value.toIntOrNull(radix)

fun stringToDouble(value: String): Double? = value.toDoubleOrNull()

fun intToDouble(value: Int): Double = value.toDouble()

fun int64(value: Int): Long = value.toLong()

fun min(a: Int, b: Int): Int = Math.min(a, b)

fun pathEquals(path: String, other: String): Boolean {
    // "/tokenize" and "tokenize/" name the same path.
    return path.trim('/') == other.trim('/')
}
