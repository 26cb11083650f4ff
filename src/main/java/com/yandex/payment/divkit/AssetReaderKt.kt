/*
 * Reads an entire InputStream into a String through a buffered reader, 2048 chars per read.
 */
package com.yandex.payment.divkit

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

private fun InputStream.readStreamContents(): String {
    val buffer = CharArray(2048)
    val reader = BufferedReader(InputStreamReader(this))
    // available() only sizes the builder's starting capacity; it doesn't limit how much is read.
    val contents = StringBuilder(available())
    var read = 0
    // The first pass appends zero chars because read starts at 0, and the loop ends once read
    // returns -1 at end of stream.
    do {
        contents.append(buffer, 0, read)
        read = reader.read(buffer)
    } while (read >= 0)
    return contents.toString()
}

internal fun InputStream.readStreamAsString(): String {
    return readStreamContents()
}
